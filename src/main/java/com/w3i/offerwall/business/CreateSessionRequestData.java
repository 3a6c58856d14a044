package com.w3i.offerwall.business;

import com.google.gson.annotations.SerializedName;
import com.w3i.common.UDIDs;

/**
 * The Class CreateSessionRequestData.
 */
public class CreateSessionRequestData {
	
	/** The UDIDs to be sent in the session call. */
	@SerializedName("UDIDs") private UDIDs udids;
	
	/** The id that identifies the app. */
	@SerializedName("AppId") private long appId;
	/**
	 * These fields have no getter-level defaults, so unset values serialize as absent keys when
	 * Gson skips nulls.
	 */
	@SerializedName("DeviceGenerationInfo") private String deviceGenerationInfo;
	@SerializedName("IsHacked") private Boolean isHacked;
	@SerializedName("IsOnCellular") private Boolean isOnCellular;
	@SerializedName("IsUsingSdk") private Boolean isUsingSdk;
	@SerializedName("OSVersion") private String osVersion;
	@SerializedName("PublisherUserId") private String publisherUserId;
	@SerializedName("PublisherSDKVersion") private String publisherSdkVersion;
	@SerializedName("PreviousSessionId") private Long previousSessionId;
	@SerializedName("PreviousSessionEndTimeUtc") private String previousSessionEndTime;
	
	/** 
	 * Gets the UDIDs.
	 * @return the UDIDs
	 */
	public UDIDs getUdids() {
		// Never null once the setter has run, because the setter rejects null.
		return udids;
	}
	
	/** 
	 * Sets the UDIDs.
	 * @param udids the UDIDs to set, must not be null
	 */
	public void setUdids(final UDIDs udids) {
		// This fails fast, so a session request is never built with the "UDIDs" key missing.
		if (udids == null) throw new NullPointerException("UDIDs must not be null");
		this.udids = udids;
	}

	/** 
	 * Gets the application id.
	 * @return the application id
	 */
	public long getAppId() {
		// A primitive long, so this defaults to 0 and is always written to JSON, even when it was
		// never set.
		return appId;
	}

	/**
	 * Sets the application id.
	 * @param appId the application id
	 */
	public void setAppId(final long appId) {
        this.appId = appId;
    }
	
	/**
	 * Gets the device generation info.
	 * @return the device generation info
	 */
	public String getDeviceGenerationInfo() {
		return deviceGenerationInfo;
	}
	
	/**
	 * Sets the device generation info.
	 * @param deviceGenerationInfo the device generation info
	 */
	public void setDeviceGenerationInfo(final String deviceGenerationInfo) {
        this.deviceGenerationInfo = deviceGenerationInfo;
    }
	
	/**
	 * Checks if is hacked.
	 * @return true, if is hacked
	 */
	public boolean isHacked() {
		// The field is a boxed Boolean that this getter auto-unboxes to a primitive boolean.
		return isHacked;
	}
	
	/**
	 * Sets the hacked.
	 * @param isHacked the hacked
	 */
	public void setHacked(final boolean isHacked) {
        this.isHacked = isHacked;
    }
	
	/**
	 * Checks if is on cellular.
	 * @return true, if is a cellular
	 */
	public boolean isOnCellular() {
		// The field is a boxed Boolean that this getter auto-unboxes to a primitive boolean.
		return isOnCellular;
	}
	
	/**
	 * Sets the on cellular.
	 * @param isOnCellular the on cellular
	 */
	public void setOnCellular(final boolean isOnCellular) {
        this.isOnCellular = isOnCellular;
    }
	
	/**
	 * Checks if SDK is used.
	 * @return true, if is Using SDK
	 */
	public boolean isUsingSDK() {
		// The field is a boxed Boolean that this getter auto-unboxes to a primitive boolean.
		return isUsingSdk;
	}
	
	/**
	 * Sets using SDK.
	 * @param isUsingSDK the using SDK
	 */
	public void setUsingSDK(final boolean isUsingSDK) {
        this.isUsingSdk = isUsingSDK;
    }
	
	/**
	 * Gets the OS Version.
	 * @return the OS version
	 */
	public String getOsVersion() {
		return osVersion;
	}
	
	/**
	 * Sets the OS Version.
	 * @param osVersion the osVersion
	 */
	public void setOsVersion(final String osVersion) {
        this.osVersion = osVersion;
    }
	
	/**
	 * Gets the PublisherUserId.
	 * @return the PublisherUserId
	 */
	public String getPublisherUserId() {
		return this.publisherUserId;
	}
	
	/**
	 * Sets the PublisherUserId.
	 * @param publisherUserId the PublisherUserId to set
	 */
	public void setPublisherUserId(final String publisherUserId) {
        this.publisherUserId = publisherUserId;
    }
	
	/**
	 * Gets the PublisherSDK version.
	 * @return the PublisherSDK version
	 */
	public String getPublisherSDKVersion() {
		return this.publisherSdkVersion;
	}
	
	/**
	 * Sets the publisher SDK version.
	 * @param publisherSDKVersion the publisherSDKVersion to set
	 */
	public void setPublisherSDKVersion(final String publisherSDKVersion) {
        this.publisherSdkVersion = publisherSDKVersion;
    }

	/**
	 * @return the previous session end time
	 */
	public String getPreviousSessionEndTime() {
		// Kept as a raw string and sent under "PreviousSessionEndTimeUtc"; no format is enforced
		// here.
		return previousSessionEndTime;
	}

	/**
	 * @param previousSessionEndTime the previous session end time to set
	 */
	public void setPreviousSessionEndTime(final String previousSessionEndTime) {
		this.previousSessionEndTime = previousSessionEndTime;
	}
	
	/**
	 * @return the previous session id
	 */
	public long getPreviousSessionId() {
		// The field is a boxed Long; when it was never set this getter returns 0, like an unset
		// primitive long.
		return previousSessionId == null ? 0L : previousSessionId;
	}

	/**
	 * @param previousSessionId the previous session id to set
	 */
	public void setPreviousSessionId(final long previousSessionId) {
		// The primitive argument is boxed, so once this setter runs the field is never null.
		this.previousSessionId = previousSessionId;
	}
}
