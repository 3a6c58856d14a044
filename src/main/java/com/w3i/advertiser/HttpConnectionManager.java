/*
 * Sends a JSON POST with Apache HttpClient and returns the reply body as a string.
 * executeServerRequest builds a single-connection manager that maps HTTP to port 80 and HTTPS to
 * 443. It posts the body with JSON and gzip headers, reads the body, decompressing gzip if needed,
 * and logs the status and text. Setup helpers that return null are turned into SSLException;
 * network, read and setup errors are rethrown through sneakyThrow without being declared.
 * getHttpClient wraps the same connection setup in a reusable client.
 */
package com.w3i.advertiser;

import com.w3i.common.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLException;

import org.apache.http.Header;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.X509HostnameVerifier;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.params.HttpParams;

public class HttpConnectionManager {

    /**
     * A KeyStore must be loaded before use, and load(null, null) initializes it empty. Any failure
     * is logged and returns null, which createConnectionManager turns into an SSLException.
     */
    private KeyStore createKeyStore() {
        KeyStore ks = null;
        try {
            ks = KeyStore.getInstance(KeyStore.getDefaultType());
            ks.load(null, null);
        } catch (final KeyStoreException e) {
            Log.e("Exception caught: " + e);
            e.printStackTrace();
        } catch (final NoSuchAlgorithmException e) {
            Log.e("Exception caught: " + e);
            e.printStackTrace();
        } catch (final CertificateException e) {
            Log.e("Exception caught: " + e);
            e.printStackTrace();
        } catch (final IOException e) {
            Log.e("Exception caught: " + e);
            e.printStackTrace();
        } catch (Exception e) {
            Log.e("Exception caught: " + e);
            e.printStackTrace();
        }

        return ks;
    }

    /**
     * A null return signals failure; createConnectionManager checks for it and aborts with an
     * SSLException.
     */
    private SSLSocketFactory createSocketFactory(final KeyStore ks) {
        SSLSocketFactory sf = null;

        try {
            sf = new SSLSocketFactory((KeyStore) null);

        } catch (final KeyManagementException e) {
            Log.e("Exception caught: " + e);
            e.printStackTrace();
        } catch (final NoSuchAlgorithmException e) {
            Log.e("Exception caught: " + e);
            e.printStackTrace();
        } catch (final KeyStoreException e) {
            Log.e("Exception caught: " + e);
            e.printStackTrace();
        } catch (UnrecoverableKeyException e) {
            Log.e("Exception caught: " + e);
            e.printStackTrace();
        } catch (Exception e) {
            Log.e("Exception caught: " + e);
            e.printStackTrace();
        }

        return sf;
    }

    private HttpPost createPostRequest(final String url, final String body) {
        final HttpPost postRequest = new HttpPost(url);
        StringEntity bodyEntity = null;

        try {
            bodyEntity = new StringEntity(body, "UTF-8");
        } catch (final UnsupportedEncodingException e) {
            Log.e("Exception caught: " + e);
            e.printStackTrace();
        }

        // If encoding fails, the request is returned with no headers and no entity, so an empty
        // POST is sent.
        if (bodyEntity != null) {
            postRequest.setHeader("Content-Type", "application/json");
            postRequest.setHeader("Accept", "application/json");
            postRequest.setHeader("Accept-Encoding", "gzip");
            postRequest.setEntity(bodyEntity);
        }
        
        return postRequest;
    }

