/*
 * An X509TrustManager that first passes server checks to the platform's default trust manager and
 * then, if a key was given, compares the leaf certificate's public key with it. Client
 * certificates are always refused, and no accepted issuers are reported.
 */
package jp.talveren.networksdk;

import java.math.BigInteger;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Trusts a server whose certificate chain the platform trusts and, when a key is pinned, whose
 * certificate holds that public key (hex of the encoded key, any case).
 */
public class PubKeyManager implements X509TrustManager {

    private final String mPublicKey;

    /**
     * With no pinned key, only the platform check applies.
     */
    public PubKeyManager() {
        this(null);
    }

    public PubKeyManager(String publicKey) {
        mPublicKey = publicKey;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        throw new CertificateException("Client certificates are not accepted");
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        if (chain == null || chain.length == 0) {
            throw new CertificateException("No server certificate");
        }
        // The platform check comes first, so an untrusted chain fails even when its key matches
        // the pin.
        platformTrustManager().checkServerTrusted(chain, authType);
        if (mPublicKey != null) {
            // Signum 1 reads the encoded key bytes as an unsigned number, and toString(16) gives
            // lowercase hex with no leading zeros.
            String key = new BigInteger(1, chain[0].getPublicKey().getEncoded()).toString(16);
            if (!mPublicKey.equalsIgnoreCase(key)) {
                throw new CertificateException("Server public key does not match the pinned key");
            }
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }

    private static X509TrustManager platformTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's default trusted certificates.
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (Exception e) {
            // Any lookup failure is rethrown as a CertificateException, so the handshake fails
            // instead of going on.
            throw new CertificateException(e);
        }
        throw new CertificateException("No platform trust manager");
    }
}
