/*
 * Supplies everything a ServerLogRequest needs: the server and proxy URLs, the device and client
 * fields placed in each message, and switches for compression, single-line logs and a custom SSL
 * public key.
 */
package jp.talveren.networksdk.serverlog;

public interface ServerLogConfig {
  public String getFullServerURL();
  public String getUUID();
  public String getClientVersion();
  public String getClientBuild();
  public String getClientDataVersion();
  public String getConnectionType();
  public boolean isCrashReportCompressionEnabled();
  public boolean areSingleLineLogsEnabled();
  public boolean isCustomSslPublicKeyUsed();
  public String getCustomSslPublicKey();
  public boolean isProxyUsed();
  public String getProxyURL();
}
