/*
 * Holds the outcome of one HTTP request: a status code, status text, the URL and a body that is
 * read into a string as soon as a stream is set.
 */
package com.w3i.common;

import java.io.InputStream;
import java.util.Scanner;

public class Response {

	public enum TYPE {
		STRING, OTHER
	}

	private String responseBody;
	private int statusCode;
	private TYPE responseType = TYPE.STRING;
	private String status = "Unknown";
	private String url;

	public Response() {
	}

	public Response(int statusCode, String status, InputStream response) {
		this.statusCode = statusCode;
		this.status = status;
		setResponse(response);
	}

	public String getResponse() {
		return responseBody;
	}
	
	/**
	 * Joins lines with their line breaks dropped, so "a\nb" becomes "ab"; a null stream gives
	 * null. Closing the Scanner also closes the stream.
	 */
	private String readStream(InputStream stream) {
		
		if (stream == null) {
			return null;
		}
		
		String responseAsString = "";
		
		Scanner scanner = new Scanner(stream);
		while (scanner.hasNext()) {
			responseAsString += scanner.nextLine();
		}
		scanner.close();

		return responseAsString;
	}

	/**
	 * With type OTHER, set by a subclass, the stream stays unread and the body keeps its old
	 * value.
	 */
	public void setResponse(InputStream response) {
		
		// perform all required tasks on the response's stream
		if (responseType == TYPE.STRING) {
			responseBody = readStream(response);
		}
	}
	
	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	protected void setResponseType(TYPE responseType) {
		this.responseType = responseType;
	}

	protected TYPE getResponseType() {
		return responseType;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
