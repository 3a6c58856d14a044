package unnamed;

import jp.talveren.core.md5.Md5Generator;

/**
 * Singleton md5 generator with its own key, built like DeviceMd5Generator; it signs the command queue kept in preferences.
 */
public final class PersistedQueueMd5Generator extends Md5Generator {
    private static final char[] keyPartA = { 'k', 'e', 'y', 'e', 'd', 'a', 'a' };
    private static final char[] keyPartB = { 'k', 'e', 'y', 'e', 'd', 'a', 'b' };
    private static final String keyPartC = "KEYED_A_PLACEHOLDER";

    private static final PersistedQueueMd5Generator INSTANCE = new PersistedQueueMd5Generator();

    private PersistedQueueMd5Generator() {
        super(keyPartA, keyPartB, keyPartC);
    }

    /**
     * Returns the shared instance; its salt was built once.
     */
    public static PersistedQueueMd5Generator buildSalt() {
        return INSTANCE;
    }
}
