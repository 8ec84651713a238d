/*
 * Motion-detection settings screen. It applies the saved language, optionally loads an
 * interstitial and a banner, then binds a volume seek bar, a 0–10 sensitivity seek bar, an on/off
 * switch and once/always radio buttons to several SharedPreferences files through listener
 * classes. It sets "motionActivity" to true in "prefrences" on create and false on destroy. If the
 * saved activate type is "always", it turns the switch on and starts SensorService right away.
 * activateMotionDetection records the switch, starts BackgroundTimer and opens ActivatingActivity.
 */
package com.norlafen.antitheft.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.norlafen.antitheft.R;
import com.norlafen.antitheft.services.BackgroundTimer;
import com.norlafen.antitheft.services.SensorService;

import app.ads.AdBannerBuilder;

import ads.AdBannerHelper;

import callbacks.NoOpCallback;

import compat.ActivityReceiver;
import base.BaseActivity;

import config.AdConfig;

import app.ui.PickerAndPermissionCallback;

import java.util.Locale;

import app.listeners.MotionDetectionClickListener;
import app.listeners.MotionSensitivityListener;
import app.listeners.ToggleChangeListener;
import app.listeners.VolumeSeekBarListener;

public class MotionDetection extends BaseActivity {


    /**
     * The dialog is static, so it is shared across instances; onDestroy dismisses it to avoid
     * leaking its window.
     */
    public static Dialog dialog;
    public FirebaseAnalytics firebaseAnalytics;
    public SharedPreferences languagePreferences;
    public SharedPreferences motionPreferences;
    public SharedPreferences.Editor prefrencesEditor, motionEditor;
    public SeekBar sensitivitySeekBar, volumeSeekBar;
    public Button alarmSettingButton;
    public ImageView btnBack;
    public TextView titleText, hintText;
    public RadioButton radioOnce, radioAlways;
    public RelativeLayout activateLayout;
    public ActivityResultLauncher<Intent> permissionLauncher;


    public String activateType;
    public String languageCode = "";
    public TextView sensitivityValue, switchText, volumeValue, statusText;
    public Switch motionSwitch;
    /**
     * Stored as a boxed Boolean; onBackPressed shows the interstitial only while this is false.
     */
    public Boolean adShown = false;


