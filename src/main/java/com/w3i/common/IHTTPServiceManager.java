/*
 * Contract for sending a Request, getting its Response and freeing resources.
 */
package com.w3i.common;

import java.io.IOException;

public interface IHTTPServiceManager {
	Response execute(Request request) throws IOException;
	
	void release();
}
