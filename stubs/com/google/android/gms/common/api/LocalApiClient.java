package com.google.android.gms.common.api;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

/**
 * Stand-in for the sign-in of Google Play services: a local GoogleApiClient that connects when Play
 * services are installed and the device holds a Google account, and is then signed in as that
 * account.
 */
public class LocalApiClient implements GoogleApiClient {
    public static final String GOOGLE_ACCOUNT_TYPE = "com.google";

    private final Context context;
    private String accountName;

    public LocalApiClient(Context context) {
        this.context = context;
    }

    public boolean isConnected() {
        return accountName != null;
    }

    public void connect() {
        if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(context) != ConnectionResult.SUCCESS) {
            return;
        }
        Account[] accounts = AccountManager.get(context).getAccountsByType(GOOGLE_ACCOUNT_TYPE);
        if (accounts.length > 0) {
            accountName = accounts[0].name;
        }
    }

    public void disconnect() {
        accountName = null;
    }

    /** The signed-in account's name; throws while not connected, as the Games calls do. */
    public String getAccountName() {
        if (accountName == null) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
        return accountName;
    }
}
