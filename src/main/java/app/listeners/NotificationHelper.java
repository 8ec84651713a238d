/*
 * Static factories for notification channels, a repeating vibration and foreground service starts;
 * the class is abstract, so only its static methods are used. Every NotificationChannel
 * constructor and startForegroundService call here needs API 26 or newer, so callers must check
 * the version first.
 */
package app.listeners;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.VibrationEffect;

import androidx.core.app.NotificationCompat;

import com.norlafen.antitheft.R;

import com.norlafen.antitheft.activities.SettingsActivity;

public abstract class NotificationHelper {
    public static NotificationChannel createServiceChannel() {
        return new NotificationChannel("10001", "NOTIFICATION_CHANNEL_NAME", NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static VibrationEffect createWaveform(long[] pattern) {
        // Repeat index 1 makes the pattern loop from its second entry until cancelled, so the
        // array needs at least two entries. For {0, 500, 1000} it waits 0 ms once, then vibrates
        // 500 ms and pauses 1000 ms over and over.
        return VibrationEffect.createWaveform(pattern, 1);
    }

    public static void startForegroundServiceCompat(Context ctx, Intent intent) {
        // The started service must call startForeground soon after starting, or the system raises
        // an error for the app.
        ctx.startForegroundService(intent);
    }

    public static void startForegroundService(SettingsActivity activity, Intent intent) {
        activity.startForegroundService(intent);
    }

    public static NotificationChannel createChannel(String id) {
        // The id doubles as the user-visible channel name.
        return new NotificationChannel(id, id, NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static NotificationChannel createIntruderChannel() {
        return new NotificationChannel("IntruderAlert", "Intruder alert", NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static NotificationChannel createWifiChannel() {
        return new NotificationChannel("WifiService", "Wi-Fi disconnection alert", NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static NotificationCompat.Builder createBuilder(Context ctx) {
        // Uses the IntruderAlert channel id. On API 26 and up, that channel, as made by
        // createIntruderChannel, must be registered before a notification built here is posted.
        return new NotificationCompat.Builder(ctx, "IntruderAlert")
                .setContentTitle("Intruder alert")
                .setContentText("Watching for wrong unlock attempts")
                .setSmallIcon(R.mipmap.ic_launcher);
    }

    public static NotificationChannel createDownloaderChannel() {
        return new NotificationChannel("VideoDownloader", "VideoDownloader", NotificationManager.IMPORTANCE_DEFAULT);
    }
}
