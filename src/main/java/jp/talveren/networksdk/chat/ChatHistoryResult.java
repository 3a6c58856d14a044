/*
 * Adds the parsed chat_history object to the base result, or null when the key is absent.
 */
package jp.talveren.networksdk.chat;

import jp.talveren.networksdk.utils.JSONParsingUtil;

import org.json.JSONObject;

public class ChatHistoryResult extends ChatReturnValue {
  public final ChatHistory mChatHistory;

  public ChatHistoryResult(final JSONObject j) {
    super(j);

    if (j.has("chat_history")) {
      mChatHistory = new ChatHistory(JSONParsingUtil.getJSONObject(j, "chat_history"));
    } else {
      mChatHistory = null;
    }
  }
}
