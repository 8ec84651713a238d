package app.listeners;

import android.util.Log;

/**
 * Starts WhistleService only when the feature is enabled and not already running; otherwise it
 * only logs.
 */
public final class StartWhistleServiceTask implements Runnable {
    public final androidx.appcompat.widget.c_2 host;
    public final boolean isRunning;
    public final boolean enabled;

    public StartWhistleServiceTask(androidx.appcompat.widget.c_2 host, boolean isRunning, boolean enabled) {
        this.host = host;
        this.isRunning = isRunning;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        // host.w is cast to EnterPin here and below, so this task must only be posted where w is
        // an EnterPin, or a ClassCastException is thrown.
        Log.d("sdsdskjdhsdksj", "onClick: " + isRunning + "  " + enabled + " whistle" + ((com.norlafen.antitheft.activities.EnterPin) host.w).whistleStopped);
        if (enabled && (!isRunning)) {
            // From API 26 the service has to be started with startForegroundService, and it must
            // then call startForeground promptly.
            if (android.os.Build.VERSION.SDK_INT >= 26) {
                Log.d("sdsdskjdhsdksj", "onClick: ");
                ((com.norlafen.antitheft.activities.EnterPin) host.w).startForegroundService(new android.content.Intent((com.norlafen.antitheft.activities.EnterPin) host.w, com.norlafen.antitheft.services.WhistleService.class));
            } else {
                ((com.norlafen.antitheft.activities.EnterPin) host.w).startService(new android.content.Intent((com.norlafen.antitheft.activities.EnterPin) host.w, com.norlafen.antitheft.services.WhistleService.class));
            }
        }
    }
}
