package jp.talveren.rpgplus;

import android.content.Context;

import jp.talveren.rpgplus.services.Accelerometer;

/**
 * The device's sensors the game uses: the accelerometer, for shake gestures.
 */
public class Device {

    private final Context mContext;
    private Accelerometer mAccelerometer;

    public Device(Context context) {
        mContext = context;
    }

    public synchronized Accelerometer accelerometer() {
        if (mAccelerometer == null) {
            mAccelerometer = new Accelerometer(mContext);
        }
        return mAccelerometer;
    }
}
