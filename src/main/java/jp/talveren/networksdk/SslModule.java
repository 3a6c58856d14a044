/*
 * Sends a request body over HTTPS, with a PubKeyManager as the only trust manager, and returns the
 * response stream while recording the outcome as a status string. execute drives the flow:
 * initializeHttpClient opens the connection, writes the UTF-8 body and reads the response code,
 * and executeHttp then fetches the input stream and maps any exception to an ERROR_ status.
 * execute then turns a non-200 code into a failure and passes failures to mExternalLogger. status,
 * throwable, connection and the response fields are instance state overwritten by each call, so
 * concurrent calls on one instance would overwrite each other's results.
 */
package jp.talveren.networksdk;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;

public class SslModule extends ConnectionModule {
  private static final String TAG = SslModule.class.getSimpleName();

  /**
   * Cleared at the start of every execute and not assigned anywhere else here, so getStatusLine
   * returns null after any execute.
   */
  private StatusLine statusLine;
  /**
   * The exception behind the latest failure, or null after a clean execute; it becomes the stack
   * trace in the failure log.
   */
  private Throwable throwable;

  /**
   * Null until the first execute, so isStatusSuccess must not be called before execute.
   */
  private String status;

  private HttpsURLConnection connection;

  /**
   * Assigned only once the body has been written; it starts at 0, so a first call that fails
   * earlier counts as non-200.
   */
  private int responseCode;
  private String responseMessage;

  private void initializeHttpClient(final String requestBody, final String uri) {
    Log.i(TAG, "Initializing Http Client");
    connection = createHttpClient(requestBody, uri);
  }

  /**
   * The request is actually sent here, not in executeHttp. Any exception is printed and swallowed,
   * so the result is null if the URL could not be opened, or a connection whose response may never
   * have been read.
   */
  protected HttpsURLConnection createHttpClient(final String requestBody, final String uri) {
    HttpsURLConnection client = null;
    try {
      // set up pub key
      final TrustManager[] trustAllCerts = new TrustManager[] {
        new PubKeyManager()
      };

      final SSLContext sc = SSLContext.getInstance("TLS");
      // Null key managers means no client certificate is offered, and a null SecureRandom lets the
      // platform pick its default.
      sc.init(null, trustAllCerts, null);

      client = (HttpsURLConnection) new URL(uri).openConnection();
      client.setSSLSocketFactory(sc.getSocketFactory());

      // Required before getOutputStream; with output enabled, HttpURLConnection sends a POST
      // unless another method was set.
      client.setDoOutput(true);

      final DataOutputStream wr = new DataOutputStream(client.getOutputStream());
      wr.write(requestBody.getBytes("UTF-8"));
      wr.flush();
      wr.close();

      // Reading the code forces the response to be received, so it must come after the body stream
      // is closed.
      responseCode = client.getResponseCode();
      responseMessage = client.getResponseMessage();

    } catch (final Exception e) {
      e.printStackTrace();
    }
    return client;
  }

  @Override
  public InputStream execute(final String requestBody, final String uri) {
    // Resets the per-call state so that an earlier failure does not leak into this result.
    status = "STATUS_SUCCESS";
    statusLine = null;
    throwable = null;

    InputStream is = null;

    initializeHttpClient(requestBody, uri);

    // The timing covers only fetching the stream, because the request was already sent in
    // initializeHttpClient.
    long startOfOp = System.currentTimeMillis();
    is = executeHttp(requestBody, uri);
    Log.d("BENCH", "Auth Request: " + (System.currentTimeMillis() - startOfOp) + " ms");

    // A more specific earlier status such as ERROR_SOCKET_TIMEOUT is kept; only a still-successful
    // call becomes ERROR_HTTP, for example a 204 whose stream opened fine.
    if (responseCode != 200) {
      if (isStatusSuccess()) {
        status = "ERROR_HTTP";
      }
      Log.e(TAG, "HandleResponse: Server returned status code " + responseCode);
    }

    if (!isStatusSuccess()) {
      Log.d(TAG, "logging error with server");

      try {
        if (mExternalLogger != null) {
          // The body argument is empty, so the log's HTTP_RESPONSE_BODY line is always blank.
          mExternalLogger.log(buildFailureLog("", throwable, status));
        }
      }
      catch (final Exception ioe) {
        ioe.printStackTrace();
        Log.e(TAG, "Caught External Logging Exception");
      }
    }

    // May be null; callers should check isStatusSuccess before reading it.
    return is;
  }

  /**
   * Drops the connection of the last execute, if one was opened.
   */
  public void disconnect() {
    if (connection != null) {
      connection.disconnect();
    }
  }

