/*
 * Screen for clap-to-find. onCreate restores the clap switch, the flashlight box and the text
 * colours from stored flags, and only then wires the listeners. Flipping the switch is routed by
 * hand to one ClapToggleListener, the flashlight box uses another one, and the back and ringtone
 * buttons use ClapClickListener. resultLauncher is registered at construction for the settings
 * pages that the permission dialogs open.
 */
package com.norlafen.antitheft.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.norlafen.antitheft.R;

import app.listeners.ClapClickListener;
import app.listeners.ClapToggleListener;
import base.BaseActivity;
import callbacks.NoOpCallback;
import util.PrefManager;
import utils.ClapViewHolder;

/**
 * Clap to find phone: the clap switch (ClapToggleListener kind 1, then PermissionResultHandler
 * kind 0 for the microphone) arms VoiceDetectService; the flashlight box (kind 0) makes the
 * found-it alarm flash; the ringtone button opens RingToneActivity.
 */
public class ClapToFindPhoneActivity extends BaseActivity {

    public static int pendingRequestCode;
    /** Whether clap detection was on, as last read from the preferences. */
    public static boolean isClapEnabled;

    public FirebaseAnalytics analytics;
    public ClapViewHolder binding;
    public CheckBox flashlightCheckBox;
    // Opens the settings pages of the permission dialogs (OverlayPermissionDialogListener); coming
    // back changes nothing here, the user switches clap on again.
    public final ActivityResultLauncher<Intent> resultLauncher =
            registerForResult(new NoOpCallback(8), new ActivityResultContracts.StartActivityForResult());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clap_to_find_phone);
        analytics = FirebaseAnalytics.getInstance(this);
        // The holder is built from the content view, so it must come after setContentView.
        binding = new ClapViewHolder(findViewById(android.R.id.content));
        flashlightCheckBox = findViewById(R.id.flashlightCheckBox);

        // Clap detection counts as on while both stored flags say so; the saved state is shown
        // before the listeners are attached.
        boolean on = PrefManager.isClapEnabled(this) && "true".equals(PrefManager.getString(this, "enable_preference"));
        binding.clapSwitch.setChecked(on);
        flashlightCheckBox.setChecked(PrefManager.getBoolean(this, "is_flash_active"));
        // The flashlight box stays disabled while clap detection is off, so it can be changed only
        // once clap is on.
        flashlightCheckBox.setEnabled(on);
        binding.statusText.setVisibility(on ? View.VISIBLE : View.INVISIBLE);
        // Only the title colour follows the state; the subtitle is grey either way.
        binding.titleText.setTextColor(getResources().getColor(on ? R.color.toolbarmein : R.color.color_grey));
        binding.subtitleText.setTextColor(getResources().getColor(R.color.color_grey));

        final ClapToggleListener clapToggle = new ClapToggleListener(this, 1);
        // The switch is handed on only when the user flips it: the listener and the permission
        // result set it themselves, which must not start the listener again.
        binding.clapSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isChecked already holds the new value here, because a click toggles the switch
                // before its OnClickListener runs.
                clapToggle.onCheckedChanged(binding.clapSwitch, binding.clapSwitch.isChecked());
            }
        });
        // The box uses an ordinary change listener attached after the restore above, so setting
        // the saved value does not fire it.
        flashlightCheckBox.setOnCheckedChangeListener(new ClapToggleListener(this, 0));
        findViewById(R.id.btnBack).setOnClickListener(new ClapClickListener(this, 0));
        findViewById(R.id.btnRingtone).setOnClickListener(new ClapClickListener(this, 1));
    }
}
