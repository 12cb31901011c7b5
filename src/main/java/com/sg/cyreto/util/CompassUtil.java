/*
 * Turns accelerometer and magnetometer readings into a compass heading. start registers for both
 * sensors, and each event stores the latest reading of its type. Once both readings exist, the
 * rotation matrix and azimuth are computed and passed to CompassListener. stop unregisters both
 * sensors.
 */
package com.sg.cyreto.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 由加速度和磁场传感器算出手机朝向（0-360°，0 为正北，顺时针增大）
 */
public class CompassUtil implements SensorEventListener {
    private final SensorManager sensorManager;
    private CompassListener listener;
    private float[] gravity;
    private float[] geomagnetic;

    public interface CompassListener {
        void onDegree(float degree);
    }

    public CompassUtil(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setListener(CompassListener listener) {
        this.listener = listener;
    }

    public void start() {
        for (int type : new int[]{Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD}) {
            Sensor sensor = sensorManager.getDefaultSensor(type);
            if (sensor != null) {
                // A missing sensor is skipped, so a device lacking either sensor never reports a
                // heading.
                sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
            }
        }
    }

    public void stop() {
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // Values are cloned because the system may reuse the event's array.
            gravity = event.values.clone();
        } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            geomagnetic = event.values.clone();
        }
        float[] rotation = new float[9];
        if (gravity == null || geomagnetic == null || listener == null
                || !SensorManager.getRotationMatrix(rotation, null, gravity, geomagnetic)) {
            return;
        }
        float[] orientation = new float[3];
        SensorManager.getOrientation(rotation, orientation);
        // The azimuth comes in radians from -π to π. For example, -90° becomes (-90 + 360) % 360 =
        // 270°.
        listener.onDegree((float) ((Math.toDegrees(orientation[0]) + 360) % 360));
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
