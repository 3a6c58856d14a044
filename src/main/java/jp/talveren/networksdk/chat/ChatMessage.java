/*
 * Reads one chat message from JSON, flattening the nested sender and receiver objects into id and
 * name fields and copying the tags into a list.
 */
package jp.talveren.networksdk.chat;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.talveren.networksdk.utils.JSONParsingUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatMessage implements Serializable {
  public final String mBody;

  public final String mChannel;

  public final Date mCreatedAt;

  public final String mId;
  public final long mSenderId;
  public final String mSenderName;
  public final long mReceiverId;
  public final String mReceiverName;
  public final List<String> mTags;

  public ChatMessage (final JSONObject j) throws JSONException {
    mBody = JSONParsingUtil.getString(j, "body");
    mChannel = JSONParsingUtil.getString(j, "channel");
    mCreatedAt = JSONParsingUtil.getDate(j, "created_at");
    mId = JSONParsingUtil.getString(j, "id");

    // A missing sender gives id 0 and a null name; the receiver below follows the same rule.
    final JSONObject sender = JSONParsingUtil.getJSONObject(j, "sender");
    if (sender != null) {
      mSenderId = JSONParsingUtil.getLong(sender, "id");
      mSenderName = JSONParsingUtil.getString(sender, "name");
    } else {
      mSenderId = 0L;
      mSenderName = null;
    }

    final JSONObject receiver = JSONParsingUtil.getJSONObject(j, "receiver");
    if (receiver != null) {
        mReceiverId = JSONParsingUtil.getLong(receiver, "id");
        mReceiverName = JSONParsingUtil.getString(receiver, "name");
    } else {
        mReceiverId = 0L;
        mReceiverName = null;
    }


    final JSONArray tags = JSONParsingUtil.getJSONArray(j, "tags");
    // mTags is null for a missing or empty array, so it is never an empty list and callers must
    // null-check it.
    if (tags != null && tags.length() > 0) {
      mTags = new ArrayList<String>();

      for (int i = 0; i < tags.length(); i++) {
        // A non-string tag throws JSONException out of the constructor, which also aborts
        // ChatHistory's parse.
        mTags.add(tags.getString(i));
      }
    }
    else {
      mTags = null;
    }
  }
}
