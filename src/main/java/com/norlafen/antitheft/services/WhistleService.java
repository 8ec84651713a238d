/*
 * Runs a foreground service of microphone type for whistle detection and tears down its audio
 * objects when stopped. onCreate reads the wifidisconnector preference, creates the channel and
 * goes foreground on Android O and later, then schedules the detection work. onDestroy stops and
 * releases the recorder's AudioRecord and detaches the detector from this service, leaving both
 * fields null.
 */
package com.norlafen.antitheft.services;

import app.timers.WhistleDetectRunnable;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioRecord;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.norlafen.antitheft.R;

import androidx.core.app.NotificationCompat;

import app.audio.detection.AudioFrameRecorder;
import app.audio.detection.DetectionListener;
import app.audio.detection.WhistleDetectorThread;

import app.listeners.NotificationHelper;


/**
 * Foreground microphone service. Its work starts from a WhistleDetectRunnable posted 5 s after creation,
 * and onDestroy releases the recorder and stops the detector.
 */
public class WhistleService extends Service implements DetectionListener {

    public NotificationManager notificationManager;
    public NotificationChannel notificationChannel;
    public NotificationCompat.Builder notificationBuilder;
    /**
     * Channel id; the foreground notification id 19914 is a separate literal with the same digits.
     */
    public final String channelId = "19914";

    /**
     * Both start null. onDestroy tears down whichever holds a value when the service ends, so
     * stopping before detection has begun skips that step.
     */
    public AudioFrameRecorder recorder = null;
    public WhistleDetectorThread whistleDetector = null;
    /**
     * Read from the "wifidisconnector" preferences file in onCreate; false when the key is absent.
     */
    public boolean wifiDisconnectorEnabled = false;

    @Override
    public void onCreate() {
        super.onCreate();

        wifiDisconnectorEnabled = getSharedPreferences("wifidisconnector", MODE_PRIVATE).getBoolean("wifidisconnector", false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager = (NotificationManager) this.getApplicationContext()
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            // The "10014" channel named here is replaced by channelId through setChannelId before
            // the notification is built.
            notificationBuilder = new NotificationCompat.Builder(this, "10014");
            notificationBuilder.setContentTitle("Whistle To Find Phone Alert");
            // high priority
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
            notificationBuilder.setColor(Color.WHITE);
            notificationBuilder.setContentText("Whistle To Find Phone service is running!"); // message for notification
            notificationBuilder.setTicker("Notification Service is ready"); // text that appears on the status bar
            notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher));
            notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
            // ongoing
            notificationBuilder.setOngoing(true);
            // Silent, so the notification makes no sound or vibration when shown.
            notificationBuilder.setSilent(true);
            notificationBuilder.setAutoCancel(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationChannel = NotificationHelper.createChannel(channelId);
                notificationChannel.setDescription("Channel description");
                notificationChannel.setLockscreenVisibility(
                        Notification.VISIBILITY_PUBLIC);
                notificationManager.createNotificationChannel(notificationChannel);
                notificationBuilder.setChannelId(channelId);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // From Q on, the call declares microphone use for this foreground service.
                    this.startForeground(19914, notificationBuilder.build(), ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE);
                } else {
                    this.startForeground(19914, notificationBuilder.build());
                }
            } else {
                notificationBuilder.setChannelId(channelId);
                notificationManager.notify(19914, notificationBuilder.build());
            }
        }
        Log.d("kjsdskjdhsdkjshd", "onCreate: 1");
        // Runs WhistleDetectRunnable(this, 9) on the main thread 5000 ms after creation, not immediately.
        new Handler(Looper.getMainLooper()).postDelayed(new WhistleDetectRunnable(this, 9), 5000);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (recorder != null) {
            // Any exception here, such as from an AudioRecord that was never initialized or is
            // null, is printed and teardown goes on, and the field is still cleared.
            AudioRecord audioRecord = recorder.audioRecord;
            try {
                audioRecord.stop();
                audioRecord.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            recorder = null;
        }
        if (whistleDetector != null) {
            // The detector thread is stopped (it ends after its current frame) and detached before
            // the reference is dropped, so it no longer holds this destroyed service as its listener.
            whistleDetector.workerThread = null;
            whistleDetector.listener = null;
            whistleDetector = null;
        }
        final NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels a notification with id 1. The foreground notification 19914 is not touched here;
        // the platform removes it when the service is destroyed.
        notificationManager.cancel(1);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A recreation reruns onCreate, which goes foreground again and schedules another
        // detection run 5 s later.
        return Service.START_STICKY;
    }
}
