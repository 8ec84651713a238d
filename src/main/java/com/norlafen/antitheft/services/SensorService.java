/*
 * Watches the accelerometer and, when movement passes a user-chosen sensitivity, opens the
 * EnterPin screen with the MotionDetection extra and stops itself. onCreate goes foreground on
 * Android O and later and takes a partial wake lock for at most 10 minutes. It also resets the
 * motion flags in "prefrences", maps the stored motionSens level to a threshold and registers for
 * accelerometer events. onSensorChanged turns each reading into a smoothed change of total
 * acceleration and compares it with that threshold. onDestroy unregisters and releases the wake
 * lock if it is still held.
 */
package com.norlafen.antitheft.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ServiceInfo;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;
import android.widget.Toast;

import com.norlafen.antitheft.R;
import com.norlafen.antitheft.activities.EnterPin;

import androidx.core.app.NotificationCompat;

import java.util.Objects;

import app.listeners.NotificationHelper;


public class SensorService extends Service implements SensorEventListener {

    public SensorManager sensorManager;
    /**
     * Magnitudes of the previous and latest acceleration vectors in m/s². Both start at standard
     * gravity, so a first reading from a phone at rest gives a change near zero.
     */
    public float lastAcceleration;
    public float currentAcceleration;
    /**
     * Running sum in which the old value is multiplied by 0.9 before each new change is added, so
     * short jolts build up and then fade.
     */
    public float smoothedDelta;
    /**
     * Trigger level in m/s², set from the motionSens level in onCreate; a lower value means more
     * sensitive.
     */
    public float sensitivityThreshold;


    public NotificationChannel mChannel;
    public NotificationCompat.Builder mBuilder;
    public final String CHANNELID="19913";
    public android.app.NotificationManager mNotificationManager;
    public SharedPreferences.Editor editor;
    /**
     * Static, so every instance shares it, and each onCreate replaces it with a new lock.
     */
    public static PowerManager.WakeLock wakeLock;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mNotificationManager = (android.app.NotificationManager) this.getApplicationContext()
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            // The "10013" channel named here is replaced by CHANNELID through setChannelId before
            // the notification is built.
            mBuilder = new NotificationCompat.Builder(this, "10013");

