/*
 * Ties the device accelerometer to shake listeners. activate registers the ShakeDetector, built
 * with this instance, for accelerometer events, and deactivate unregisters it. Listeners are kept
 * in a copy-on-write list. The static accessors give read and write access to the listener list,
 * the two thresholds and the filtered acceleration to any code holding the instance.
 */
package jp.talveren.rpgplus.services;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.ShakeDetector;

/**
 * The device's accelerometer while the map is shown: once activated, it tells its {@link ShakeListener}s when the
 * player shakes the device (the detection is {@link ShakeDetector}'s).
 */
public class Accelerometer {

    private final SensorManager mSensorManager;
    private final ShakeDetector mDetector = new ShakeDetector(this, (byte) 0);
    /**
     * A copy-on-write list gives each iteration a snapshot, so adding or removing a listener while
     * the list is being walked doesn't throw.
     */
    private final List<ShakeListener> mListeners = new CopyOnWriteArrayList<ShakeListener>();
    /**
     * Both thresholds start at standard gravity, about 9.81 m/s².
     */
    private float mShakeThreshold = SensorManager.GRAVITY_EARTH;
    private float mLastShakeThreshold = SensorManager.GRAVITY_EARTH;
    private float mFilteredAcceleration;
    private boolean mActive;

    public Accelerometer(Context context) {
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public synchronized void activate() {
        if (!mActive && mSensorManager != null) {
            Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            // mActive stays false when there is no accelerometer or registration fails, so a later
            // activate tries again and deactivate does nothing.
            mActive = sensor != null && mSensorManager.registerListener(mDetector, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public synchronized void deactivate() {
        if (mActive) {
            // mSensorManager is non-null here, since mActive only becomes true after registering
            // with it.
            mSensorManager.unregisterListener(mDetector);
            mActive = false;
        }
    }

    public void addListener(ShakeListener listener) {
        // Keeps each listener at most once, so a single removeListener call takes it out.
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeListener(ShakeListener listener) {
        mListeners.remove(listener);
    }

    public static List<ShakeListener> getListeners(Accelerometer accelerometer) {
        return accelerometer.mListeners;
    }

    public static float getShakeThreshold(Accelerometer accelerometer) {
        return accelerometer.mShakeThreshold;
    }

    public static void setShakeThreshold(Accelerometer accelerometer, float value) {
        accelerometer.mShakeThreshold = value;
    }

    public static float getLastShakeThreshold(Accelerometer accelerometer) {
        return accelerometer.mLastShakeThreshold;
    }

    public static void setLastShakeThreshold(Accelerometer accelerometer, float value) {
        accelerometer.mLastShakeThreshold = value;
    }

    public static float getFilteredAcceleration(Accelerometer accelerometer) {
        return accelerometer.mFilteredAcceleration;
    }

    public static void setFilteredAcceleration(Accelerometer accelerometer, float value) {
        accelerometer.mFilteredAcceleration = value;
    }
}
