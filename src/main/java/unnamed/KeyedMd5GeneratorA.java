package unnamed;

import jp.talveren.core.md5.Md5Generator;

/**
 * Singleton md5 generator with its own key (A), built like DeviceMd5Generator.
 */
public final class KeyedMd5GeneratorA extends Md5Generator {
    private static final char[] keyPartA = { 'k', 'e', 'y', 'e', 'd', 'a', 'a' };
    private static final char[] keyPartB = { 'k', 'e', 'y', 'e', 'd', 'a', 'b' };
    private static final String keyPartC = "KEYED_A_PLACEHOLDER";

    private static final KeyedMd5GeneratorA INSTANCE = new KeyedMd5GeneratorA();

    private KeyedMd5GeneratorA() {
        super(keyPartA, keyPartB, keyPartC);
    }

    /**
     * Returns the shared instance; its salt was built once.
     */
    public static KeyedMd5GeneratorA buildSalt() {
        return INSTANCE;
    }
}
