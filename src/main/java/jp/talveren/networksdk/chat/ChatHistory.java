/*
 * Turns a chat history JSON object, whose keys are channel names, into a map from each channel to
 * its parsed messages, with the "success" key left out.
 */
package jp.talveren.networksdk.chat;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import jp.talveren.networksdk.utils.JSONParsingUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatHistory implements Serializable {
  public final Map<String, ArrayList<ChatMessage>> mChannels;

  public ChatHistory(final JSONObject j) {
    mChannels = new HashMap<String, ArrayList<ChatMessage>>();
    try {
        // A JSONException stops parsing, but channels already added stay in the map.
        parseChannels(j);
    } catch (final JSONException e) {
        e.printStackTrace();
    }
  }

  private void parseChannels(final JSONObject j) throws JSONException {
    final Iterator<String> keys = j.keys();

    while(keys.hasNext()) {
      final String channelName = keys.next();
      if (!channelName.equals("success")) {
        final JSONArray array = JSONParsingUtil.getJSONArray(j, channelName);
        // Keys for which JSONParsingUtil.getJSONArray yields null are skipped and get no entry.
        if (array != null) {
          final ArrayList<ChatMessage> channel = parseMessages(array);
          mChannels.put(channelName, channel);
        }
      }
    }
  }

  private ArrayList<ChatMessage> parseMessages(final JSONArray array) throws JSONException {
    final ArrayList<ChatMessage> channelMessages = new ArrayList<ChatMessage>();
    for (int i = 0; i < array.length(); i++) {
      // Throws if an element is not an object, and ChatMessage can throw too; either aborts the
      // whole history parse.
      final JSONObject message = array.getJSONObject(i);
      final ChatMessage msg = new ChatMessage(message);
      channelMessages.add(msg);
    }
    return channelMessages;
  }

}
