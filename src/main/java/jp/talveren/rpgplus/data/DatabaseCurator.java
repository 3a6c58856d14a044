/*
 * Keeps a stored set of database version names and opens the newest one that loads and passes
 * validation. The set lives in shared preferences as one space-separated string:
 * getCandidateVersions reads it and updateCandidateVersions writes it. openNewestWorkingDatabase
 * tries the highest remaining version again and again, dropping and clearing each one that fails.
 * If every one fails, it makes one more try with the built-in default version. It then clears
 * every other cached version and stores only the one it opened. The static openedVersion is
 * written during a try and read afterwards, so a try must finish before dismissRemainingCandidates
 * runs.
 */
package jp.talveren.rpgplus.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.io.File;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ExecutionException;

import jp.talveren.databasesdk.DatabaseAdapter;
import jp.talveren.databasesdk.DatabaseAgent;
import jp.talveren.rpgplus.Controller;
import jp.talveren.rpgplus.RPGPlusApplication;
import jp.talveren.assetloader.types.SQLiteFile;
import jp.talveren.rpgplus.utils.AssetUtils;
import jp.talveren.core.utils.FutureResult;

public class DatabaseCurator {
    /**
     * Version opened by the last successful try. It is reset to null at the start of each open
     * attempt, and dismissRemainingCandidates reads it to decide which cached file to keep.
     */
    private static String openedVersion;

    public static String getHighestCandidateVersion() {
        return findHighestVersion(getCandidateVersions());
    }

    /**
     * Scans every version and keeps each one that Controller.isMoreRecentVersion ranks above the
     * current best, starting from the empty string, so an empty set returns the empty string.
     */
    public static String findHighestVersion(Set<String> databaseVersions) {
        String highestVersion = "";
        for (String version : databaseVersions) {
            if (Controller.isMoreRecentVersion(version, highestVersion)) {
                highestVersion = version;
            }
        }
        return highestVersion;
    }

    /**
     * Reads, changes and writes the stored set; adding a version already present leaves the set as
     * it was, but the string is still written again.
     */
    public static void addCandidateDatabase(String version) {
        Set<String> databases = getCandidateVersions();
        databases.add(version);
        updateCandidateVersions(databases);
    }

    /**
     * Returns an opened agent or null. Along the way it rewrites the stored set to hold only the
     * opened version, or nothing, and on success puts that version in
     * RPGPlusApplication.sDatabaseVersionInUse.
     */
    public static DatabaseAgent openNewestWorkingDatabase(Context context) {
        DatabaseAgent agent = null;
        Set<String> databases = getCandidateVersions();
        openedVersion = null;

        // Each failed try removes the version it picked from the set, so the loop shrinks the set
        // until one version opens or none remain.
        while (agent == null && databases.isEmpty() == false) {
            agent = auditionHighestCandidate(context, databases);
        }

        if (agent == null) {
            // All known databases failed. Revert to default database and start from square one.
            String defaultDatabase = "dr_20140723_1";
            // The default is added again because the loop removed it when it failed; this retry
            // runs it through the same load-and-validate path once more.
            databases.add(defaultDatabase);
            agent = auditionHighestCandidate(context, databases);
        }

        if (agent != null) {
            RPGPlusApplication.sDatabaseVersionInUse = openedVersion;
        }
        // Runs whether or not a database opened; with openedVersion still null, nothing is added
        // back and the stored set ends up empty.
        dismissRemainingCandidates(context, databases);
        return agent;
    }

    /**
     * Tries to open the highest candidate version. If it cannot be opened or is invalid, its file is
     * cleared and it is removed from the candidates.
     */
    private static DatabaseAgent auditionHighestCandidate(Context context, Set<String> candidates) {
        String auditionee = findHighestVersion(candidates);
        String server = RPGPlusApplication.getConfiguration().getAssetNetworkCdnUrlString();
        String auditioneePath = AssetUtils.getSqliteNetworkAssetPath(auditionee);
        DatabaseAgent test = null;
        File file = null;
        try {
            // Blocks until the SQLite asset for this version is loaded from the CDN URL plus the
            // version's asset path; any exception from here on takes the failure branch below.
            file = (File) RPGPlusApplication.assets().loadSync(SQLiteFile.class, server,
                    auditioneePath, null);
            String secret = fastInverseSquareRoot(null);
            // Opens the file as an encrypted database with the key from fastInverseSquareRoot;
            // openedVersion is set only after validation passes.
            test = DatabaseAgent.newEncrypted(context, file.getAbsolutePath(), secret);
            throwIfDatabaseInvalid(test);

            openedVersion = auditionee;
        } catch (Exception e) {
            // On any failure the half-opened agent is closed, the cached file is cleared through
            // the SQLiteFile parser, and the version leaves the candidate set so the caller's loop
            // moves on.
            if (test != null) {
                test.close();
            }
            RPGPlusApplication.assets().getParser(SQLiteFile.class).clear(auditioneePath);
            candidates.remove(auditionee);

            // A failed version that was also the downloaded dataset is unrecorded there, so
            // getCandidateVersions no longer picks it up from that source.
            if (auditionee.equals(RPGPlusApplication.getDownloadedDataset())) {
                RPGPlusApplication.updateDownloadedDataset("");
            }
            test = null;
        }
        return test;
    }

