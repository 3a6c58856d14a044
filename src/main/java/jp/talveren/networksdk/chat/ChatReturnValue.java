package jp.talveren.networksdk.chat;

import org.json.JSONObject;

/**
 * Base of the chat server's answers, which all carry a "success" flag beside their data.
 */
public class ChatReturnValue {
    public final boolean mSuccess;

    public ChatReturnValue(final JSONObject j) {
        mSuccess = j.optBoolean("success", false);
    }
}
