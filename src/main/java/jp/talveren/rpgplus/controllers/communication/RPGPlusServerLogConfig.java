/*
 * Supplies the server logging library with settings drawn from the app's configuration and static
 * application fields: the log endpoint, device UUID, connection type, client version, build and
 * data version, crash-report compression and proxy settings. Single-line logs are always enabled
 * and a custom SSL key is never used.
 */
package jp.talveren.rpgplus.controllers.communication;

import jp.talveren.networksdk.serverlog.ServerLogConfig;
import jp.talveren.rpgplus.RPGPlusApplication;

public class RPGPlusServerLogConfig implements ServerLogConfig {
    @Override
    public String getFullServerURL() {
        String serverUrlString = RPGPlusApplication.getConfiguration().getServerUrlString();
        // With no configured server URL there is no log endpoint, and null is returned.
        return (serverUrlString == null) ? null : serverUrlString + "/index.php/logger/log_simple_message";
    }

    @Override
    public String getUUID() {
        return RPGPlusApplication.getConfiguration().getUuid();
    }

    @Override
    public String getConnectionType() {
        return RPGPlusApplication.getConnectionType();
    }

    @Override
    public String getClientVersion() {
        return RPGPlusApplication.sVersionName;
    }

    @Override
    public String getClientBuild() {
        return RPGPlusApplication.sVersionCode;
    }

    @Override
    public String getClientDataVersion() {
        // A fixed data version is reported until a database version is set.
        return RPGPlusApplication.sDatabaseVersionInUse != null ? RPGPlusApplication.sDatabaseVersionInUse : "dr_20140723_1";
    }

    @Override
    public boolean areSingleLineLogsEnabled() {
        return true;
    }

    @Override
    public boolean isCrashReportCompressionEnabled() {
        return RPGPlusApplication.getConfiguration().isCompressCrashReportsEnabled();
    }

    @Override
    public boolean isProxyUsed() {
        return RPGPlusApplication.getConfiguration().isProxyUsed();
    }

    @Override
    public String getProxyURL() {
        return RPGPlusApplication.getConfiguration().getProxyUrlString();
    }

    @Override
    public boolean isCustomSslPublicKeyUsed() {
        return false;
    }

    @Override
    public String getCustomSslPublicKey() {
        return null;
    }

}