    private static void throwIfDatabaseInvalid(DatabaseAgent database) throws Exception {
        // The validity check runs as a database task and hands its answer back through the
        // FutureResult; this thread then blocks on get until the answer arrives.
        final FutureResult<Boolean> result = new FutureResult<Boolean>();
        database.new DatabaseTask() {
            @Override
            protected void doInBackground(DatabaseAdapter adapter) {
                result.returnSuccess(RPGPlusApplication.database().isDatabaseValid(adapter));
            }
        }.execute();
        boolean valid = false;
        // Interrupted and ExecutionException waits are swallowed and get is tried again; the loop
        // leaves only by the break on true or by the thrown Exception on false.
        do {
            try {
                valid = result.get();
                if (valid == false) {
                    throw new Exception("Database invalid!");
                }
                break;
            } catch (InterruptedException ignore) {
            } catch (ExecutionException e) {
            }
        } while (true);
    }

    private static void dismissRemainingCandidates(Context context, Set<String> databases) {
        for (String version : databases) {
            // Clears the file of every cached version other than the opened one; equals is called
            // on openedVersion, so this expects openedVersion to be set whenever the set still
            // holds versions.
            if (openedVersion.equals(version) == false) {
                String path = AssetUtils.getSqliteNetworkAssetPath(version);
                RPGPlusApplication.assets().getParser(SQLiteFile.class).clear(path);
            }
        }
        // The stored set is then replaced by just the opened version, so the next start tries only
        // that version plus the default that getCandidateVersions always adds.
        databases.clear();
        if (openedVersion != null) {
            databases.add(openedVersion);
        }
        updateCandidateVersions(databases);
    }

    /**
     * Builds the database key by interleaving the characters of two arrays.
     */
    private static String fastInverseSquareRoot(String x) {
        char[] first = new char[] { 'K', 'E', 'Y', '_', 'P', 'A', 'R', 'T', '_', '1' };
        char[] second = new char[] { 'K', 'E', 'Y', '_', 'P', 'A', 'R', 'T', '_', '2' };
        int n = first.length;
        StringBuilder blah = new StringBuilder();
        // Takes one character from each array per index, so two n-character arrays give a
        // 2n-character key; for example {a,b} and {c,d} give acbd. The second array must be at
        // least as long as the first.
        for (int i = 0; i < n; i++) {
            blah.append(first[i]);
            blah.append(second[i]);
        }
        return blah.toString();
    }

    // *********************************************
    // DATABASE UPDATE SYSTEM
    // *********************************************
    /**
     * In order to manage database updates, we need to remember which databases exist.
     */
    private static Set<String> getCandidateVersions() {
        // These three names form only the fallback used when no stored value exists yet; the empty
        // string is removed because the active or downloaded dataset may be empty.
        Set<String> connections = new HashSet<String>();
        String defaultDatabase = "dr_20140723_1";
        connections.add(defaultDatabase);
        String publicDatabase = RPGPlusApplication.getActiveDataset();
        connections.add(publicDatabase);
        String limboDatabase = RPGPlusApplication.getDownloadedDataset();
        connections.add(limboDatabase);
        connections.remove("");

        // Once the preference exists, its stored value replaces the fallback entirely; the default
        // version is still added so it is always a candidate.
        String token = RPGPlusApplication.getSharedPreferences().getString("availableDatabaseVersion", stringSetToString(connections));
        Set<String> known = stringToStringSet(token);
        known.add(defaultDatabase);
        return known;
    }

    private static void updateCandidateVersions(Set<String> databaseVersions) {
        String storedDatabaseVersions = stringSetToString(databaseVersions);
        SharedPreferences sharedPref = RPGPlusApplication.getSharedPreferences();
        Editor sharedPrefEd = sharedPref.edit();
        sharedPrefEd.putString("availableDatabaseVersion", storedDatabaseVersions);
        // commit writes synchronously, so the new set is saved before the caller goes on.
        sharedPrefEd.commit();
    }

    /**
     * A Set<String> like { "foo", "bar" } becomes "foo bar"
     */
    private static String stringSetToString(Set<String> versions) {
        Iterator<String> it = versions.iterator();
        String token = "";
        while (it.hasNext()) {
            // Each entry is prefixed with a space and trim drops the leading one, so the order
            // follows HashSet iteration and an empty set yields the empty string.
            token += " " + it.next();
        }
        return token.trim();
    }

    /**
     * A String with individual words like "foo bar" becomes a Set<String> like { "foo", "bar" }
     */
    private static Set<String> stringToStringSet(String spaceSeparatedStrings) {
        // Splits on single spaces, so the empty string yields a set holding one empty string.
        String[] strings = spaceSeparatedStrings.split(" ");
        Set<String> set = new HashSet<String>();
        for (String version : strings) {
            set.add(version);
        }
        return set;
    }

    /**
     * All members are static, and the private constructor stops instances from being made.
     */
    private DatabaseCurator() {
    }
}