            mBuilder.setContentTitle("Motion Detection Alert");
            // high priority
            mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
            mBuilder.setColor(Color.WHITE);
            mBuilder.setContentText("Motion detection service is running!"); // message for notification
            mBuilder.setTicker("Notification Service is ready"); // text that appears on the status bar
            mBuilder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher));
            mBuilder.setSmallIcon(R.mipmap.ic_launcher);
            // ongoing
            mBuilder.setOngoing(true);
            mBuilder.setLocalOnly(true);
            mBuilder.setAutoCancel(true);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mChannel = NotificationHelper.createChannel(CHANNELID);
                mChannel.setDescription("Channel description");
                mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                mNotificationManager.createNotificationChannel(mChannel);

                mBuilder.setChannelId(CHANNELID);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    this.startForeground(19913, mBuilder.build(), ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE);

                } else {
                    this.startForeground(19913, mBuilder.build());
                }
             } else {
                mBuilder.setChannelId(CHANNELID);
                mNotificationManager.notify(19913, mBuilder.build());

            }

        }

        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        Objects.requireNonNull(powerManager);

          // A partial wake lock keeps the CPU running with the screen off so readings keep
          // arriving; the 10-minute timeout releases it on its own if the service runs longer.
          wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MyApp::MyWakelockTag");
            try {
        wakeLock.acquire(10 * 60 * 1000L /*10 minutes*/);
    } catch (Exception e) {
        Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
    }
        // Clears motion and motion_switch and marks motionSwitch on for the new run.
        SharedPreferences.Editor editor = this.getSharedPreferences("prefrences", Context.MODE_PRIVATE).edit();
        editor.putBoolean("motion", false);
        editor.putBoolean("motion_switch", false);
        editor.putBoolean("motionSwitch", true);
        editor.apply();
        // The level comes from the separate "pref" file and defaults to 8 when absent.
        sensitivityThreshold=this.getSharedPreferences("pref", Context.MODE_PRIVATE).getInt("motionSens",8);

        // Levels 10 down to 0 map to thresholds 0.5 up to 10, so a higher level triggers on
        // smaller movement; the default 8 becomes 1.5. A stored value outside 0 to 10 is not
        // remapped and keeps its number, so 12 becomes 12.0.
        if (sensitivityThreshold==10){
            sensitivityThreshold=0.5f;
        }else if (sensitivityThreshold==9){
            sensitivityThreshold=1f;
        }else if (sensitivityThreshold==8){
            sensitivityThreshold=1.5f;
        }else if (sensitivityThreshold==7){
            sensitivityThreshold=2f;
        }else if (sensitivityThreshold==6){
            sensitivityThreshold=3f;
        }else if (sensitivityThreshold==5){
            sensitivityThreshold=4f;
        }else if (sensitivityThreshold==4){
            sensitivityThreshold=5f;
        }else if (sensitivityThreshold==3){
            sensitivityThreshold=6f;
        }else if (sensitivityThreshold==2){
            sensitivityThreshold=7f;
        }else if (sensitivityThreshold==1){
            sensitivityThreshold=8f;

        }else if (sensitivityThreshold==0){
            sensitivityThreshold=10f;
        }
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        smoothedDelta = 0;
        // Seeding with gravity avoids a large first change: a first reading of 9.81 gives a change
        // of about 0 rather than 9.81.
        currentAcceleration = SensorManager.GRAVITY_EARTH;
        lastAcceleration = SensorManager.GRAVITY_EARTH;
        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getSharedPreferences("prefrences", Context.MODE_PRIVATE).edit().putBoolean("motionSwitch", true);
        sensorManager.unregisterListener(this);
        // The wake lock from onCreate is released here, unless its 10 minutes already ran out.
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // The values are cloned because the platform may reuse the event and its array after
            // this method returns.
            float[] mGravity = event.values.clone();
            // Shake detection
            float x = mGravity[0];
            float y = mGravity[1];
            float z = mGravity[2];
            lastAcceleration = currentAcceleration;
            // Length of the acceleration vector. Gravity is included, so a still phone gives about
            // 9.81 in any orientation.
            currentAcceleration = (float) Math.sqrt(x * x + y * y + z * z);
            float delta = currentAcceleration - lastAcceleration;
            // Example with threshold 1.5: at rest the sum is 0. A jolt raising the magnitude from
            // 9.81 to 12.31 adds 2.5, which exceeds 1.5 and triggers. Reaching only 10.81 gives
            // 1.0, which stays below and decays to 0.9 if the next reading is unchanged.
            smoothedDelta = smoothedDelta * 0.9f + delta;
            // Only rises count toward a trigger; a drop in magnitude gives a negative change and
            // pulls the sum down.
            if (smoothedDelta > sensitivityThreshold) {
                SharedPreferences.Editor editor = this.getSharedPreferences("prefrences", Context.MODE_PRIVATE).edit();
                editor.putBoolean("motion", true);
                editor.apply();
                Log.d("ddsljkdsjdsjdls", "onSensorChanged: ");
                Log.d("adasdasd", "onReceive: 3 ");
                Intent i = new Intent(this, EnterPin.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("MotionDetection", "MotionDetection");

                startActivity(i);

                // motionSwitch is written false before the stop, so the stored state shows the
                // feature off after a detection.
                this.editor = this.getSharedPreferences("prefrences", Context.MODE_PRIVATE).edit();
                this.editor.putBoolean("motionSwitch", false);
                this.editor.apply();
                // Unregistering at once keeps further shakes from opening more PIN screens before
                // the service is gone.
                sensorManager.unregisterListener(this);
                Intent stopIntent = new Intent(getApplicationContext(), SensorService.class);
                stopService(stopIntent);
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A recreation after the system kills the service reruns onCreate, which resets the flags
        // and re-reads the sensitivity.
        return Service.START_STICKY;
    }
}
