/*
 * Settings screen for pocket protection. onCreate applies the saved language, loads an
 * interstitial when enabled, binds the views and restores the mode radios and switch from the
 * "pocket" and "prefrences" files. In "always" mode it also starts AntiPickPocketService at once.
 * Clicks go to PocketClickListener by kind, and the switch goes to PocketToggleListener, which
 * shares switchEditor. enableOverlay is the once-mode path that runs a countdown before the
 * service starts.
 */
package com.norlafen.antitheft.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.norlafen.antitheft.R;
import com.norlafen.antitheft.services.AntiPickPocketService;
import com.norlafen.antitheft.services.BackgroundTimer;

import java.util.Locale;

import app.listeners.PocketClickListener;
import app.listeners.PocketToggleListener;
import base.BaseActivity;
import callbacks.NoOpCallback;
import config.AdConfig;

/**
 * Anti-pickpocket settings screen: the activate switch and the "once"/"always" activation mode.
 * Armed, AntiPickPocketService watches the proximity sensor and opens EnterPin when the phone
 * leaves the pocket.
 */
public class AntiPickPocket extends BaseActivity {

    /**
     * Read by ForwardingCountDownTimer when the countdown hands over to AntiPickPocketService.
     */
    public static int stateCode;
    public FirebaseAnalytics analytics;
    public boolean interstitialShown = false;
    public RadioButton onceRadio, alwaysRadio;
    public Switch activateSwitch;
    public TextView statusText, titleText;
    public RelativeLayout optionsLayout;
    public Button settingsButton;
    public ImageView btnBack;
    /**
     * Read from "pocket" in onCreate; only the exact value "always" selects always mode.
     */
    public String activateType;
    public String languageCode = "";
    public SharedPreferences pocketPreferences;
    // prefsEditor holds ActivateType; switchEditor writes "prefrences", which the service and the
    // countdown read.
    public SharedPreferences.Editor prefsEditor, switchEditor;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        languageCode = getSharedPreferences("Languages", MODE_PRIVATE).getString("languageCode", "");
        if (AdConfig.interstitialEnabled) {
            // The callback ignores the load outcome; kind 12 only tags this call site.
            ads.InterstitialAds.load(this, getString(R.string.admob_intertatial_activity_antitheft), new NoOpCallback(12));
        }
        // The locale is applied to the resources before setContentView, so the layout inflates
        // with the chosen language's strings.
        Locale locale = Locale.forLanguageTag(languageCode);
        Configuration configuration = getResources().getConfiguration();
        configuration.locale = locale;
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());

        setContentView(R.layout.activity_anti_pick_pocket);

        analytics = FirebaseAnalytics.getInstance(this);
        titleText = findViewById(R.id.textView);
        titleText.setTypeface(Typeface.createFromAsset(getAssets(), "lato_light.ttf"));
        statusText = findViewById(R.id.txt_activate);
        activateSwitch = findViewById(R.id.pocket_switch);
        onceRadio = findViewById(R.id.radio_once);
        alwaysRadio = findViewById(R.id.radio_always);
        optionsLayout = findViewById(R.id.activateRelativeLayout);
        settingsButton = findViewById(R.id.alarm_setting_btn);
        btnBack = findViewById(R.id.btnBack);
        // As on MotionDetection, the options show only when drawing over other apps is allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            optionsLayout.setVisibility(Settings.canDrawOverlays(this) ? View.VISIBLE : View.GONE);
        }

        // Kinds map to controls: 0 is the settings button, 1 the back image, 2 the once radio and
        // 3 the always radio.
        settingsButton.setOnClickListener(new PocketClickListener(this, 0));
        btnBack.setOnClickListener(new PocketClickListener(this, 1));
        onceRadio.setOnClickListener(new PocketClickListener(this, 2));
        alwaysRadio.setOnClickListener(new PocketClickListener(this, 3));

        pocketPreferences = getSharedPreferences("pocket", MODE_PRIVATE);
        prefsEditor = pocketPreferences.edit();
        activateType = pocketPreferences.getString("ActivateType", "");
        // Anything other than "always" selects the "once" option.
        if (activateType.equals("always")) {
            alwaysRadio.setChecked(true);
        } else {
            onceRadio.setChecked(true);
        }

        // "antiPickPocketSwitch" is true while AntiPickPocketService runs. "always" arms again each
        // time this screen opens. The state is set before the listener is attached.
        switchEditor = getSharedPreferences("prefrences", MODE_PRIVATE).edit();
        boolean switchOn = getSharedPreferences("prefrences", MODE_PRIVATE).getBoolean("antiPickPocketSwitch", false)
                || activateType.equals("always");
        activateSwitch.setChecked(switchOn);
        if (switchOn) {
            statusText.setText(R.string.activated);
        }
        if (activateType.equals("always")) {
            // On Android 8 and later a service started from here must go through
            // startForegroundService, and it must then call startForeground promptly.
            Intent intent = new Intent(getApplicationContext(), AntiPickPocketService.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(intent);
            } else {
                startService(intent);
            }
        }
        // The listener gets the same editor that enableOverlay writes with, so both change the
        // "prefrences" file.
        activateSwitch.setOnCheckedChangeListener(new PocketToggleListener(this, switchEditor));
    }

    @Override
    public final void onBackPressed() {
        // The Back key leaves the way the back image does.
        btnBack.performClick();
    }

    /**
     * Arms "once" mode: BackgroundTimer counts down and then starts AntiPickPocketService, which it
     * picks while "motion_switch" is false; the activation screen shows the countdown meanwhile.
     */
    public final void enableOverlay() {
        // apply updates the in-memory preferences at once, so BackgroundTimer, started next,
        // already reads false.
        switchEditor.putBoolean("motion_switch", false);
        switchEditor.apply();
        startService(new Intent(getApplicationContext(), BackgroundTimer.class));
        Intent intent = new Intent(AntiPickPocket.this, ActivatingActivity.class);
        intent.putExtra("anti_pocked_activation", "anti_pocked_activation");
        startActivity(intent);
    }
}
