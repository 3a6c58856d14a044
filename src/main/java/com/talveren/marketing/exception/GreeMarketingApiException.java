/*
 * Checked exception for this package's API errors; its four constructors only pass the message and
 * cause through to Exception.
 */
package com.talveren.marketing.exception;

public class GreeMarketingApiException extends Exception {

	public GreeMarketingApiException() {
		super();
	}

	public GreeMarketingApiException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public GreeMarketingApiException(String detailMessage) {
		super(detailMessage);
	}
	
	public GreeMarketingApiException(Throwable throwable) {
		super(throwable);
	}

}
