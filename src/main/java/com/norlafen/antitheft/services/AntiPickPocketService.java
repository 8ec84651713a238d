/*
 * Watches the proximity sensor and, on the first near reading, opens the EnterPin screen and stops
 * itself. onCreate goes foreground on Android O and later, resets the shared "prefrences" flags
 * (proximity false, antiPickPocketSwitch true) and registers this object for proximity events.
 * onSensorChanged then writes proximity true, launches EnterPin with the AntiTheftDetection extra,
 * unregisters and calls stopService on its own class. That stop leads to onDestroy, which writes
 * antiPickPocketSwitch false. onTaskRemoved schedules a restart through an alarm one second later.
 */
package com.norlafen.antitheft.services;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.PendingIntent;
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
import android.os.SystemClock;
import android.util.Log;

import com.norlafen.antitheft.R;
import com.norlafen.antitheft.activities.EnterPin;

import androidx.core.app.NotificationCompat;

import app.listeners.NotificationHelper;


public class AntiPickPocketService extends Service implements SensorEventListener {

    /**
     * Both managers come from the same SENSOR_SERVICE lookup; onDestroy and onSensorChanged
     * unregister only through sensorManager.
     */
    public SensorManager sensorManager, proximitySensorManager;
    public SharedPreferences.Editor editor;
    public Sensor proximitySensor;
    public Intent pinIntent, stopIntent;
    public android.app.NotificationManager mNotificationManager;

    public NotificationChannel mChannel;
    public NotificationCompat.Builder mBuilder;
    /**
     * Channel id for the foreground notification; the notification id 19911 passed to
     * startForeground is a separate literal with the same digits.
     */
    public final String CHANNELID = "19911";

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

            // The "10011" channel named here is replaced by CHANNELID through setChannelId before
            // the notification is built.
            mBuilder = new NotificationCompat.Builder(this, "10011");

            mBuilder.setContentTitle("AntiPick Pocket Alert");
            // high priority
            mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
            mBuilder.setColor(Color.WHITE);
            mBuilder.setContentText("AntiPick Pocket detection service is running!"); // message for notification
            mBuilder.setTicker("Notification Service is ready"); // text that appears on the status bar
            mBuilder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher));
            mBuilder.setSmallIcon(R.mipmap.ic_launcher);
            mBuilder.setLocalOnly(true);
            // ongoing
            mBuilder.setOngoing(true);
            mBuilder.setAutoCancel(true);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The channel has to exist before startForeground posts a notification on it, so
                // it is created first.
                mChannel = NotificationHelper.createChannel(CHANNELID);
                mChannel.setDescription("Channel description");
                mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                mNotificationManager.createNotificationChannel(mChannel);

                mBuilder.setChannelId(CHANNELID);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // startForeground ties notification 19911 to this service so it keeps running
                    // while the sensor is watched; from Q on the call also names the special-use
                    // type.
                    this.startForeground(19911, mBuilder.build(), ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE);

                } else {
                    this.startForeground(19911, mBuilder.build());
                }
            } else {
                mBuilder.setChannelId(CHANNELID);
                mNotificationManager.notify(19911, mBuilder.build());
            }

        }

        // Each new instance clears proximity left over from an earlier run and marks the feature
        // on; apply writes asynchronously.
        editor = this.getSharedPreferences("prefrences", Context.MODE_PRIVATE).edit();
        editor.putBoolean("proximity", false);
        editor.putBoolean("antiPickPocketSwitch", true);
        editor.apply();

        proximitySensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        proximitySensor = proximitySensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_UI);
        proximitySensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the feature flag is turned off; proximity is left as it was, so a detection stays
        // recorded after the service stops.
        editor = this.getSharedPreferences("prefrences", Context.MODE_PRIVATE).edit();

        editor.putBoolean("antiPickPocketSwitch", false);
        editor.apply();
        // This removes the listener from every sensor it was registered on through this manager. A
        // recreation through START_STICKY runs onCreate again and re-registers.
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        Sensor mySensor = event.sensor;
        if (mySensor.getType() == Sensor.TYPE_PROXIMITY) {
            if (event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
                // The proximity sensor reports distance in centimetres, and a reading from -4 to 4
                // counts as near. For example 0 passes and sets proximity true, while 5 is ignored
                // and the service keeps waiting.
                if (event.values[0] >= -4 && event.values[0] <= 4) {
                    SharedPreferences.Editor editor = this.getSharedPreferences("prefrences", Context.MODE_PRIVATE).edit();
                    editor.putBoolean("proximity", true);
                    editor.apply();

                    // pinIntent and stopIntent act as once-only guards. A burst of near readings opens the PIN
                    // screen and requests the stop only once per service instance.
                    if (pinIntent == null) {
                        Log.d("adasdasd", "onReceive: 2 ");
                        pinIntent = new Intent(this, EnterPin.class);
                        pinIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        pinIntent.putExtra("AntiTheftDetection", "AntiTheftDetection");

                        startActivity(pinIntent);
                    }

                    // Unregistering at once keeps further near readings from reaching this method
                    // while the stop request is processed.
                    sensorManager.unregisterListener(this);
                    if (stopIntent == null) {
                        stopIntent = new Intent(getApplicationContext(), AntiPickPocketService.class);
                        stopService(stopIntent);
                    }
                }

            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after killing it; that recreation
        // runs onCreate again, which resets the flags and re-arms the sensor.
        return Service.START_STICKY;
    }

    /**
     * When the app's task is swiped away, a restart is scheduled one second later. This service is
     * still running while it is told of the removal, so the restart is always scheduled.
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Log.d("sdjsdhsdkhsjdhskdjshd", "onTaskRemoved: ");
        // The PendingIntent targets this class by component, so the alarm starts this service,
        // creating it if it is not running.
        Intent restartServiceIntent = new Intent(getApplicationContext(),this.getClass());

        PendingIntent restartServicePendingIntent = PendingIntent.getService(getApplicationContext(), 1, restartServiceIntent, PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmService = (AlarmManager)getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        // ELAPSED_REALTIME counts time since boot, sleep included, but does not wake the device,
        // so on a sleeping phone the restart waits until it wakes; set is also inexact on current
        // platforms.
        alarmService.set(
                AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime() + 1000,
                restartServicePendingIntent);

        super.onTaskRemoved(rootIntent);
    }
}
