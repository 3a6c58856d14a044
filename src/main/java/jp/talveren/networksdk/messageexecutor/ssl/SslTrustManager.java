/*
 * Checks a server's certificate chain in three stages: it rejects a null or empty chain and any
 * key exchange other than ECDHE_RSA, DHE_RSA or RSA. It then runs the chain through every trust
 * manager backed by the platform's default trust store. Finally it requires the public key of the
 * second certificate in the chain to match an expected hex string. The expected key is fixed at
 * construction, either from the caller or from the built-in default, and is never changed
 * afterwards.
 */
package jp.talveren.networksdk.messageexecutor.ssl;

import java.math.BigInteger;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 *
 * Implementation of {@link javax.net.ssl.X509TrustManager} ensuring that the peer provides a
 * certificate chain trusted by the system, whose second certificate has a public key matching
 * a pre-provided public key.
 *
 */
public final class SslTrustManager implements X509TrustManager {
  /**
   * Hex text of the DER-encoded public key that chain[1] must carry, compared without regard to
   * case.
   */
  private final String expectedPublicKey;

  public SslTrustManager(String customSslPublicKey) {
    // A null argument selects the built-in defaultPublicKey, so expectedPublicKey is never null.
    if (customSslPublicKey == null) {
      expectedPublicKey = defaultPublicKey;
    } else {
      expectedPublicKey = customSslPublicKey;
    }
  }

  @Override
  public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
    if (chain == null) {
      throw new IllegalArgumentException("checkServerTrusted: X509Certificate array is null");
    }

    if (chain.length <= 0) {
      throw new IllegalArgumentException("checkServerTrusted: X509Certificate is empty");
    }

    if (!"ECDHE_RSA".equalsIgnoreCase(authType) && !"DHE_RSA".equalsIgnoreCase(authType) && !"RSA"
        .equalsIgnoreCase(authType)) {
      throw new CertificateException("checkServerTrusted: Incorrect authType (" + authType + ")");
    }

    // Passing a null KeyStore to init makes the factory use the platform's default trusted roots;
    // every returned manager must accept the chain. Any failure, including an unexpected one, is
    // rethrown as a CertificateException so callers see a single failure type.
    try {
      final TrustManagerFactory factory = TrustManagerFactory.getInstance("X509");
      factory.init((KeyStore) null);
      for (TrustManager tm : factory.getTrustManagers()) {
        ((X509TrustManager) tm).checkServerTrusted(chain, authType);
      }
    } catch (Exception e) {
      throw new CertificateException(e);
    }

    // The key is pinned on the second certificate rather than the leaf. The DER bytes are read as
    // an unsigned number and printed in base 16, giving lowercase hex without a sign. The key's
    // encoding begins with a 0x30 byte, so the result keeps its leading "30", as in the default
    // value.
    RSAPublicKey pubkey = (RSAPublicKey) chain[1].getPublicKey();
    final String encoded = new BigInteger(1, pubkey.getEncoded()).toString(16);

    if (!expectedPublicKey.equalsIgnoreCase(encoded)) {
      throw new CertificateException("checkServerTrusted: Provided public key did not match expected public key. Provided key: " + encoded);
    }
  }

  public final void checkClientTrusted(X509Certificate[] chain, String authType) {
    // no-op
  }

  public final X509Certificate[] getAcceptedIssuers() {
    return new X509Certificate[0];
  }

  private static String defaultPublicKey =
      "30820122300d06092a864886f70d01010105000382010f003082010a" + "0282010100da1381d1d9caa79d74ca83117e7ac7a2df482a1e3559" + "d76b524fa4188219d1f0d72e1b9076ce5577a6d09b71aa82cf8d35" + "0693a850e83dd576418c25ae05fb4e176a7f9d3055a9c57c1bf7ab" + "097ecb1fb1ecef68f97f80ad62e6183ba22f5f2704d42ecc486b41" + "6b9392b4f75271957c44c901156d84a9e5f5bad41b62974c3047ae" + "aee4f30722efc09d513f051285f5898116558187bbe872208b5ee0" + "189c62b59d461527db6c7c3639ef9de70fd7e366a83f08a2cbbfdc" + "ce5be918e078f468752f768b14f11ce4b91767998fbda57fdb860b" + "c35cfba8c668fa803f15fc90ffe22329ce04538f72a8f6161c9355" + "aabcc8ecc941bc452fe1e0058c708d11e1290203010001";
}
