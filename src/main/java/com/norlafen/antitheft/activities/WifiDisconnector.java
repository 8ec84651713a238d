/*
 * Handles the Wi-Fi alert screen's lifecycle. onCreate applies the language, may preload an
 * interstitial, prepares the device-policy handles and restores the switch without triggering it.
 * The switch listener starts the device-admin request, and onActivityResult with code 11 either
 * arms the alert or turns the switch back off. adminComponent names PasswordReceiver, so the admin
 * granted here is the same receiver that the intruder alert relies on. onBackPressed reads and
 * clears EnterPin.isLockActive, which is shared with the other feature screens.
 */
package com.norlafen.antitheft.activities;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.norlafen.antitheft.R;
import com.norlafen.antitheft.receivers.PasswordReceiver;
import com.norlafen.antitheft.services.WifiDetectService;

import java.util.Locale;

import app.listeners.ToggleChangeListener;
import base.BackClickListener;
import base.BaseActivity;
import callbacks.NoOpCallback;
import config.AdConfig;

/**
 * Screen of the Wi-Fi disconnection alert. Its switch (ToggleChangeListener, default kind) asks
 * for device admin with request 11; once granted the alert is armed ("prefrences" /
 * "wificonnectorswitch"), WifiDetectService watches the Wi-Fi network and the activation screen
 * opens. Turning the switch off stops the service and gives up device admin.
 */
public class WifiDisconnector extends BaseActivity {

    /**
     * Reset to false in onActivityResult whenever the admin request is answered, granted or not.
     */
    public boolean adminRequested = false;
    /**
     * PasswordReceiver's component: the admin that this screen asks for and gives up.
     */
    public ComponentName adminComponent;
    public DevicePolicyManager devicePolicyManager;
    public TextView statusText;
    public Switch wifiSwitch;
    public ImageView backImage;
    public SharedPreferences.Editor prefsEditor;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The saved language is applied before the layout is inflated, as on the other screens.
        String languageCode = getSharedPreferences("Languages", MODE_PRIVATE).getString("languageCode", "");
        Configuration config = getResources().getConfiguration();
        config.locale = Locale.forLanguageTag(languageCode);
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        setContentView(R.layout.activity_wifi_disconnector);

        // ToggleChangeListener shows an interstitial when the switch is turned on.
        if (AdConfig.interstitialEnabled) {
            ads.InterstitialAds.load(this, getString(R.string.admob_intertatial_activity_antitheft), new NoOpCallback(22));
        }
        devicePolicyManager = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
        adminComponent = new ComponentName(this, PasswordReceiver.class);
        statusText = findViewById(R.id.txt_activate);
        wifiSwitch = findViewById(R.id.wifi_switch);
        backImage = findViewById(R.id.btnBack);
        // Kept for the screen's life; onActivityResult stores the armed state through it.
        prefsEditor = getSharedPreferences("prefrences", MODE_PRIVATE).edit();

        // The stored state is restored before the listener is attached, so it arms nothing again.
        boolean armed = getSharedPreferences("prefrences", MODE_PRIVATE).getBoolean("wificonnectorswitch", false);
        wifiSwitch.setChecked(armed);
        if (armed) {
            statusText.setText(R.string.activated);
        }
        wifiSwitch.setOnCheckedChangeListener(new ToggleChangeListener(this, 3));
        backImage.setOnClickListener(new BackClickListener(this, 7));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 11: the device-admin request made by the switch.
        if (requestCode == 11) {
            // Cleared on every answer, before the result is checked.
            adminRequested = false;
            // RESULT_OK means the user activated the device admin in the system screen.
            if (resultCode == RESULT_OK) {
                // Saved before the service starts; this is the key MyEventReceiver checks after a
                // reboot or an update.
                prefsEditor.putBoolean("wificonnectorswitch", true);
                prefsEditor.apply();
                statusText.setText(R.string.activated);
                Intent service = new Intent(this, WifiDetectService.class);
                // On O and later the service must be started as a foreground service.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(service);
                } else {
                    startService(service);
                }
                // The activation screen opens only after a granted request, never when the state
                // is merely restored in onCreate.
                Intent activating = new Intent(this, ActivatingActivity.class);
                activating.putExtra("wifidisconnecting_activation", "wifidisconnecting_activation");
                startActivity(activating);
            } else {
                // Refused: the switch goes back off, which also stores the alert as off.
                wifiSwitch.setChecked(false);
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // After an unlock through EnterPin, back leads to the main menu and clears the flag.
        if (EnterPin.isLockActive) {
            // A single Back after an unlock leads to the main menu. The flag is then cleared, so
            // later Backs on any screen only finish.
            startActivity(new Intent(this, MainActivity.class));
            finish();
            EnterPin.isLockActive = false;
        } else {
            finish();
        }
    }
}
