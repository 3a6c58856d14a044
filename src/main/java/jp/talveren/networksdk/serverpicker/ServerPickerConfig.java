/*
 * Shared constants: the preferences file and default-server key, the server list file name, and
 * the host-then-directory URL format.
 */
package jp.talveren.networksdk.serverpicker;

/**
 * Server Picker configuration
 * 
 */
public class ServerPickerConfig {

	public static final String SHARED_PREFS_FILE	= "jp.talveren.networksdk.sharedpreferences";

	public static final String DEFAULT_SERVER		= "defaultServer";

	public static final String SERVER_JSON_FILE		= "server_list.json";

	public static final String SERVER_URL_FORMAT 	= "http://%s/%s";
}
