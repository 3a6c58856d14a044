package jp.talveren.rpgplus.activities.map;

/**
 * Told when a login with the game server (such as linking a Google account) has completed, with the server's
 * response code.
 */
public interface LoginListener {

    void onLoginCompleted(int response);
}
