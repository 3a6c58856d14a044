package com.w3i.offerwall;

/**
 * Settings the publisher passes to W3iPublisher; the constructor there requires a positive app id
 * and a non-blank package name.
 */
public class ApplicationInputs
{
	/**
	 * Strings default to "" so unset fields are empty rather than null.
	 */
	private String applicationName = "";
	/**
	 * Defaults to 0, which W3iPublisher rejects, so it must be set.
	 */
	private int appId;
	private String publisherUserId = "";
	private String packageName = "";
	
	/**
	 * Application name for the mobile app to be monetize
	 * 
	 * @return application name
	 */
	public String getApplicationName() {
		return applicationName;
	}
	
	/**
	 * Application name for the mobile app to be monetize
	 * 
	 * @param applicationName
	 */
	public void setApplicationName(String applicationName) {
		this.applicationName = applicationName;
	}
	
	/**
	 * Application ID
	 * 
	 * @return application id
	 */
	public int getAppId() {
		return appId;
	}
	
	/**
	 * Application ID
	 * 
	 * @param appId
	 */
	public void setAppId(int appId) {
		this.appId = appId;
	}
	
	/**
	 * User ID of publisher
	 * 
	 * @return publisher user id
	 */
	public String getPublisherUserId() {
		return publisherUserId;
	}
	
	
	/**
	 * User ID of publisher
	 * 
	 * @param publisherUserId
	 */
	public void setPublisherUserId(String publisherUserId) {
		this.publisherUserId = publisherUserId;
	}
	
	/**
	 * Package name of application to be monetize
	 * 
	 * @return package name
	 */
	public String getPackageName() {
		return packageName;
	}
	
	/**
	 * Package name of application to be monetize
	 * 
	 * @param packageName
	 */
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
}