  protected InputStream executeHttp(final String requestBody, final String uri) {

    InputStream is = null;

    // If createHttpClient returned null, this throws NullPointerException, which the handler below
    // records as ERROR_HTTP.
    try {
      is = connection.getInputStream();
    }
    catch (final SocketTimeoutException ste) {
      throwable = ste;

      ste.printStackTrace();
      status = "ERROR_SOCKET_TIMEOUT";
    }
    catch (final ClientProtocolException cpe) {
      throwable = cpe;

      cpe.printStackTrace();
      status = "ERROR_NETWORK";

    }
    catch (final IOException ioe) {
      throwable = ioe;

      ioe.printStackTrace();

      status = "ERROR_HTTP";
    }
    catch (final NullPointerException npe) {
      throwable = npe;

      npe.printStackTrace();

      status = "ERROR_HTTP";
    }
    catch (final Throwable t) {
      throwable = t;

      Log.d(TAG, "Setting unknown error in dispatcher.");
      status = "ERROR_UNKNOWN";

      t.printStackTrace();
    }

    // A null stream with no exception still counts as a failure.
    if (is == null) {
      if (isStatusSuccess()) {
        status = "ERROR_HTTP";
      }
    }

    // On failure, drop the connection
    if (!isStatusSuccess() && connection != null) {
      connection.disconnect();
    }

    return is;
  }

  /**
   * Builds an HttpPost carrying the JSON body and also sets method and headers on the current
   * connection, so connection must be non-null. Returns null if the body cannot be encoded.
   */
  public HttpUriRequest initializeRequest(final String requestBody, final String uri) {

    StringEntity entity = null;
    HttpUriRequest request = null;

    try {
      entity = new StringEntity(requestBody, "UTF8");

    }
    catch (final UnsupportedEncodingException uee) {
      throwable = uee;

      Log.d(TAG, "Setting unknown error in dispatcher.");
      status = "ERROR_UNKNOWN";

      uee.printStackTrace();
    }

    if (entity != null) {
      final HttpPost post = new HttpPost(uri);
      post.setEntity(entity);
      request = post;

      try {
        connection.setRequestMethod("POST");
      } catch (final ProtocolException pe) {
        Log.d(TAG, "God help us if we can't use POST anymore");
      }

      connection.addRequestProperty("Accept", "application/json");
      connection.addRequestProperty("Content-type", "application/json; charset=UTF-8;");
      connection.addRequestProperty("Accept-encoding", "gzip, compress");
    }

    return request;
  }

  @Override
  public StatusLine getStatusLine() {
    return statusLine;
  }

  @Override
  public Throwable getThrowable() {
    return throwable;
  }

  public String getStatus() {
    return status;
  }

  @Override
  public boolean isStatusSuccess() {
    return status.equals("STATUS_SUCCESS");
  }

  /**
   * Reads the first two bytes little-endian: 0x1f then 0x8b gives 0x1f | 0x8b00 = 0x8b1f, which
   * equals GZIP_MAGIC. The array must hold at least two bytes.
   */
  public static boolean isGzipStream(final byte[] bytes) {
    return GZIPInputStream.GZIP_MAGIC == (bytes[0] & 0xff | ((bytes[1] << 8) & 0xff00));
  }

  // This method is used only for external logging errors
  private String buildFailureLog(final String mBody, final Throwable mThrowable, final String mFailure) {
    final StringBuilder message = new StringBuilder(256).append("\n\n\nNETWORKSDK HTTPMODULE FAILURE LOG\n");

    message.append("    HTTP_MODULE_STATUS := ").append(mFailure).append("\n");

    // The response lines are written only when a connection object exists, even if no response was
    // read.
    if (connection != null) {
      message.append("    HTTP_RESPONSE_STATUS_CODE := ").append(responseCode).append("\n")
      .append("    HTTP_RESPONSE_STATUS_CODE_REASON := ").append(responseMessage).append("\n")
      .append("    HTTP_RESPONSE_BODY := ").append(mBody) .append("\n");
    }

    if (mThrowable != null) {
      final ByteArrayOutputStream bs = new ByteArrayOutputStream();
      // Captures the full stack trace as text by printing it into an in-memory buffer.
      mThrowable.printStackTrace(new PrintStream(bs));
      try {
        message.append("    STACK_TRACE := ").append(bs.toString("UTF-8")).append("\n");
      } catch (final UnsupportedEncodingException uee) {
        uee.printStackTrace();
      }

    }

    message.append("\n\n");

    return message.toString();
  }
}
