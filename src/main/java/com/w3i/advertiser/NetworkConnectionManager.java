/*
 * Answers network questions for the advertiser code: whether a connection is up, whether it is
 * Wi-Fi, and what the Wi-Fi MAC address is, using ConnectivityManager and WifiManager. One
 * instance is cached in a static field, created from the first context given and kept until
 * release clears it. Most checks catch exceptions and fall back to false or null, so "no active
 * network" and "service unavailable" look the same to callers. The MAC address needs
 * ACCESS_WIFI_STATE and an active Wi-Fi network.
 */
package com.w3i.advertiser;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.w3i.common.Log;
import com.w3i.offerwall.manager.PublisherSharedDataManager;

public class NetworkConnectionManager {

    private static NetworkConnectionManager instance    = null;
    private Context                         context     = null;


    protected NetworkConnectionManager(final Context context) {
        // The application context is kept rather than the caller's, so a passed Activity is not
        // held. A null argument throws here.
        this.context = context.getApplicationContext();
    }

    public static NetworkConnectionManager getInstance(final Context context) {
        if (instance == null) {
            // Once an instance exists, the context argument of later calls is ignored.
            instance = new NetworkConnectionManager(context);
        }

        return instance;
    }

    public static NetworkConnectionManager getInstance() {
        // Without an instance, it is built from the publisher shared context.
        return instance == null ? NetworkConnectionManager.getInstance(PublisherSharedDataManager.getContext()) : instance;
    }

    public boolean isOnCellular() {
        final NetworkConnectionManager ncm = NetworkConnectionManager.getInstance(context);
        // Cellular here means connected but not on Wi-Fi, so any other connected network type also
        // counts.
        return ncm.isConnected() && !ncm.isConnectedToWifi();
    }

    public boolean isConnectedToWifi() {
        ConnectivityManager connectivityManager = null;
        // This starts as true so that any failure reports not-Wi-Fi. For example, with no active
        // network getActiveNetworkInfo returns null, getType throws, and the method returns false.
        boolean cellularPresent = true;

        try {
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI) {
                cellularPresent = false;
            }

        } catch (final Exception e) {
            Log.e("Exception caught in DeviceData in isCellular Module:" + e);
            e.printStackTrace();
        }

        return !cellularPresent;
    }

    public boolean isConnected() {
        boolean isConnected = false;
        ConnectivityManager connectionManager = null;
        
        try {
            connectionManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            if (connectionManager == null) {
                Log.i("The connection manager is not currently available.");
            } else {
                // With no active network getActiveNetworkInfo returns null; the
                // NullPointerException is caught and the result stays false.
                isConnected = connectionManager.getActiveNetworkInfo().isConnected();
            }

        } catch (Exception e) {
            Log.i("The connection manager is not currently available.  Unable to establish a network connection.");
        }

        return isConnected;
    }
    
    public boolean checkWifiAccessPermissions() {
        boolean wifiAccessAvailable = true;
        
        // checkCallingOrSelfPermission passes if either the calling process or this app holds the
        // permission.
        if (context.checkCallingOrSelfPermission("android.permission.ACCESS_WIFI_STATE") != PackageManager.PERMISSION_GRANTED) {
            Log.d("Permission ACCESS_WIFI_STATE is unavailable.");
            Log.d("Unable to access MAC Address.");
            wifiAccessAvailable = false;
        }
        
        return wifiAccessAvailable;
    }

    public String getMacAddress() {
        String macAddress = null;

        // The permission is checked here and again inside getWifiInfo; either failure gives null.
        if (checkWifiAccessPermissions()) {
            WifiInfo wifiInfo = getWifiInfo();
            
            if (wifiInfo != null) {
                try {
                    macAddress = wifiInfo.getMacAddress();
                } catch (final Exception e) {
                    Log.e("Exception caught in getMacAddress module: " + e);
                    e.printStackTrace();
                }
            }
        }

        return macAddress;
    }

    public WifiInfo getWifiInfo() {
        // This uses the context from AdvertiserSharedData, not the instance's own. If that context
        // is null, the exception is caught and the result is null.
        final Context contextTemp = AdvertiserSharedData.getContext();
        WifiInfo wifiInfo = null;
        ConnectivityManager connectivityManager;
        WifiManager wifiManager;

        if (checkWifiAccessPermissions()) {            
            try { 
                connectivityManager = (ConnectivityManager) contextTemp.getSystemService(Context.CONNECTIVITY_SERVICE);
                // Only an active Wi-Fi network yields WifiInfo; on any other network the result
                // stays null without a log entry.
                if (connectivityManager.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI) {
                    wifiManager = (WifiManager) contextTemp.getSystemService(Context.WIFI_SERVICE);
                    if (wifiManager != null) {
                        wifiInfo = wifiManager.getConnectionInfo();
                    } else {
                        Log.i("Wifi Connectivity Status: WIFI NOT PRESENT");
                        wifiInfo = null;
                    } 
                } 
            } catch (final Exception e) {
                Log.e("Exception caught in getWifiInfo module: " + e);
                wifiInfo = null;
            }
        }

        return wifiInfo;
    }

    public void release() {
        // The next getInstance then builds a fresh instance. On this released object, isConnected
        // and isConnectedToWifi catch the null context and report false, while
        // checkWifiAccessPermissions throws.
        instance = null;
        context = null;
    }
}
