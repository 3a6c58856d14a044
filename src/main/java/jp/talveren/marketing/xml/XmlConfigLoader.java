/*
 * Reads a compiled XML resource and copies its key-value settings into a Config object.
 * loadConfigFromXml walks the parser events; at each element with attributes it takes the first
 * attribute's value as the key and, if the very next event is text, passes that text to
 * setSetting. setSetting trims the text and assigns it to the Config field whose key matches
 * case-insensitively, parsing integers and booleans. A parse or read error is logged and ends the
 * walk, so fields set before it keep their new values.
 */
package jp.talveren.marketing.xml;

import android.content.Context;
import android.content.res.XmlResourceParser;

import java.io.IOException;

import jp.talveren.marketing.Config;
import jp.talveren.marketing.utils.Logger;

import org.xmlpull.v1.XmlPullParserException;

public class XmlConfigLoader {
    private static final String TAG = XmlConfigLoader.class.getCanonicalName();

    /**
     * Loading Configuration file from a resource file.
     *
     * XML configuration is made of key-value pairs.
     * The types and description for each field can be found in the Config class.
     * see {@link Config}
     */
    public void loadConfigFromXml(Context context, int resId, Config conf) {
        XmlResourceParser xml = context.getResources().getXml(resId);
        try {
            int eventType = xml.getEventType();
            while (eventType != XmlResourceParser.END_DOCUMENT) {
                // getAttributeCount returns -1 unless the parser is on a start tag, so this test
                // picks only elements that have attributes; for example, <item
                // name="syncRetryCount">3</item> gives key "syncRetryCount" and text "3", whatever
                // the element is called.
                if (xml.getAttributeCount() > 0) {
                    String key = xml.getAttributeValue(0);
                    // An empty element yields END_TAG here instead of TEXT, so it is logged and
                    // skipped; the next() call below then moves past that end tag.
                    if(xml.next() == XmlResourceParser.TEXT) {
                        setSetting(conf, key, xml.getText());
                    } else {
                        Logger.e(TAG, "Configuration file is probably not well formated, skipping field :" + xml.getName());
                    }
                }
                eventType = xml.next();
            }
        } catch (XmlPullParserException e) {
            Logger.ex(TAG, "Invalid configuration file ", e);
        } catch (IOException e) {
            Logger.ex(TAG, "Invalid configuration file ", e);
        }
        // The parser is closed after either catch too, because neither handler rethrows.
        xml.close();
    }

    /**
     * Maps a setting key to the Config path and casts the setting value to the correct type.
     *
     * @param settingKey key (name) from string-value pair
     * @param settingVal value from string-value pair
     */
    private void setSetting(Config config, String settingKey, String settingVal){
        // Either value can be null, and both cases are rejected before trim() is called on the
        // value.
        if (settingKey == null || settingVal == null) {
            Logger.w(TAG, "null key not allowed for value " + settingVal);
            return;
        }

        // Trimming lets text that spans several lines in the XML, such as "\n  500\n", be read as
        // 500.
        settingVal = settingVal.trim();

        // Keys match regardless of case, so "REQUESTDELAYMILLIS" also sets requestDelayMillis.
        if (settingKey.equalsIgnoreCase("requestDelayMillis")){
            config.requestDelayMillis = Integer.parseInt(settingVal);
        }else if (settingKey.equalsIgnoreCase("syncFrequencyMillis")){
            config.syncFrequencyMillis = Integer.parseInt(settingVal);
        }else if (settingKey.equalsIgnoreCase("syncRetryCount")){
            config.syncRetryCount = Integer.parseInt(settingVal);
        } else if (settingKey.equalsIgnoreCase("syncStartMinEventCount")){
            config.syncStartMinEventCount = Integer.parseInt(settingVal);
        } else if (settingKey.equalsIgnoreCase("requestMaxRetryCount")){
            config.requestMaxRetryCount = Integer.parseInt(settingVal);
        } else if (settingKey.equalsIgnoreCase("eventDefaultBatchSize")){
            config.eventDefaultBatchSize = Integer.parseInt(settingVal);
        } else if (settingKey.equalsIgnoreCase("sessionTimeOutMillis")){
            config.sessionTimeOutMillis = Integer.parseInt(settingVal);
        } else if (settingKey.equalsIgnoreCase("isProduction")){
            // Boolean.parseBoolean gives true only for "true" in any case; "yes" or "1" gives
            // false.
            config.isProduction = Boolean.parseBoolean(settingVal);
        } else if (settingKey.equalsIgnoreCase("debug") || settingKey.equalsIgnoreCase("isDebug")){
            config.isDebug = Boolean.parseBoolean(settingVal);
        } else if (settingKey.equalsIgnoreCase("useAndroidID")) {
            config.useAndroidID = Boolean.parseBoolean(settingVal);
        } else if (settingKey.equalsIgnoreCase("analyticApiKey")) {
            // String settings keep the trimmed text as it is, with no further checks.
            config.analyticApiKey = settingVal;
        } else if (settingKey.equalsIgnoreCase("analyticGameSecret")) {
            config.analyticGameSecret = settingVal;
        } else if (settingKey.equalsIgnoreCase("analyticGameKey")) {
            config.analyticGameKey = settingVal;
        } else if (settingKey.equalsIgnoreCase("marketingGameSecret")) {
            config.marketingGameSecret = settingVal;
        } else if (settingKey.equalsIgnoreCase("marketingGameKey")) {
            config.marketingGameKey = settingVal;
        } else if (settingKey.equalsIgnoreCase("databaseMaximumSizeMb")) {
            config.databaseMaximumSizeMb = Integer.parseInt(settingVal);
        } else if (settingKey.equalsIgnoreCase("analyticsUrl")) {
            config.analyticsUrl = settingVal;
        } else if (settingKey.equalsIgnoreCase("marketingUrl")) {
            config.marketingUrl = settingVal;
        } else if (settingKey.equalsIgnoreCase("checkConnectionUrl")) {
            config.checkConnectionUrl = settingVal;
        } else {
            // An unrecognised key leaves the Config unchanged apart from this warning.
            Logger.w(TAG, "Unknown key " + settingKey);
        }
    }
}
