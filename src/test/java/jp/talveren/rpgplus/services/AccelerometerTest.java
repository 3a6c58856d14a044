/*
 * Registers a Robolectric accelerometer sensor and attaches a counting ShakeListener to
 * Accelerometer. It then pushes events through the shadow SensorManager to the listeners
 * Accelerometer registered on activate(). Two readings of plain gravity on z count no shake, and a
 * reading of (12, 9, 20) counts one. After deactivate() the SensorManager holds no listeners.
 */
package jp.talveren.rpgplus.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

/**
 * Shaking the device on the map: once the accelerometer is active, a sharp jolt tells the shake listeners, while
 * the device lying still does not; after deactivation nothing is heard.
 */
@RunWith(RobolectricTestRunner.class)
public class AccelerometerTest {

    /**
     * A field rather than a local variable, so the anonymous listener can increment it.
     */
    private int shakes;

    private static SensorEvent event(Sensor sensor, float x, float y, float z) {
        return SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[] {x, y, z}).build();
    }

    @Test
    public void joltTellsListenersWhileActive() {
        Context context = RuntimeEnvironment.getApplication();
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // The sensor is added before Accelerometer is built and activated, so the sensor manager
        // has an accelerometer to hand out.
        shadowOf(sensorManager).addSensor(sensor);

        Accelerometer accelerometer = new Accelerometer(context);
        accelerometer.addListener(new ShakeListener() {
            @Override
            public void onShake() {
                shakes++;
            }
        });
        accelerometer.activate();

        // A device lying still reads one g on z; it is sent twice, and neither reading counts as a
        // shake.
        shadowOf(sensorManager).sendSensorEventToListeners(event(sensor, 0, 0, SensorManager.GRAVITY_EARTH));
        shadowOf(sensorManager).sendSensorEventToListeners(event(sensor, 0, 0, SensorManager.GRAVITY_EARTH));
        assertEquals(0, shakes);

        // Magnitude sqrt(144 + 81 + 400) = 25, about 2.5 g, which counts as exactly one shake.
        shadowOf(sensorManager).sendSensorEventToListeners(event(sensor, 12, 9, 20));
        assertEquals(1, shakes);

        accelerometer.deactivate();
        // deactivate() leaves no listener on the SensorManager, so later events cannot reach
        // Accelerometer.
        assertEquals(0, shadowOf(sensorManager).getListeners().size());
    }
}
