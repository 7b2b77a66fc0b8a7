/*
 * Listens to the accelerometer and asks BattleUi to try a reload when the x-axis reading jumps
 * sharply while the game scene is playing. start() creates and registers a fresh listener after
 * unregistering the one held by the previously started detector, which is kept in a static field.
 * Readings are ignored while paused, when not playing, and within 500 ms of the last shake.
 */
package com.solbelor.strikeforce.gunplay;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

import com.solbelor.strikeforce.config.GameConfig;
import com.solbelor.strikeforce.game.level.GameScene;
import com.solbelor.strikeforce.shop.BattleUi;

public final class ShakeDetector {
    private SensorManager sensorManager;
    private Sensor accelerometer;
    private SensorEventListener listener;
    /**
     * Baseline reading: replaced by any reading below 5 that arrives outside the cool-down, and by
     * the peak on each shake.
     */
    private float lastPeak;
    /**
     * Starts at construction time, so readings in the first 500 ms after that are ignored as well.
     */
    private long lastShakeTime;
    private WeaponManager owner;
    // The detector whose listener is registered: a new one (a new weapon manager) takes its place.
    private static ShakeDetector registered;

    public ShakeDetector() {
        lastShakeTime = System.currentTimeMillis();
    }

    public final void start(WeaponManager manager, Context context) {
        if (registered != null) {
            registered.sensorManager.unregisterListener(registered.listener);
        }
        registered = this;
        owner = manager;
        sensorManager = (SensorManager) context
                .getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        listener = new SensorEventListener() {
            @Override
            public final void onAccuracyChanged(Sensor sensor, int accuracy) {
            }

            // A sharp rise on the x axis after a low reading counts as a shake
            @Override
            public final void onSensorChanged(SensorEvent event) {
                if (GameScene.current.isPaused()) {
                    return;
                } else if (GameScene.current.isPlaying()) {
                    float accel = event.values[0];
                    long now = System.currentTimeMillis();
                    if (now - lastShakeTime > 500L) {
                        // Example: a baseline of 1.5 and then a reading of 10 rise by 8.5 and
                        // count as a shake. A reading of 9 on a baseline of 2 rises only 7, and
                        // since it is at least 5 the baseline stays unchanged.
                        if (accel >= 5.0F) {
                            if (accel - lastPeak >= 8.0F) {
                                lastShakeTime = System.currentTimeMillis();
                                lastPeak = accel;
                                // owner is only checked for null here; the reload request itself
                                // goes through the BattleUi singleton.
                                if (owner == null) {
                                    if (GameConfig.debug)
                                        Log.e("tester", "the gunNode is null");
                                } else {
                                    BattleUi.getInstance().tryReload();
                                }
                            }
                        } else {
                            lastPeak = accel;
                        }
                    }
                }
            }
        };
        sensorManager.registerListener(listener, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
    }
}
