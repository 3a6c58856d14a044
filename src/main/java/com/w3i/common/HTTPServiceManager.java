/*
 * Sends a Request over HTTP and packs the outcome into a Response that the request builds itself
 * through generateResponse. execute checks the request and its URL and reports local failures with
 * negative status codes. It then hands GET and POST to their own methods, each of which builds a
 * fresh Response, sends through the shared HttpClient, reads the body (unzipping gzip) and stores
 * the server's status code. The client is held until release shuts down its connection manager.
 */
package com.w3i.common;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;

public class HTTPServiceManager implements IHTTPServiceManager {

	private HttpClient httpClient = null;

	public HTTPServiceManager() {
		this.httpClient = new DefaultHttpClient();
	}
	
	public HTTPServiceManager(HttpClient httpClient) {
		this.httpClient = httpClient;
	}

	@Override
	public Response execute(Request request) throws IOException {
		
		Response response;
		
		if (request == null) {
			response = new Response(-10, "Request is null.", null);
			return response;
		}
		
		response = request.generateResponse();

		// set the response url
		response.setUrl(request.getUrl());

		if (request.getUrl() == null) {
			response.setStatusCode(-11);
			response.setStatus("Request URL is null.");
			return response;
		}

		// The check runs on getUrl(), whose scheme and host may already have been replaced by the
		// configured server address.
		if (!request.getUrl().startsWith("http://") && !request.getUrl().startsWith("https://")) {
			response.setStatusCode(-12);
			response.setStatus("Request URL is invalid.");
			return response;
		}

		// ok, now it's safe to use request.getUrl(). continue executing request
		switch (request.getHttpAction()) {
		case GET:
			return executeGet(request);

		case POST:
			return executePost(request);

		default:
			break;
		}

		// unsupported http actions are reported as an invalid request
		response.setStatusCode(-12);
		response.setStatus("Request URL is invalid.");
		return response;
	}

	private Response executeGet(Request request) throws IOException {
		
		Response response = request.generateResponse();
		
		// set the response url
		response.setUrl(request.getUrl());
		
		HttpGet get = new HttpGet(request.getUrl());
		// Asks for a gzip body; getContent unwraps it when the entity's Content-Encoding says
		// gzip.
		get.addHeader("Accept-Encoding", "gzip");

		HttpResponse httpResponse = httpClient.execute(get);
		
		HttpEntity entity = httpResponse.getEntity();
		if (entity != null) {
			// setResponse reads the whole stream into a string here, so this must come before
			// consumeContent below.
			response.setResponse(getContent(entity));
		}
		response.setStatus("Successfuly received.");
		response.setStatusCode(httpResponse.getStatusLine().getStatusCode());
		if (entity != null) {
			entity.consumeContent();
		}
		
		return response;
	}

	private Response executePost(Request request) throws IOException {
		
		Response response = request.generateResponse();
		
		// set the response url
		response.setUrl(request.getUrl());
		
		// A POST needs a body: a null body gives -2 and the server is never contacted.
		if (request.getRequest() == null) {
			
			Log.d("RESTServiceManager.httpPost(): " + request.getRequestType() + " is null");

			response.setStatusCode(-2);
			response.setStatus("Request body is null.");
			response.setResponse(null);

		} else {
			HttpPost post = new HttpPost(request.getUrl());
			post.addHeader("Accept", "application/json");
			post.addHeader("Content-Type", "application/json");
			post.addHeader("Accept-Encoding", "gzip");

			try {
				// The body is encoded as UTF-8; if that encoding is refused, -1 is returned and
				// nothing is sent.
				post.setEntity(new StringEntity(request.getRequest(), HTTP.UTF_8));
			} catch (UnsupportedEncodingException e) {
				Log.d("RESTServiceManager.httpPost(): UnsupportedEncodingException -> failed to request entity");
				e.printStackTrace();

				response.setStatusCode(-1);
				response.setStatus("Error converting the request body to UTF-8.");
				response.setResponse(null);

				return response;
			}

			HttpResponse httpResponse = httpClient.execute(post);

			HttpEntity entity = httpResponse.getEntity();
			if (entity != null) {
				response.setResponse(getContent(entity));
			}
			response.setStatus("Successfuly received.");
			response.setStatusCode(httpResponse.getStatusLine().getStatusCode());
			if (entity != null) {
				entity.consumeContent();
			}
		}
		
		return response;
	}

	private static InputStream getContent(HttpEntity entity) throws IOException {
		InputStream in = entity.getContent();
		Header encoding = entity.getContentEncoding();
		// The header value is matched case-insensitively, so "GZIP" also unwraps; any other or
		// missing encoding returns the raw stream.
		if (encoding != null && "gzip".equalsIgnoreCase(encoding.getValue())) {
			return new GZIPInputStream(in);
		}
		return in;
	}

	@Override
	public void release() {
		// The null check makes a second call do nothing.
		if (httpClient != null) {
			httpClient.getConnectionManager().shutdown();
			httpClient = null;
		}
	}
}
