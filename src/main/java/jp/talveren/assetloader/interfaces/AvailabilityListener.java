package jp.talveren.assetloader.interfaces;

/**
 * Helper interface to receive an availability status.
 */
public interface AvailabilityListener {
	/**
	 * The meaning of the status value is left to the implementation that reports it.
	 */
	public void isAvailable(int status);
}
