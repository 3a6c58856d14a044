package com.google.android.gms.appstate;

import com.google.android.gms.common.api.Scope;

/**
 * Stand-in for the App State API entry point: its scope.
 */
public final class AppStateManager {
    public static final Scope SCOPE_APP_STATE = new Scope("https://www.googleapis.com/auth/appstate");

    private AppStateManager() {
    }
}
