/*
 * Keeps each account's achievements in memory in first-touch order, so a load returns only those
 * unlocked or given steps in this process; step counts and forceReload are ignored. Calls other
 * than load throw unless the client is a connected LocalApiClient.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.LocalApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.achievement.Achievements;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the Google Play Games entry point. Each signed-in account's achievements are kept in
 * memory: those unlocked or given steps in a process are what later loads return. The calls take the
 * stand-in's {@link LocalApiClient} and need it connected.
 */
public final class Games {
    public static final Scope SCOPE_GAMES = new Scope("https://www.googleapis.com/auth/games");
    public static final Achievements Achievements = new LocalAchievements();
    public static final Players Players = new Players() {
        public String getCurrentPlayerId(GoogleApiClient client) {
            // The player id here is a name-based UUID of the account name, stable for an account
            // across runs, whereas the real service issues its own player ids.
            return UUID.nameUUIDFromBytes(accountOf(client).getBytes()).toString();
        }
    };

    private Games() {
    }

    public static String getCurrentAccountName(GoogleApiClient client) {
        return accountOf(client);
    }

    private static String accountOf(GoogleApiClient client) {
        return ((LocalApiClient) client).getAccountName();
    }

    /** One achievement of one account. */
    private static final class Record implements Achievement {
        private final String id;
        private int type = TYPE_STANDARD;

        Record(String id) {
            this.id = id;
        }

        public String getAchievementId() {
            return id;
        }

        public String getName() {
            return id;
        }

        public int getType() {
            return type;
        }
    }

    /** Achievements of every account that signed in, by account name and achievement id. */
    private static final class LocalAchievements implements Achievements {
        private final Map<String, Map<String, Record>> byAccount = new HashMap<String, Map<String, Record>>();

        private synchronized Record record(GoogleApiClient client, String id) {
            Map<String, Record> records = byAccount.get(accountOf(client));
            if (records == null) {
                records = new LinkedHashMap<String, Record>();
                byAccount.put(accountOf(client), records);
            }
            Record record = records.get(id);
            if (record == null) {
                record = new Record(id);
                records.put(id, record);
            }
            return record;
        }

        public Intent getAchievementsIntent(GoogleApiClient client) {
            accountOf(client);
            return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
        }

        public synchronized PendingResult<LoadAchievementsResult> load(GoogleApiClient client, boolean forceReload) {
            final Status status;
            final List<Achievement> list = new ArrayList<Achievement>();
            if (client.isConnected()) {
                status = new Status(Status.SUCCESS);
                Map<String, Record> records = byAccount.get(accountOf(client));
                if (records != null) {
                    list.addAll(records.values());
                }
            } else {
                status = new Status(Status.SIGN_IN_REQUIRED);
            }
            return new PendingResult<LoadAchievementsResult>(new LoadAchievementsResult() {
                public Status getStatus() {
                    return status;
                }

                public AchievementBuffer getAchievements() {
                    return new AchievementBuffer(list);
                }
            });
        }

        public synchronized void setSteps(GoogleApiClient client, String id, int numSteps) {
            record(client, id).type = Achievement.TYPE_INCREMENTAL;
        }

        public synchronized void unlock(GoogleApiClient client, String id) {
            record(client, id);
        }
    }
}
