package jp.talveren.networksdk.utils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.security.GeneralSecurityException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import jp.talveren.networksdk.PubKeyManager;

/**
 * Opens the HTTP(S) connections of the requests, through a proxy when one is given and with the
 * server's public key pinned when one is given.
 */
public class HttpConnectionUtil {

    /**
     * Port used when the proxy address names none, as the log sender does.
     */
    private static final int DEFAULT_PROXY_PORT = 8888;

    private HttpConnectionUtil() {
    }

    public static boolean isHttps(String uri) {
        return uri != null && uri.startsWith("https://");
    }

    /**
     * @param uri address of the request
     * @param proxyUri "host" or "host:port" of a proxy, or null for a direct connection
     * @param sslPublicKey hex of the server's encoded public key to pin, or null
     */
    public static HttpURLConnection newConnection(String uri, String proxyUri, String sslPublicKey)
            throws IOException, GeneralSecurityException {
        URL url = new URL(uri);
        HttpURLConnection connection;
        if (proxyUri != null && proxyUri.length() > 0) {
            String hostPort = proxyUri.replaceFirst("^https?://", "");
            int colon = hostPort.lastIndexOf(':');
            String host = colon < 0 ? hostPort : hostPort.substring(0, colon);
            int port = colon < 0 ? DEFAULT_PROXY_PORT : Integer.parseInt(hostPort.substring(colon + 1));
            connection = (HttpURLConnection) url.openConnection(
                    new Proxy(Proxy.Type.HTTP, new InetSocketAddress(host, port)));
        } else {
            connection = (HttpURLConnection) url.openConnection();
        }
        if (sslPublicKey != null && connection instanceof HttpsURLConnection) {
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, new TrustManager[] { new PubKeyManager(sslPublicKey) }, null);
            ((HttpsURLConnection) connection).setSSLSocketFactory(context.getSocketFactory());
        }
        return connection;
    }
}
