package jp.talveren.networksdk.messageexecutor.request;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import jp.talveren.networksdk.messageexecutor.ConnectionHistory;
import jp.talveren.networksdk.messageexecutor.Status;
import jp.talveren.networksdk.messageexecutor.response.ResponseListener;
import jp.talveren.networksdk.serverlog.ServerLog;
import jp.talveren.networksdk.utils.HttpConnectionUtil;

/**
 * BaseRequest provides a superclass for common networking functions.
 */
public abstract class BaseRequest<RequestType extends Request<RequestType, ResponseType>, ResponseType> extends Request<RequestType, ResponseType> {
    protected final ConnectionHistory connectionHistory;
    private static final String simpleClassName = BaseRequest.class.getSimpleName();
    protected Hmac hmac;
    protected String message;
    protected String sslPublicKey;
    protected boolean shouldReportConnectionHistory;
    protected int timeout = 15000;
    protected int maxConnectionAttempts = 3;
    protected SharedPreferences sharedPreferences;

    public static String now() {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        return sdf.format(cal.getTime());
    }

    public BaseRequest(ResponseListener<RequestType, ResponseType> responseListener) {
        super(responseListener);
        this.connectionHistory = new ConnectionHistory();
    }

    public Status getStatus() {
        return this.connectionHistory.getCurrentStatus();
    }

    /** @return the timeout, in milliseconds. */
    public int getTimeout() {
        return this.timeout;
    }

    /** Sets the timeout, in milliseconds. */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    /**
     * Returns the maximum number of connection attempts that will be used. Retries are made whenever a connection attempt is
     * not successful and the timeout has not yet passed.
     *
     * @return the maximum number of connection attempts that will be used.
     */
    public int getMaxConnectionAttempts() {
        return this.maxConnectionAttempts;
    }

    /**
     * Set the maximum number of connection attempts that will be used. By default, {@code getMaxConnectionAttempts} returns the
     * value of 3.
     *
     * @param maxConnectionAttempts The maximum number of connection attempts that will be used.
     */
    public void setMaxConnectionAttempts(int maxConnectionAttempts) {
        this.maxConnectionAttempts = maxConnectionAttempts;
    }

    public abstract String getUri();

    public abstract String getProxyUri();

    public void enableHmac(Hmac hmac) {
        this.hmac = hmac;
    }

    public void setCustomSslPublicKey(String sslPublicKey) {
        this.sslPublicKey = sslPublicKey;
    }

    public void enableConnectionHistorySaving(Context context) {
        this.sharedPreferences = context.getSharedPreferences("jp.talveren.networksdk.sharedpreferences", Context.MODE_PRIVATE);
    }

    public void setShouldReportConnectionHistory(boolean shouldReportConnectionHistory) {
        this.shouldReportConnectionHistory = shouldReportConnectionHistory;
    }

    @Override
    protected ResponseType execute() {
        String uri = this.getUri();

        ResponseType response = this.executeWithRetries(uri);
        if (shouldReportConnectionHistory) {
            if (this.getStatus().isSuccessful()) {
                if (this.sharedPreferences != null) {
                    String savedConnectionHistory = this.sharedPreferences.getString(
                            "CONNECTION_HISTORY", null);
                    if (savedConnectionHistory != null) {
                        ServerLog.error(BaseRequest.simpleClassName, savedConnectionHistory);
                        if (this.sharedPreferences != null) {
                            this.sharedPreferences.edit()
                                    .putString("CONNECTION_HISTORY", null).commit();
                        }
                    }
                }

                // Connection was good. Report connectionHistory if it
                // has more than one entry
                if (this.connectionHistory.size() > 1) {
                    ServerLog.error(BaseRequest.simpleClassName, this.connectionHistory.toString());
                }
            } else {
                // Connection was not good. Save connectionHistory
                if (this.sharedPreferences != null) {
                    this.sharedPreferences.edit()
                            .putString("CONNECTION_HISTORY","ConnectionHistory saved from " +
                                    BaseRequest.now() + ":\n" +
                                    this.connectionHistory)
                            .commit();
                }
            }
        }
        return response;
    }

    /**
     * Sends the request to the server, automatically re-trying while the request is not successful, until the maximum
     * number of attempts is reached or the timeout has passed.
     *
     * @return The response returned by the server, if there is one
     * @see #sendRequest(String)
     */

    protected ResponseType executeWithRetries(String uri) {
        long start = SystemClock.elapsedRealtime();
        ResponseType response;
        int connectionAttempts = 0;
        do {
            response = this.sendRequest(uri);
            if (this.getStatus().isSuccessful() || (SystemClock.elapsedRealtime() - start) > this.getTimeout()) {
                break;
            } else {
                ++connectionAttempts;
            }
        }
        while (connectionAttempts < this.getMaxConnectionAttempts());
        return response;
    }

    /**
     * Sends the request to the server.
     *
     * @return The response returned by the server, if there is one.
     */
    protected ResponseType sendRequest(String uri) {
        HttpURLConnection connection = null;
        InputStream inputStream = null;
        ResponseType response = null;

        try {
            this.message = this.serializeRequest();

            this.connectionHistory.setCurrentStatus(new Status(uri));

            // Set the URL connection with the sslPublicKey.
            connection = HttpConnectionUtil.newConnection(uri, getProxyUri(), this.sslPublicKey);

            connection.setConnectTimeout(this.getTimeout());
            connection.setReadTimeout(this.getTimeout());
            connection.setDoOutput(true);
            this.setHeader(connection);

            OutputStream os = connection.getOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
            writer.write(this.message);
            writer.flush();
            writer.close();

            os.close();

            this.getStatus().setResponseCode(connection.getResponseCode());
            this.getStatus().setResponseMessage(connection.getResponseMessage());

            // Only receive stream if connection is successful
            if (this.getStatus().isSuccessful()) {
                inputStream = connection.getInputStream();

                if (inputStream != null) {
                    response = this.deserializeResponse(inputStream);
                }
            }
        }
        catch (MalformedURLException mfue) {
            this.handleException(mfue);
        }
        catch (IOException ioe) {
            this.handleException(ioe);
        }
        catch (NoSuchAlgorithmException e) {
            this.handleException(e);
        } catch (KeyManagementException e) {
            this.handleException(e);
        } catch (GeneralSecurityException e) {
            this.handleException(e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (connection != null) {
                connection.disconnect();
            }
        }
        return response;
    }

    protected void setHeader(HttpURLConnection connection) throws InvalidKeyException, NoSuchAlgorithmException {
        connection.addRequestProperty("Accept", "application/json");
        connection.addRequestProperty("Content-type", "application/json; charset=UTF-8;");

        if (this.hmac != null) {
            this.hmac.addHmacProperties(connection, this.message);
        }
    }

    protected abstract String serializeRequest();

    protected abstract ResponseType deserializeResponse(InputStream in);

    protected void handleException(Exception ex) {
        this.getStatus().setException(ex);
        Log.e(simpleClassName, "ERROR ", ex);
    }
}
