/*
 * Presents the settings screen for the charger-removal alarm. On creation it applies the saved app
 * language, may load ads, restores the alarm switch and the volume slider from shared preferences,
 * and attaches click, toggle and seek listeners that each receive this activity plus an integer
 * argument. The "activity" preference flag is set true in onCreate and cleared in onDestroy. The
 * switch and the alert dialog are static, so code without an instance can reach them;
 * showAlertDialog stores the dialog that the static dismissDialogue later closes. Back navigation
 * can show an interstitial and returns to MainActivity when the PIN lock flag is set.
 */
package com.norlafen.antitheft.activities;

import callbacks.NoOpCallback;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import app.listeners.PinConfirmClickListener;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.norlafen.antitheft.R;

import base.BaseActivity;

import java.util.Locale;

import ads.AdBannerHelper;

import app.listeners.ChargerRemovalClickListener;
import app.listeners.ToggleChangeListener;
import app.listeners.VolumeSeekListener;

import app.ads.AdBannerBuilder;

import config.AdConfig;

import utils.NetworkUtils;

import results.PermissionResultCallback;

import androidx.activity.result.contract.ActivityResultContracts.RequestPermission;

import ui.VolumeHost;

public class ChargerRemovalAlert extends BaseActivity implements VolumeHost {

    /**
     * Static, so it points at the switch view of the most recently created instance and can be
     * reached without an activity reference.
     */
    public static Switch pluginSwitch;
    /**
     * Set by showAlertDialog and read by dismissDialogue; it keeps its reference after the dialog
     * is dismissed.
     */
    public static Dialog alertDialog;
    public ImageView info_btn;
    public SeekBar seekBar;
    public TextView activateText, volumeValueText;
    public ImageView btn_back;
    public Button alarmSettingButton;
    public FirebaseAnalytics analytics;
    public SharedPreferences.Editor prefsEditor;
    public SharedPreferences appLanguagePrefrences;
    public String language = "";
    public Boolean interstitialShown = false;
    public ActivityResultLauncher<String> mPermissionResult;


    /**
     * Takes the activity explicitly because the method is static. It reapplies the stored locale,
     * then builds a title-less dialog stretched to full width and centered, whose confirm button
     * gets a PinConfirmClickListener with the dialog and the integer 3.
     */
    public static void showPermissionInfo(ChargerRemovalAlert context) {
        context.appLanguagePrefrences = context.getSharedPreferences("Languages", MODE_PRIVATE);
        String languageName = context.appLanguagePrefrences.getString("languageName", "");
        context.language = context.appLanguagePrefrences.getString("languageName", "");
        // This assignment replaces the previous one, so language ends up holding the stored
        // languageCode; languageName and checkedItem are read but not used.
        context.language = context.appLanguagePrefrences.getString("languageCode", "");
        int checkedItem = context.appLanguagePrefrences.getInt("checkedItem", 0);
        Locale locale = Locale.forLanguageTag(context.language);
        Configuration config = context.getResources().getConfiguration();
        config.locale = locale;
        // Updating the resource configuration before setContentView makes the dialog's strings
        // load in the chosen locale.
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());

