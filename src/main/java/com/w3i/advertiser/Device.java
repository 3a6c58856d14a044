/*
 * Plain holder of this device's identifiers and flags, with no checks or conversion in any setter.
 * Every String field is null and both flags are false until the matching setter runs. Each value
 * is stored exactly as the caller read it, and only isHackedAsString reshapes one.
 */
package com.w3i.advertiser;

/**
 * The identifiers and properties of this device that the tracking and session calls send.
 */
public class Device {

	private String androidDeviceID;
	private String androidID;
	private String androidSerialNumber;
	private String wlanMacAddress;
	private String w3iDeviceId;
	private String deviceName;
	private String osVersion;
	/**
	 * Both flags default to false, so a Device that was never filled in reads as not hacked and
	 * not using the SDK.
	 */
	private boolean hacked;
	private boolean usingSdk;

	public String getAndroidDeviceID() { return androidDeviceID; }
	public void setAndroidDeviceID(String androidDeviceID) { this.androidDeviceID = androidDeviceID; }

	public String getAndroidID() { return androidID; }
	public void setAndroidID(String androidID) { this.androidID = androidID; }

	public String getAndroidSerialNumber() { return androidSerialNumber; }
	public void setAndroidSerialNumber(String androidSerialNumber) { this.androidSerialNumber = androidSerialNumber; }

	public String getWlanMacAddress() { return wlanMacAddress; }
	public void setWlanMacAddress(String wlanMacAddress) { this.wlanMacAddress = wlanMacAddress; }

	public String getW3iDeviceId() { return w3iDeviceId; }
	public void setW3iDeviceId(String w3iDeviceId) { this.w3iDeviceId = w3iDeviceId; }

	public String getDeviceName() { return deviceName; }
	public void setDeviceName(String deviceName) { this.deviceName = deviceName; }

	public String getOsVersion() { return osVersion; }
	public void setOsVersion(String osVersion) { this.osVersion = osVersion; }

	public boolean isHacked() { return hacked; }
	/**
	 * Text form of the flag through String.valueOf: "true" or "false".
	 */
	public String isHackedAsString() { return String.valueOf(hacked); }
	public void setHacked(boolean hacked) { this.hacked = hacked; }

	public boolean isUsingSdk() { return usingSdk; }
	public void setUsingSdk(boolean usingSdk) { this.usingSdk = usingSdk; }
}
