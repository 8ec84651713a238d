/*
 * Foreground service that captures microphone audio. When the stored detection type is CLAP, or is
 * unset, it runs a ClapDetectorThread over an AudioFrameRecorder and registers itself as the
 * detector's listener. onCreate posts an ongoing notification and enters the foreground on API 26
 * and later. onStartCommand reacts to the action extra, posting a VoiceDetectRunnable 100 ms later
 * or stopping directly. startDetection always calls stopDetection first, so the two fields hold at
 * most one live capture. Removing the task schedules a restart, and onDestroy ends detection
 * through the overridden stopService.
 */
package com.norlafen.antitheft.services

import android.app.AlarmManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.app.TaskStackBuilder
import android.content.Intent
import android.content.pm.ServiceInfo
import android.graphics.Color
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.SystemClock
import android.util.Log

import com.norlafen.antitheft.R
import com.norlafen.antitheft.activities.ClapToFindPhoneActivity

import androidx.core.app.NotificationCompat


import app.listeners.NotificationHelper

import util.PrefManager

import app.audio.detection.AudioFrameRecorder
import app.audio.detection.ClapDetectorThread
import app.audio.detection.DetectionListener

import app.timers.VoiceDetectRunnable

class VoiceDetectService : Service(), DetectionListener {
    /**
     * Both fields are null while no detection runs; stopDetection clears them.
     */
    var clapDetector: ClapDetectorThread? = null
    var audioCapture: AudioFrameRecorder? = null
    var notificationManager: NotificationManager? = null

    /**
     * Errors from stopping the earlier capture or from starting the recorder are only printed, and
     * setup continues. For any stored type other than CLAP, no new detector is made, so
     * clapDetector stays null after stopDetection and the two safe calls below do nothing while
     * the recorder keeps running.
     */
    fun startDetection() {
        Log.d("VoiceDetectService", "Start Service startDetection!")
        try {
            stopDetection()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        audioCapture = AudioFrameRecorder()
        try {
            audioCapture!!.audioRecord.startRecording()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        var detectionType: String? =
            PrefManager.getString(applicationContext, "detection_type_preference")
        if (detectionType == null) {
            detectionType = "CLAP"
        }
        if (detectionType == "CLAP") {
            clapDetector = ClapDetectorThread(audioCapture!!)
        }
        // The listener is set before start, so the thread reports here from its first detection.
        clapDetector?.listener = this
        clapDetector?.start()
    }

    /**
     * Either field may be null, and that part is then skipped. Errors from stop and release are
     * printed, and audioCapture is cleared in every case.
     */
    fun stopDetection() {
        Log.d("VoiceDetectService", "Stop Service stopDetection!")
        if (clapDetector != null) {
            // The worker and listener are cleared before the reference is dropped, so the detector
            // thread ends after its current frame and no longer reports to this service or reads
            // from the recorder released below.
            clapDetector!!.detectorThread = null
            clapDetector!!.listener = null
            clapDetector = null
        }
        if (audioCapture != null) {
            val audioRecord = audioCapture!!.audioRecord
            try {
                audioRecord.stop()
                audioRecord.release()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        audioCapture = null
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    /**
     * The tapped notification opens ClapToFindPhoneActivity on top of its parent stack through an
     * immutable PendingIntent. The same id 50419 is used for notify and startForeground, so only
     * one notification is shown.
     */
    override fun onCreate() {
        super.onCreate()
        Log.d("VoiceDetectService", "VoiceDetectService onCreate")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val intent = Intent(this, ClapToFindPhoneActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            val stackBuilder = TaskStackBuilder.create(this)
            stackBuilder.addParentStack(ClapToFindPhoneActivity::class.java)
            stackBuilder.addNextIntent(intent)
            val pendingIntent =
                stackBuilder.getPendingIntent(30194, PendingIntent.FLAG_IMMUTABLE)
            val notificationChannel = NotificationHelper.createChannel("987654")
            this.notificationManager =
                getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            notificationChannel.enableLights(true)
            notificationChannel.lightColor = Color.RED
            notificationChannel.enableVibration(true)
            notificationChannel.vibrationPattern =
                longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)
            this.notificationManager!!.createNotificationChannel(notificationChannel)
            // The builder uses the same channel id, 987654, as the channel created above, so it
            // posts into that channel.
            val notificationBuilder = NotificationCompat.Builder(this, "987654")
            notificationBuilder.setContentTitle("Clap to Find Phone")
            notificationBuilder.setContentText("Clap to find phone is activated")
            notificationBuilder.setOngoing(true)
            notificationBuilder.setContentIntent(pendingIntent)
            notificationBuilder.setDefaults(NotificationCompat.DEFAULT_SOUND or NotificationCompat.DEFAULT_VIBRATE)
            notificationBuilder.setSmallIcon(R.mipmap.ic_launcher)
            notificationBuilder.setLocalOnly(true)
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH)
            notificationBuilder.setCategory("service")
            val notification = notificationBuilder.build()
            this.notificationManager!!.notify(50419, notification)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                startForeground(50419, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE)
            } else {
                startForeground(50419, notification)
            }
        }
    }

    /**
     * A null intent or one without extras, such as the one from the restart alarm in
     * onTaskRemoved, posts VoiceDetectRunnable with 1. The action start posts it with 0. Both are
     * delayed 100 ms on the calling thread's looper. The action stop tears down detection and
     * stops the service, while extras without an action key do nothing. The result is the base
     * Service default.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        try {
            if (intent == null || intent.extras == null) {
                Handler().postDelayed(VoiceDetectRunnable(this, 1), 100)
                Log.e("", "intent is null OR intent.getExtras() is null")
            } else if (intent.extras!!.containsKey("action")) {
                Log.e("", "action : " + intent.getStringExtra("action"))
                if (intent.getStringExtra("action") == "start") {
                    Handler().postDelayed(VoiceDetectRunnable(this, 0), 100)
                }
                if (intent.getStringExtra("action") == "stop") {
                    stopDetection()
                    stopSelf()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onTaskRemoved(intent: Intent?) {
        // This service is still running while it is told of the removal, so a restart is always
        // scheduled. It fires one second later on the elapsed-realtime clock, using an intent with
        // no extras.
        Log.d("sdjsdhsdkhsjdhskdjshd", "onTaskRemoved: ")
        val service = PendingIntent.getService(
            applicationContext,
            1,
            Intent(applicationContext, VoiceDetectService::class.java),
            PendingIntent.FLAG_IMMUTABLE
        )
        val alarmManager = applicationContext.getSystemService(ALARM_SERVICE) as AlarmManager
        // set is inexact from API 19, so the restart may be delivered later than one second.
        alarmManager.set(
            AlarmManager.ELAPSED_REALTIME,
            SystemClock.elapsedRealtime() + 1000,
            service
        )
        super.onTaskRemoved(intent)
    }

    /**
     * stopService here is the override below, so detection stops before SoundPlayService is asked
     * to stop.
     */
    override fun onDestroy() {
        super.onDestroy()
        stopService(Intent(this, SoundPlayService::class.java))
    }

    /**
     * Every stopService call made through this service stops detection first, whichever service
     * the intent names.
     */
    override fun stopService(intent: Intent): Boolean {
        stopDetection()
        return super.stopService(intent)
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
