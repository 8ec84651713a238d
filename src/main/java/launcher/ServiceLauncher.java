/*
 * Static entry point with no instances that picks the start call by API level.
 */
package launcher;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.norlafen.antitheft.services.VoiceDetectService;

/**
 * Starts clap detection (VoiceDetectService), as a foreground service from API 26.
 */
public final class ServiceLauncher {

    private ServiceLauncher() {
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, VoiceDetectService.class);
        // From API 26 a background app may not start a plain service, and a service started this
        // way must call startForeground soon after.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }
}
