package unnamed;

import jp.talveren.core.md5.Md5Generator;

/**
 * Singleton md5 generator with its own key (B), built like DeviceMd5Generator.
 */
public final class KeyedMd5GeneratorB extends Md5Generator {
    private static final char[] keyPartA = { 'k', 'e', 'y', 'e', 'd', 'b', 'a' };
    private static final char[] keyPartB = { 'k', 'e', 'y', 'e', 'd', 'b', 'b' };
    private static final String keyPartC = "KEYED_B_PLACEHOLDER";

    private static final KeyedMd5GeneratorB INSTANCE = new KeyedMd5GeneratorB();

    private KeyedMd5GeneratorB() {
        super(keyPartA, keyPartB, keyPartC);
    }

    /**
     * Returns the shared instance; its salt was built once.
     */
    public static KeyedMd5GeneratorB buildSalt() {
        return INSTANCE;
    }
}
