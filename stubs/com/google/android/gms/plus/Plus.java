package com.google.android.gms.plus;

import com.google.android.gms.common.api.Scope;

/**
 * Stand-in for the Google+ API entry point: its sign-in scope.
 */
public final class Plus {
    public static final Scope SCOPE_PLUS_LOGIN = new Scope("https://www.googleapis.com/auth/plus.login");

    private Plus() {
    }
}
