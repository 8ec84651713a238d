/*
 * Starts WhistleService from the EnterPin screen when the passed flags say the feature is enabled
 * and the service is not already running. Before that check, it logs both flags and the screen's
 * whistleStopped value.
 */
package app.listeners;

import android.util.Log;

public final class StartWhistleServiceTask implements Runnable {
    public final PinConfirmClickListener host;
    public final boolean isRunning;
    public final boolean enabled;

    public StartWhistleServiceTask(PinConfirmClickListener host, boolean isRunning, boolean enabled) {
        this.host = host;
        this.isRunning = isRunning;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        // host.owner is cast to EnterPin here and below, so this task must only be posted where owner is
        // an EnterPin, or a ClassCastException is thrown.
        Log.d("sdsdskjdhsdksj", "onClick: " + isRunning + "  " + enabled + " whistle" + ((com.norlafen.antitheft.activities.EnterPin) host.owner).whistleStopped);
        // If enabled is false or isRunning is true, nothing is started.
        if (enabled && (!isRunning)) {
            // From API 26 a service started this way must be started with startForegroundService
            // and must then call startForeground itself soon after, or the system stops it.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                Log.d("sdsdskjdhsdksj", "onClick: ");
                ((com.norlafen.antitheft.activities.EnterPin) host.owner).startForegroundService(new android.content.Intent((com.norlafen.antitheft.activities.EnterPin) host.owner, com.norlafen.antitheft.services.WhistleService.class));
            } else {
                ((com.norlafen.antitheft.activities.EnterPin) host.owner).startService(new android.content.Intent((com.norlafen.antitheft.activities.EnterPin) host.owner, com.norlafen.antitheft.services.WhistleService.class));
            }
        }
    }
}
