/*
 * Builds the whistle screen from the stored switch state and hands its controls to listener
 * objects that call back into this activity; the switch's turn-on path ends in updateActivation.
 */
package com.norlafen.antitheft.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.norlafen.antitheft.R;
import com.norlafen.antitheft.services.WhistleService;

import app.listeners.WhistleClickListener;
import app.listeners.WhistleToggleListener;
import base.BaseActivity;

/**
 * Whistle to find phone: its switch asks for the microphone (WhistleToggleListener, then
 * PermissionResultHandler kind 5) and arms WhistleService; "whistleswitch" in "prefrences" keeps
 * the state.
 */
public class WhistleToFindPhone extends BaseActivity {

    public FirebaseAnalytics analytics;
    public boolean adShown = false;
    public TextView activateText;
    public SwitchCompat whistleSwitch;
    public View whistleButton;
    /**
     * One editor kept for the screen's whole life; updateActivation writes the armed state through
     * it.
     */
    public SharedPreferences.Editor prefsEditor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whistle_to_find_phone);
        analytics = FirebaseAnalytics.getInstance(this);
        activateText = findViewById(R.id.txt_activate);
        whistleSwitch = findViewById(R.id.whistle_switch);
        whistleButton = findViewById(R.id.alarm_setting_btn);
        prefsEditor = getSharedPreferences("prefrences", MODE_PRIVATE).edit();

        // The saved state is restored before the listener is attached, so restoring it does not
        // ask for the permission again.
        boolean enabled = getSharedPreferences("prefrences", MODE_PRIVATE).getBoolean("whistleswitch", false);
        whistleSwitch.setChecked(enabled);
        if (enabled) {
            activateText.setText(R.string.activated);
        }
        whistleSwitch.setOnCheckedChangeListener(new WhistleToggleListener(this));
        // Back and the alarm-setting button share one listener class and are told apart only by 0
        // and 1.
        findViewById(R.id.btnBack).setOnClickListener(new WhistleClickListener(this, 0));
        whistleButton.setOnClickListener(new WhistleClickListener(this, 1));
    }

    /**
     * Arms whistle detection once the microphone is granted: starts WhistleService, saves the
     * switch and shows the activation screen.
     */
    public void updateActivation() {
        Intent service = new Intent(this, WhistleService.class);
        // From Android O a long-running service started this way must go through
        // startForegroundService, and the service then has to call startForeground within a few
        // seconds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(service);
        } else {
            startService(service);
        }
        // Set to true only here, after the service has started. MyEventReceiver reads this same
        // key to start WhistleService again after a reboot or an update.
        prefsEditor.putBoolean("whistleswitch", true);
        prefsEditor.apply();
        activateText.setText(R.string.activated);
        Intent activating = new Intent(this, ActivatingActivity.class);
        // The extra's value repeats its key; ActivatingActivity receives this as the mark of the
        // feature just armed.
        activating.putExtra("whistletofindphone", "whistletofindphone");
        startActivity(activating);
    }
}
