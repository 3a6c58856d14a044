/*
 * Creates one DeviceSerial when the class loads and returns that same object from every getSerial
 * call.
 */
package unnamed;

import com.AdX.tag.DeviceSerial;

/**
 * Singleton
 *
 */
public final class DeviceSerialHolder {
    private static final DeviceSerial serial = new DeviceSerial((byte) 0);

    public static DeviceSerial getSerial() {
        return serial;
    }
}
