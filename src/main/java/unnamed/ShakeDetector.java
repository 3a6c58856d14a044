/*
 * Turns accelerometer readings into shake events. Each reading's magnitude feeds a decaying
 * running value of its changes, and every ShakeListener on the Accelerometer is notified on each
 * reading where that value exceeds 3.0.
 */
package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import java.util.Iterator;

import jp.talveren.rpgplus.services.Accelerometer;
import jp.talveren.rpgplus.services.ShakeListener;

public final class ShakeDetector implements SensorEventListener {
    final Accelerometer accelerometer;

    private ShakeDetector(Accelerometer accelerometer) {
        this.accelerometer = accelerometer;
    }

    public ShakeDetector(Accelerometer accelerometer, byte marker) {
        this(accelerometer);
    }

    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public final void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // The previous magnitude moves into the last-threshold slot before the new magnitude, the
        // square root of x*x + y*y + z*z, replaces it.
        Accelerometer.setLastShakeThreshold(this.accelerometer, Accelerometer.getShakeThreshold(this.accelerometer));
        Accelerometer.setShakeThreshold(this.accelerometer, (float) Math.sqrt((x * x) + (y * y) + (z * z)));
        // Running value = 0.9 times its old value plus the change in magnitude. For example, 2.0
        // with a rise from 9.8 to 11.0 gives 1.8 + 1.2 = 3.0, which does not exceed 3.0.
        Accelerometer.setFilteredAcceleration(this.accelerometer, (Accelerometer.getFilteredAcceleration(this.accelerometer) * 0.9F) + (Accelerometer.getShakeThreshold(this.accelerometer) - Accelerometer.getLastShakeThreshold(this.accelerometer)));
        if (Accelerometer.getFilteredAcceleration(this.accelerometer) > 3.0F && !Accelerometer.getListeners(this.accelerometer).isEmpty()) {
            Iterator it = Accelerometer.getListeners(this.accelerometer).iterator();
            while (it.hasNext()) {
                ((ShakeListener) it.next()).onShake();
            }
        }
    }
}