        Dialog aboutDialog = new Dialog(context);
        aboutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        aboutDialog.setContentView(R.layout.permission_info_dialog);
        Window window = aboutDialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        Button confirmBtn = aboutDialog.findViewById(R.id.confirm_btn);
        confirmBtn.setOnClickListener(new PinConfirmClickListener(context, aboutDialog, 3));
        aboutDialog.show();
    }

    @SuppressLint("HardwareIds")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appLanguagePrefrences = getSharedPreferences("Languages", MODE_PRIVATE);
        String languageName = appLanguagePrefrences.getString("languageName", "");
        language = appLanguagePrefrences.getString("languageName", "");
        // As in showPermissionInfo, only the languageCode value survives in language.
        language = appLanguagePrefrences.getString("languageCode", "");
        int checkedItem = appLanguagePrefrences.getInt("checkedItem", 0);

        // Code placed here will trigger only once per activity instance
        if (AdConfig.interstitialEnabled){
            // The interstitial is requested only when AdConfig enables it, and its result goes to
            // a NoOpCallback.
            ads.InterstitialAds.load(
                    this,
                    getString(R.string.admob_intertatial_activity_antitheft),
                    new NoOpCallback(1)
            );
        }
        // The locale must be applied before setContentView below, or the layout would inflate with
        // the previous locale's strings.
        Locale locale = Locale.forLanguageTag(language);
        Configuration config = getResources().getConfiguration();
        config.locale = locale;
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());

        setContentView(R.layout.activity_charger_removal_alert);

        analytics = FirebaseAnalytics.getInstance(this);
        activateText = findViewById(R.id.txt_activate);
        pluginSwitch = findViewById(R.id.plugin_switch);
        seekBar = findViewById(R.id.sb_volume);
        volumeValueText = findViewById(R.id.tvVolumeValue);
        btn_back = findViewById(R.id.btnBack);
        TextView textView = findViewById(R.id.textView);

        alarmSettingButton = findViewById(R.id.alarm_setting_btn);
        info_btn = findViewById(R.id.info_btn);

        String manufacturer = Build.MANUFACTURER;
        // Exact, case-sensitive comparison, so only devices whose manufacturer string is exactly
        // "Xiaomi" see the info button.
        if (manufacturer.equals("Xiaomi")) {
            info_btn.setVisibility(View.VISIBLE);
            Log.d("ChargerRemovalAlert", "checkDeviceRom: " + manufacturer);
        } else {
            info_btn.setVisibility(View.GONE);
        }
        // load the ads here
        if (NetworkUtils.isNetworkAvailable(this)){
            if (AdConfig.bannerEnabled){
                FrameLayout bannerContainer = findViewById(R.id.adNativeChargerRemoval);

                AdBannerBuilder bannerBuilder = AdBannerHelper.createBanner(
                        this,
                        bannerContainer,
                        getString(R.string.admob_banner_collapsable)
                );

                bannerBuilder.collapsible = false;
                bannerBuilder.backgroundColor = "#000000";
                bannerBuilder.position = 2;
                bannerBuilder.load();
            }

        } else {
            View adNative = findViewById(R.id.adNativeChargerRemoval);
            adNative.setVisibility(View.GONE);
        }


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // A VM policy applies to the whole process; on API 28 and later it logs non-SDK API
            // use instead of crashing.
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectNonSdkApiUsage().penaltyLog().build());
        }

        // The launcher is kept in a public field; its callback receives this activity and the
        // integer 9.
        mPermissionResult = registerForResult(
                new PermissionResultCallback(ChargerRemovalAlert.this, 9),
                new RequestPermission()
        );

        alarmSettingButton.setOnClickListener(new ChargerRemovalClickListener(this, 0));
        SharedPreferences prefs = getSharedPreferences("prefrences", Context.MODE_PRIVATE);
        try {
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            // The slider's range is the music stream's maximum volume index, so its progress
            // counts volume steps rather than percent.
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

            // The volume comes from the "prefrence" file, separate from the "prefrences" file used
            // for the switch and the activity flag, and defaults to 10.
            SharedPreferences sp = getSharedPreferences("prefrence", Context.MODE_PRIVATE);
            int savedVolume = sp.getInt("volume", 10);

            // Integer division truncates: a saved value of 10 with a maximum of 15 gives 1000 / 15
            // = 66, shown as "66%". A maximum of 0 throws ArithmeticException, which skips the
            // slider setup and its listener.
            int percentage = (savedVolume * 100) / maxVolume;

            seekBar.setMax(maxVolume);
            seekBar.setProgress(savedVolume);
            volumeValueText.setText(percentage + "%");

            seekBar.setOnSeekBarChangeListener(
                    new VolumeSeekListener(
                            this,
                            maxVolume,
                            1
                    )
            );

        } catch (Exception e) {
            // Any failure in the volume setup is only printed, and the rest of onCreate still
            // runs.
            e.printStackTrace();
        }


        prefsEditor = getSharedPreferences("prefrences", MODE_PRIVATE).edit();

        SharedPreferences switchPrefs = getSharedPreferences("prefrences", MODE_PRIVATE);
        boolean switchState = switchPrefs.getBoolean("switch", false);
        Log.d("ChargerRemovalAlert", "onCreate: charger removal switch state: " + switchState);

        // The saved state is restored before the toggle listener is attached, so restoring it does
        // not fire ToggleChangeListener; reversing the order would trigger it on every open.
        pluginSwitch.setChecked(switchState);
        // Only the activated text is set here; when the switch is off, the layout's default text
        // stays.
        if (switchState) {
            activateText.setText(R.string.activated);
        }

        // Marks in "prefrences" that this screen was created; onDestroy writes false to the same
        // key.
        prefsEditor.putBoolean("activity", true);
        prefsEditor.apply();

        pluginSwitch.setOnCheckedChangeListener(new ToggleChangeListener(this, 0));


        btn_back.setOnClickListener(new ChargerRemovalClickListener(this, 1));
        findViewById(R.id.info_btn).setOnClickListener(new ChargerRemovalClickListener(this, 2));


    }

    @Override
    public final void onBackPressed() {
        // The interstitial call is made only while interstitialShown is false.
        if (!interstitialShown) {
            // The interstitial is shown with a NoOpCallback, and navigation continues right after
            // the call.
            ads.InterstitialAds.show(
                    this,
                    new NoOpCallback(3)
            );
        }
        // When the PIN lock flag is set, MainActivity is started and the flag is cleared after
        // finishing; otherwise the activity just finishes. super.onBackPressed is not called, so
        // finishing is done here directly.
        if (EnterPin.isLockActive) {
            Intent intent = new Intent(
                    ChargerRemovalAlert.this,
                    MainActivity.class
            );

            startActivity(intent);
            finish();
            EnterPin.isLockActive = false;
        } else
            finish();
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
        SharedPreferences.Editor editor = getSharedPreferences("prefrences", MODE_PRIVATE).edit();
        // Clears the flag set in onCreate.
        editor.putBoolean("activity", false);
        editor.apply();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    /**
     * Each call creates a new dialog and replaces the static reference. Because it is not
     * cancelable, back presses and outside touches don't close it; only the ok button's listener
     * or dismissDialogue do.
     */
    public final void showAlertDialog() {
        // An IllegalArgumentException during creation or show is swallowed, so no dialog appears
        // and no error is reported.
        try {
            alertDialog = new Dialog(this);
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            alertDialog.setContentView(R.layout.alert_dialogue);
            alertDialog.setCancelable(false);

            WindowManager.LayoutParams mWLP = new WindowManager.LayoutParams();
            mWLP.copyFrom(alertDialog.getWindow().getAttributes());
            // A negative y offset moves the dialog up from its gravity position.
            mWLP.y = -150;
            alertDialog.getWindow().setAttributes(mWLP);
            alertDialog.show();
            Button ok_btn = alertDialog.findViewById(R.id.ok_btn);
            ok_btn.setOnClickListener(new ChargerRemovalClickListener(this, 3));

        } catch (IllegalArgumentException e) {

        }
    }

    /**
     * Closes the "plug in your charger" alert once a charger is connected (PlugInControlReceiver).
     */
    public static void dismissDialogue() {
        // The null and isShowing checks make the call do nothing before any dialog exists or after
        // it has closed.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }



}
