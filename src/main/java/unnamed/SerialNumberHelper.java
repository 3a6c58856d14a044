package unnamed;

import android.os.Build;

/**
 * Reads the hardware serial number of the device.
 */
public class SerialNumberHelper {

	private SerialNumberHelper() {
	}

	@SuppressWarnings("deprecation")
	public static String getSerialNumber() {
		return Build.SERIAL;
	}
}
