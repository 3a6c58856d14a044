package unnamed;

import jp.talveren.core.md5.Md5Generator;

/**
 * Singleton md5 generator with its own key, built like DeviceMd5Generator; it signs the shared game properties sent to the server.
 */
public final class SharedGamePropertiesMd5Generator extends Md5Generator {
    private static final char[] keyPartA = { 'k', 'e', 'y', 'e', 'd', 'c', 'a' };
    private static final char[] keyPartB = { 'k', 'e', 'y', 'e', 'd', 'c', 'b' };
    private static final String keyPartC = "KEYED_C_PLACEHOLDER";

    private static final SharedGamePropertiesMd5Generator INSTANCE = new SharedGamePropertiesMd5Generator();

    private SharedGamePropertiesMd5Generator() {
        super(keyPartA, keyPartB, keyPartC);
    }

    /**
     * Returns the shared instance; its salt was built once.
     */
    public static SharedGamePropertiesMd5Generator buildSalt() {
        return INSTANCE;
    }
}
