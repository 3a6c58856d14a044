package jp.talveren.rpgplus.utils;

import jp.talveren.core.md5.Md5Generator;

/**
 * Singleton md5 generator that signs the game's requests to the server (session hash) and checks the player data
 * it returns.
 */
public final class DragonRealmsMd5Generator extends Md5Generator {
    private static final char[] keyPartA = { 'd', 'r', 'k', 'e', 'y', 'a' };
    private static final char[] keyPartB = { 'd', 'r', 'k', 'e', 'y', 'b' };
    private static final String keyPartC = "DRAGON_REALMS_PLACEHOLDER";

    private static final DragonRealmsMd5Generator INSTANCE = new DragonRealmsMd5Generator();

    private DragonRealmsMd5Generator() {
        super(keyPartA, keyPartB, keyPartC);
    }

    public static DragonRealmsMd5Generator getInstance() {
        return INSTANCE;
    }
}