    /**
     * Created with this activity and code 8. onDestroy unregisters it inside a try, because
     * unregistering a receiver that is not registered throws.
     */
    public final ActivityReceiver motionReceiver = new ActivityReceiver(MotionDetection.this, 8);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        languagePreferences = getSharedPreferences("Languages", MODE_PRIVATE);
        String languageName = languagePreferences.getString("languageName", "");
        languageName = languagePreferences.getString("languageName", "");
        languageCode = languagePreferences.getString("languageCode", "");
        int checkedItem = languagePreferences.getInt("checkedItem", 0);
        // The interstitial is loaded at creation so it can be ready when onBackPressed tries to
        // show it.
        if (AdConfig.interstitialEnabled) {
            ads.InterstitialAds.load(this, getString(R.string.admob_intertatial_activity_antitheft), new NoOpCallback(3));
        }
        Locale locale = Locale.forLanguageTag(languageCode);
        Configuration configuration = getResources().getConfiguration();
        configuration.locale = locale;
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());

        setContentView(R.layout.activity_motion_detection);


        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        if (AdConfig.bannerEnabled) {
            // Sets up a non-collapsible banner with a black background and position 2.
            AdBannerBuilder bannerBuilder = AdBannerHelper.createBanner(this, (FrameLayout) findViewById(R.id.adBannerMotionDetection), getString(R.string.admob_banner_collapsable));
            bannerBuilder.collapsible = false;
            bannerBuilder.backgroundColor = "#000000";
            bannerBuilder.position = 2;
            bannerBuilder.load();
        }
        sensitivityValue = findViewById(R.id.tvSensitivityValue);
        volumeValue = findViewById(R.id.tvVolumeValue);
        volumeSeekBar = findViewById(R.id.sb_volume);
        switchText = findViewById(R.id.switch_txt);
        motionSwitch = findViewById(R.id.motion_switch);
        sensitivitySeekBar = findViewById(R.id.sb_sensitivity);
        btnBack = findViewById(R.id.btnBack);
        RadioGroup radioGroup = findViewById(R.id.radioGroup);
        radioOnce = findViewById(R.id.radio111);
        radioAlways = findViewById(R.id.radio222);
        motionPreferences = getSharedPreferences("motion", MODE_PRIVATE);
        motionEditor = motionPreferences.edit();
        activateLayout = findViewById(R.id.activateRelativeLayout);
        // On API 23 and above, the activate section is shown only when the app may draw overlays.
        // Below that level, the layout's own visibility is left as is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                activateLayout.setVisibility(View.GONE);
            } else {
                activateLayout.setVisibility(View.VISIBLE);
            }
        }


        titleText = findViewById(R.id.textView);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "lato_light.ttf");
        titleText.setTypeface(typeface);

        alarmSettingButton = findViewById(R.id.alarm_setting_btn);
        alarmSettingButton.setOnClickListener(new MotionDetectionClickListener(this, 0));



        // Volume percentage comes from integer division. For example, a maximum of 15 and a saved
        // 10 gives 1000/15 = 66%. The saved value defaults to 10. A maximum of 0 would throw
        // ArithmeticException, which the catch absorbs, leaving the bar unset.
        try {
            SharedPreferences sharedPreferences = getSharedPreferences("prefrence", MODE_PRIVATE);
            SharedPreferences.Editor editor = getSharedPreferences("prefrence", MODE_PRIVATE).edit();
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int currentvolume = sharedPreferences.getInt("volume", 10);
            int percentage = (100 * currentvolume) / maxVolume;
            volumeSeekBar.setMax(maxVolume);
            volumeSeekBar.setProgress(currentvolume);
            volumeValue.setText(percentage+"%");
            volumeSeekBar.setOnSeekBarChangeListener(new VolumeSeekBarListener(this, maxVolume, editor));
        } catch (Exception e) {
            e.printStackTrace();
        }



        // Sensitivity runs from 0 to 10 and comes from the "pref" file, defaulting to 8 when
        // nothing is saved.
        sensitivitySeekBar.setMax(10);
        int defChange = getSharedPreferences("pref", MODE_PRIVATE).getInt("motionSens", 8);


        sensitivityValue.setText("" + defChange);
        sensitivitySeekBar.setProgress(defChange);

        sensitivitySeekBar.setOnSeekBarChangeListener(new MotionSensitivityListener(this));



        btnBack.setOnClickListener(new MotionDetectionClickListener(this, 3));


        // Records in "prefrences" that this screen is open; onDestroy writes false to the same
        // key.
        prefrencesEditor = getSharedPreferences("prefrences", MODE_PRIVATE).edit();
        prefrencesEditor.putBoolean("motionActivity", true);
        prefrencesEditor.apply();
        // The switch mirrors the saved "motionSwitch" flag. The label changes to activated only
        // when the switch is on; otherwise the layout's default text stays.
        boolean defValueSwitch = false;
        if (getSharedPreferences("prefrences", MODE_PRIVATE).getBoolean("motionSwitch", defValueSwitch)) {
            defValueSwitch = true;
        }
        Log.d("sksldsjdslkdjslkdjs", "onCreate: " + defValueSwitch);
        motionSwitch.setChecked(defValueSwitch);
        if (defValueSwitch) {
            switchText.setText(R.string.activated);
        }
        (motionSwitch).setOnCheckedChangeListener(new ToggleChangeListener(this, 2));

        // Results from the launcher go to PickerAndPermissionCallback with code 11.
        ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult();
        permissionLauncher = registerForResult(new PickerAndPermissionCallback(this, 11), contract);



        activateType = motionPreferences.getString("ActivateType", "");
        Log.d("ssdsjkdhsdjkshkds", "s11 = " + activateType);
        // Any saved value other than exactly "always", including an empty one, checks the once
        // option.
        String savedActivateType = motionPreferences.getString("ActivateType", "");

        // Anything other than "always" selects the "once" option
        if (savedActivateType.equals("once") || !savedActivateType.equals("always")) {
            radioOnce.setChecked(true);
        } else {
            radioAlways.setChecked(true);
        }

        // For "always", motion detection resumes on opening the screen. On API 26 and above, the
        // service is started as a foreground service, because background service starts are
        // restricted there.
        if (activateType.equals("always")) {

            motionSwitch.setChecked(true);
            switchText.setText(R.string.activated);

            Intent intent = new Intent(getApplicationContext(), SensorService.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                startForegroundService(intent);
            else {
                startService(intent);
            }
        }
        // Codes 1 and 2 tell the shared listener which radio option was clicked.
        radioOnce.setOnClickListener(new MotionDetectionClickListener(this, 1));
        radioAlways.setOnClickListener(new MotionDetectionClickListener(this, 2));
    }


    /**
     * Shows the interstitial unless one is already marked as shown. If the EnterPin lock flag is
     * set, it returns to MainActivity and clears the flag; otherwise it only finishes.
     */
    @Override
    public final void onBackPressed() {
        if (!adShown) {
            ads.InterstitialAds.show(this, new NoOpCallback(9));
        }

        if (EnterPin.isLockActive) {
            Intent i = new Intent(this, MainActivity.class);
            startActivity(i);
            finish();
            EnterPin.isLockActive = false;
        } else {


            finish();
        }

    }


    /**
     * Clears the open-screen flag so other readers of "motionActivity" see the screen as closed.
     */
    @Override
    public final void onDestroy() {
        if (dialog != null) {
            dialog.dismiss();
        }
        try {


            unregisterReceiver(motionReceiver);
        } catch (Exception e) {
        }
        SharedPreferences.Editor activityEditor = getSharedPreferences("prefrences", MODE_PRIVATE).edit();
        activityEditor.putBoolean("motionActivity", false);
        activityEditor.apply();
        super.onDestroy();
    }


    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        Log.d("dsdjsldsdklsd", "onResume: ");

        super.onResume();
    }

    /**
     * Writes "motion_switch" as true, starts BackgroundTimer with a plain startService and opens
     * ActivatingActivity with a "motion_activation" extra.
     */
    public final void activateMotionDetection() {
        prefrencesEditor.putBoolean("motion_switch", true);
        prefrencesEditor.apply();
        startService(new Intent(getApplicationContext(), BackgroundTimer.class));
        Intent intent = new Intent(MotionDetection.this, ActivatingActivity.class);
        intent.putExtra("motion_activation", "motion_activation");
        startActivity(intent);
    }
}
