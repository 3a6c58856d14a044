/*
 * Adds the chat_ignore_list array to the base result as a list of ChatIgnore entries.
 */
package jp.talveren.networksdk.chat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.talveren.networksdk.utils.JSONParsingUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatIgnoreResult extends ChatReturnValue {

  public final List<ChatIgnore> mChatIgnoreList;

  public ChatIgnoreResult(final JSONObject j) {
    super(j);

    final JSONArray array = JSONParsingUtil.getJSONArray(j, "chat_ignore_list");
    // A missing array gives an immutable empty list; a bad element ends the loop, keeping only the
    // entries parsed before it.
    if (array != null) {
      mChatIgnoreList = new ArrayList<ChatIgnore>();

      try {
        for (int i = 0; i < array.length(); i++) {
          mChatIgnoreList.add(new ChatIgnore(array.getJSONObject(i)));
        }
      } catch (final JSONException e) {
        e.printStackTrace();
      }
    } else {
      mChatIgnoreList = Collections.emptyList();
    }
  }

}
