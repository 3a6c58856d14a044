package jp.talveren.rpgplus;

import android.content.SharedPreferences;

/**
 * Keeps the A/B test groups the server assigned to the player in the game's preferences.
 */
public class AbTest {

    public static final String PREFS_KEY = "abTest";

    /**
     * Stores the player's A/B test value from the login reply; a missing value clears the stored one.
     */
    public void updateAbTestValues(SharedPreferences prefs, String abTest) {
        SharedPreferences.Editor editor = prefs.edit();
        if (abTest == null) {
            editor.remove(PREFS_KEY);
        } else {
            editor.putString(PREFS_KEY, abTest);
        }
        editor.commit();
    }
}
