/*
 * Keeps one shared MD5 generator, built eagerly when the class loads from three fixed key parts
 * handed to the superclass constructor.
 */
package unnamed;

import jp.talveren.core.md5.Md5Generator;

/**
 * Singleton
 *
 */
public final class DeviceMd5Generator extends Md5Generator {
    private static final char[] keyPartA =  { 'k', 'e', 'y', 'p', 'a', 'r', 't', 'a' };
    private static final char[] keyPartB =  { 'k', 'e', 'y', 'p', 'a', 'r', 't', 'b' };
    private static final String keyPartC = "KEY_PART_C_PLACEHOLDER";

    private static final DeviceMd5Generator INSTANCE = new DeviceMd5Generator();

    private DeviceMd5Generator() {
        super(keyPartA, keyPartB, keyPartC);
    }

    /**
     * Despite its name, builds nothing per call: every caller gets the same instance.
     */
    public static DeviceMd5Generator buildSalt() {
        return INSTANCE;
    }
}
