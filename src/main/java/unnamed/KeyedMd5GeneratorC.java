package unnamed;

import jp.talveren.core.md5.Md5Generator;

/**
 * Singleton md5 generator with its own key (C), built like DeviceMd5Generator.
 */
public final class KeyedMd5GeneratorC extends Md5Generator {
    private static final char[] keyPartA = { 'k', 'e', 'y', 'e', 'd', 'c', 'a' };
    private static final char[] keyPartB = { 'k', 'e', 'y', 'e', 'd', 'c', 'b' };
    private static final String keyPartC = "KEYED_C_PLACEHOLDER";

    private static final KeyedMd5GeneratorC INSTANCE = new KeyedMd5GeneratorC();

    private KeyedMd5GeneratorC() {
        super(keyPartA, keyPartB, keyPartC);
    }

    /**
     * Returns the shared instance; its salt was built once.
     */
    public static KeyedMd5GeneratorC buildSalt() {
        return INSTANCE;
    }
}