    private BasicHttpResponse executePost(final ClientConnectionManager connMgr, final HttpPost postRequest) {        
        final DefaultHttpClient defaultClient = new DefaultHttpClient();
        // The throwaway default client only supplies default parameters; requests go through the
        // connection manager passed in.
        final DefaultHttpClient httpClient = new DefaultHttpClient(connMgr, defaultClient.getParams());
        
        try {
            // Anything thrown here, including IOException or a ClassCastException from this cast,
            // goes up unchanged through the catch-all below.
            return (BasicHttpResponse) httpClient.execute(postRequest);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Returns null when connection setup fails with SSLException. Other setup exceptions are not
     * caught here.
     */
    public HttpClient getHttpClient() {
        final HttpParams params = new DefaultHttpClient().getParams();
        HttpClient client = null;

        try {
            client = new DefaultHttpClient(this.createConnectionManager(), params);
            Log.d("HttpConnectionManager: HttpClient created");
        } catch (final SSLException e) {
            Log.d("HttpConnectionManager: cannot create HttpClient");
            e.printStackTrace();
        }

        return client;
    }

    /**
     * Reads the whole body in 512-byte chunks. Each chunk is decoded with the platform charset on
     * its own, so a multi-byte character split between chunks is garbled. A gzip-encoded body is
     * decompressed first, and the stream is never closed.
     */
    private StringBuilder readResponseBody(final BasicHttpResponse response) {
        try {
            final Header encoding = response.getEntity().getContentEncoding();
            final InputStream raw = response.getEntity().getContent();
            // The Content-Encoding value is trimmed and compared case-insensitively, so " GZIP "
            // also selects the decompressing stream.
            final InputStream is = (encoding != null && "gzip".equalsIgnoreCase(encoding.getValue().trim()))
                    ? new GZIPInputStream(raw) : raw;
            final StringBuilder respText = new StringBuilder();
            final byte[] buff = new byte[512];
            int size = 0;

            // read returns -1 at end of stream and, with a 512-byte buffer, never 0, so the loop
            // ends only when the body is exhausted.
            while ((size = is.read(buff, 0, buff.length)) > 0) {
                final String str = new String(buff, 0, size);
                respText.append(str);
            }

            return respText;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }
    
    /**
     * The null checks turn silent helper failures into an SSLException that stops the request
     * before any connection is made.
     */
    private ClientConnectionManager createConnectionManager() throws SSLException {
        final KeyStore trustStore;
        final SSLSocketFactory socketFactory;
        trustStore = createKeyStore();

        if (trustStore == null) {
            throw new SSLException("Unable to access valid KeyStore. Aborting request.");
        }

        socketFactory = createSocketFactory(trustStore);
        if (socketFactory == null) {
            throw new SSLException("Unable to initialize SocketFactory.  Aborting request.");
        }
       
        // The same verifier is set on the HTTPS socket factory and, below, as the process-wide
        // default.
        final X509HostnameVerifier hostnameVerifier = SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER;
        final SchemeRegistry registry = new SchemeRegistry();
        final DefaultHttpClient defaultHttpClient = new DefaultHttpClient();
        
        socketFactory.setHostnameVerifier(hostnameVerifier);
        registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        registry.register(new Scheme("https", socketFactory, 443));
        
        // SingleClientConnManager holds one connection at a time; executeServerRequest builds a
        // new manager for every request.
        final SingleClientConnManager connMgr = new SingleClientConnManager(defaultHttpClient.getParams(), registry);
        // This changes the default for every HttpsURLConnection in the process, not only for
        // connections made here.
        HttpsURLConnection.setDefaultHostnameVerifier(hostnameVerifier);
        
        return connMgr;
    }
    
    public String executeServerRequest(final String url, final String body) {
        final ClientConnectionManager connectionManager;
        final BasicHttpResponse response;

        try {
            connectionManager = createConnectionManager();
        } catch (final SSLException e) {
            throw sneakyThrow(e);
        }
        // Every step either returns a value or throws; the method never returns null.
        response = executePost(connectionManager, createPostRequest(url, body));
      
        final StringBuilder respText = readResponseBody(response);
        Log.i("==============Result==============");
        // Both the status line and the full body are logged at info level.
        Log.i("Response is: " + response.getStatusLine().toString());
        Log.i("Response is: " + respText.toString());

        return respText.toString();
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow( Throwable t ) throws T { 
        // The cast to T is erased and callers infer T as RuntimeException, so no throws clause is
        // needed, yet the original checked exception is what is thrown at run time. Returning
        // RuntimeException lets callers write "throw sneakyThrow(e)" so the compiler sees that the
        // branch ends.
        throw (T)t;
    }
}
