/*
 * Holds one ignore-list entry read from JSON, each field taken through a typed JSONParsingUtil
 * getter and fixed at construction.
 */
package jp.talveren.networksdk.chat;

import java.io.Serializable;
import java.util.Date;

import jp.talveren.networksdk.utils.JSONParsingUtil;

import org.json.JSONObject;

public class ChatIgnore implements Serializable {
  public final long mDatabaseId;
  public final String mExplicitType;
  public final int mId;
  public final long mIgnoredPlayerId;
  public final String mIgnoredPlayerName;
  public final String mPayload;
  public final long mPlayerId;
  public final Date mTimeCreated;
  public final Date mTimeUpdated;
  public final long mUniqueId;
  public final int mVersion;

  /**
   * Absent keys yield whatever JSONParsingUtil's getters return; nothing here checks that required
   * keys are present.
   */
  public ChatIgnore(final JSONObject j) {
    mDatabaseId = JSONParsingUtil.getLong(j, "database_id");
    mExplicitType = JSONParsingUtil.getString(j, "_explicitType");
    mId = JSONParsingUtil.getInt(j, "id");
    mIgnoredPlayerId = JSONParsingUtil.getLong(j, "ignored_player_id");
    mIgnoredPlayerName = JSONParsingUtil.getString(j, "ignored_player_name");
    mPayload = JSONParsingUtil.getString(j, "payload");
    mPlayerId = JSONParsingUtil.getLong(j, "player_id");
    mTimeCreated = JSONParsingUtil.getDate(j, "time_created");
    mTimeUpdated = JSONParsingUtil.getDate(j, "time_updated");
    mUniqueId = JSONParsingUtil.getLong(j, "unique_id");
    mVersion = JSONParsingUtil.getInt(j, "version");
  }
}
