/*
 * Shows the app's settings screen: it applies the saved language, loads an optional banner ad, and
 * binds checkboxes and rows to stored preferences. onCreate first sets the locale from the
 * "Languages" preferences before inflating the layout. It then reads the ringtone name from "tone"
 * and the vib, notification and flash flags from "prefrences" to set up the views. Clicks and
 * check changes go to SettingsItemClickListener, SettingsCheckedListener and FlashSwitchListener,
 * each given this activity plus an index or the stored flash state. The fields are public, and the
 * other lifecycle callbacks only log.
 */
package com.norlafen.antitheft.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.norlafen.antitheft.R;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

import ads.AdBannerHelper;

import app.listeners.FlashSwitchListener;
import app.listeners.SettingsItemClickListener;
import app.listeners.SettingsCheckedListener;

import app.ads.AdBannerBuilder;

import config.AdConfig;

public class SettingsActivity extends AppCompatActivity {
    /**
     * Used inside onCreate to open the "tone" preferences through the activity itself.
     */
    public final SettingsActivity self = this;
    public CheckBox notiCharConnCheckBox, vibCheckBox,
            flashPoliceLightCheckBox;

    public SharedPreferences prefs, languagePrefs;
    public SharedPreferences.Editor prefsEditor;
    public ImageView backButton;
    public LinearLayout ringToneLayout,pinCodeLayout;
    /**
     * These are static, so each new instance overwrites them in onCreate, and they refer to the
     * views of the most recently created settings screen.
     */
    public static TextView languagesView, toneNameView;
    public boolean vibEnabled, notificationEnabled, flashEnabled;
    /**
     * Stays empty until onCreate reads the saved tag, and stays empty when no tag was ever stored.
     */
    public String languageCode = "";
    public FirebaseAnalytics analytics;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        languagePrefs = getSharedPreferences("Languages", MODE_PRIVATE);
        languagePrefs.getString("languageName", "");
        languagePrefs.getString("languageName", "");
        languageCode = languagePrefs.getString("languageCode", "");
        languagePrefs.getInt("checkedItem", 0);
        // The locale is applied before setContentView so the layout's strings resolve in the saved
        // language rather than the device default.
        Locale locale = Locale.forLanguageTag(languageCode);
        Configuration configuration = getResources().getConfiguration();
        configuration.locale = locale;
        getResources().updateConfiguration(configuration,
                getResources().getDisplayMetrics());
        setContentView(R.layout.activity_settings);

        analytics = FirebaseAnalytics.getInstance(this);


        // Ads load only when the network is up and settingsBannerEnabled is set. With no network
        // the container is hidden; with a network and the flag off, it is left as laid out.
        if (utils.NetworkUtils.isNetworkAvailable(this)) {
            // Show your AdMob banner ad content
            if (AdConfig.settingsBannerEnabled) {

                AdBannerBuilder adBuilder = AdBannerHelper.createBanner(
                        this,
                        findViewById(R.id.adNativeSettings),
                        getString(R.string.admob_banner_collapsable)
                );

                // The builder is configured through its fields after creation, and load() is the
                // last call, so it runs with these values in place.
                adBuilder.collapsible = false;
                adBuilder.backgroundColor = "#000000";
                adBuilder.position = 2;
                adBuilder.load();
            }
        } else {
            // Hide the ad container
            findViewById(R.id.adNativeSettings).setVisibility(View.GONE);
        }

        ringToneLayout = findViewById(R.id.ringToneLayout);
        pinCodeLayout = findViewById(R.id.pinCodeLayout);
        notiCharConnCheckBox = findViewById(R.id.chk_noti_char_conn);
        vibCheckBox = findViewById(R.id.chk_vib);
        flashPoliceLightCheckBox = findViewById(R.id.chk_flash_police_light);
        backButton = findViewById(R.id.btnBack);

        languagesView = findViewById(R.id.languagesss);
        // tone name
        toneNameView = findViewById(R.id.tonenames);

        // retrieve ringtone name from shared pref
        SharedPreferences tunesPre = self.getSharedPreferences("tone",
                Context.MODE_PRIVATE);
        // Falls back to the tonename string resource when no name has been stored.
        String toneName = tunesPre.getString("nameoftone", getResources()
                .getString(R.string.tonename));
        toneNameView.setText(toneName);
        languagesView.setOnClickListener(new SettingsItemClickListener(this,0));


        // Retrieve State of checkBoxes from shared pref
        SharedPreferences checkBoxesStates = getSharedPreferences("prefrences",
                MODE_PRIVATE);
        // Missing keys read as false, so on a first run all three boxes start unchecked.
        vibEnabled = checkBoxesStates.getBoolean("vib", false);
        notificationEnabled = checkBoxesStates.getBoolean("notification", false);
        flashEnabled = checkBoxesStates.getBoolean("flash", false);
        checkBoxesStates.getBoolean("autoChargerDetection", false);

        if (vibEnabled == true) {
            vibCheckBox.setChecked(true);
        }
        //notification
        if (notificationEnabled == true) {
            notiCharConnCheckBox.setChecked(true);
        }
        if (notificationEnabled == false) {
            notiCharConnCheckBox.setChecked(false);
        }
        if (flashEnabled == true) {
            flashPoliceLightCheckBox.setChecked(true);
        }
        // pin code and ringtone layout clicks
        pinCodeLayout.setOnClickListener(new SettingsItemClickListener(this,1));

        ringToneLayout.setOnClickListener(new SettingsItemClickListener(this,2));


        // Handling Click Events
        prefsEditor = getSharedPreferences("prefrences",
                MODE_PRIVATE).edit();
        prefs = getSharedPreferences("prefrences", MODE_PRIVATE);
        boolean checkVibBoolean = prefs.getBoolean("vib", false);
        // Each box is set before its listener is attached, so restoring the saved state does not
        // fire a listener and write the value back.
        vibCheckBox.setChecked(checkVibBoolean);
        vibCheckBox
                .setOnCheckedChangeListener(new SettingsCheckedListener(this,0));
        // handel flash checkbox
        boolean checkFlashBoolean = prefs.getBoolean("flash", false);
        flashPoliceLightCheckBox.setChecked(checkFlashBoolean);
        // FlashSwitchListener receives the stored flash flag read just above, along with the
        // activity.
        flashPoliceLightCheckBox
                .setOnCheckedChangeListener(new FlashSwitchListener(this, checkFlashBoolean));

        // The notification box keeps the state set earlier from the "notification" key and gets
        // index 1, while the vibration box uses index 0 of the same listener class.
        notiCharConnCheckBox
                .setOnCheckedChangeListener(new SettingsCheckedListener(this,1));


        // The back button is routed through the same click listener class as the rows, with index
        // 3.
        backButton.setOnClickListener(new SettingsItemClickListener(this,3));



    }

    @Override
    public final void onBackPressed() {
        // Closes the screen directly; the default back handling then runs on the already finishing
        // activity.
        finish();
        super.onBackPressed();
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
        // This callback and the three below only log under one shared tag, for tracing the
        // lifecycle.
        Log.d("sjksdhskjdhskjdhskdhs", "onDestroy: ");
    }

    @Override
    public final void onPause() {
        super.onPause();

        Log.d("sjksdhskjdhskjdhskdhs", "onPause: ");
    }

    @Override
    public final void onRestart() {
        super.onRestart();

        Log.d("sjksdhskjdhskjdhskdhs", "onRestart: ");
    }

    @Override
    public final void onResume() {
        super.onResume();

        Log.d("sjksdhskjdhskjdhskdhs", "onResume: ");
    }

}
