package unnamed;

import jp.talveren.core.md5.Md5Generator;

/**
 * Singleton md5 generator with its own key, built like DeviceMd5Generator; it signs the game data changes sent to the server.
 */
public final class GameDataChangesMd5Generator extends Md5Generator {
    private static final char[] keyPartA = { 'k', 'e', 'y', 'e', 'd', 'b', 'a' };
    private static final char[] keyPartB = { 'k', 'e', 'y', 'e', 'd', 'b', 'b' };
    private static final String keyPartC = "KEYED_B_PLACEHOLDER";

    private static final GameDataChangesMd5Generator INSTANCE = new GameDataChangesMd5Generator();

    private GameDataChangesMd5Generator() {
        super(keyPartA, keyPartB, keyPartC);
    }

    /**
     * Returns the shared instance; its salt was built once.
     */
    public static GameDataChangesMd5Generator buildSalt() {
        return INSTANCE;
    }
}
