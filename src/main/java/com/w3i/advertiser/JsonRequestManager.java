/*
 * Base class for request-body builders. It keeps the Device given at construction and turns its
 * identifiers into a UDIDs collection tagged with keys "3" to "7". If any step throws, the result
 * is null rather than partly filled, and the request models' setUdids then rejects it.
 */
package com.w3i.advertiser;

import com.w3i.common.Log;
import com.w3i.common.UDIDs;

public class JsonRequestManager {

    private Device device;

    public JsonRequestManager(Device device) {
        this.device = device;
    }

    protected Device getDevice() {
        return this.device;
    }

    protected UDIDs generateUdidJsonCollection() {
        UDIDs udidJsonCollection = null;
        try {
            udidJsonCollection = new UDIDs();
            // A null device makes this call throw NullPointerException; it is caught below and the
            // method returns null.
            udidJsonCollection.addUDID("3", device.getAndroidDeviceID());
            udidJsonCollection.addUDID("4", device.getAndroidID());
            udidJsonCollection.addUDID("5", device.getAndroidSerialNumber());
            udidJsonCollection.addUDID("6", device.getWlanMacAddress());
            udidJsonCollection.addUDID("7", device.getW3iDeviceId());
        } catch (final Exception e) {
            Log.d("AdvertiserJsonRequestManager: Unexpected exception caught in generateUdidJsonCollection().");
            e.printStackTrace();
            udidJsonCollection = null;
        }

        return udidJsonCollection;
    }
}
