/*
 * Parses chat connection details from JSON: blocked player ids, channel read and write
 * permissions, the chat server URL, a security token and a connect time.
 */
package jp.talveren.networksdk.chat;

import java.util.ArrayList;
import java.util.List;

import jp.talveren.networksdk.utils.JSONParsingUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatInfo {
  public final List<Integer> mBlockedPlayers;
  /**
   * Each array matches its JSON array's length; a slot whose getString fails stays null, and a
   * missing key leaves the whole array null.
   */
  public static class Channel {
    public final String[] mRead;
    public final String[] mWrite;

    public Channel(final JSONObject j) {

      final JSONArray read = JSONParsingUtil.getJSONArray(j, "read");
      if (read != null) {
        mRead = new String[read.length()];

        for (int i = 0; i < mRead.length; i++) {
          try {
            mRead[i] = read.getString(i);
          } catch (final JSONException e) {
            e.printStackTrace();
          }
        }
      }
      else {
        mRead = null;
      }

      final JSONArray write = JSONParsingUtil.getJSONArray(j, "write");
      if (write != null) {
        mWrite = new String[write.length()];
        for (int i = 0; i < mWrite.length; i++) {
          try {
            mWrite[i] = write.getString(i);
          } catch (final JSONException e) {
            e.printStackTrace();
          }
        }
      } else {
        mWrite = null;
      }
    }
  }

  /**
   * Not final; it stays null when "channels" is missing.
   */
  public Channel mChannel;
  public final String mChatServerURL;
  public final String mSecurityToken;
  public final long mWhenToConnect;

  public ChatInfo(final JSONObject j) {
    final JSONArray blocked = JSONParsingUtil.getJSONArray(j, "blocked_players");

    // Never null; elements that getInt rejects are skipped, so the list can be shorter than the
    // JSON array.
    mBlockedPlayers = new ArrayList<Integer>();

    if (blocked != null) {
      for (int i = 0; i < blocked.length(); i++) {
        try {
          mBlockedPlayers.add(blocked.getInt(i));
        } catch (final JSONException e) {
          e.printStackTrace();
        }
      }
    }

    final JSONObject channels = JSONParsingUtil.getJSONObject(j, "channels");
    if (channels != null) {
      mChannel = new Channel(channels);
    }

    mChatServerURL = JSONParsingUtil.getString(j, "chat_server_url");
    mSecurityToken = JSONParsingUtil.getString(j, "security_token");

    mWhenToConnect = JSONParsingUtil.getLong(j, "when_to_connect");

  }
}
