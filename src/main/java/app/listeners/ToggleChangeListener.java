/*
 * Checked-change handler shared by four protection screens, with kind choosing the screen and the
 * cast applied to target: 0 charger removal, 1 intruder alarm sound, 2 motion detection, and any
 * other kind the Wi-Fi disconnect guard. Turning a guard on first checks what it needs: overlay
 * permission from Android M for the charger and motion cases, and device admin for Wi-Fi. Only
 * then does it start a service, save state or request an interstitial ad. Turning it off stops the
 * matching service and stores false for its switch. State lives in public fields of the target
 * activity.
 */
package app.listeners;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;

import com.norlafen.antitheft.R;
import com.norlafen.antitheft.activities.ActivatingActivity;
import com.norlafen.antitheft.activities.ChargerRemovalAlert;
import com.norlafen.antitheft.activities.IntruderAlert;
import com.norlafen.antitheft.activities.MotionDetection;
import com.norlafen.antitheft.activities.WifiDisconnector;
import com.norlafen.antitheft.services.PluginControlService;
import com.norlafen.antitheft.services.SensorService;
import com.norlafen.antitheft.services.WifiDetectService;

import callbacks.NoOpCallback;
import helpers.OverlayDialogListener;
import analytics.AnalyticsHelper;

public final class ToggleChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final androidx.appcompat.app.AppCompatActivity target;
    public final int kind;

    public ToggleChangeListener(androidx.appcompat.app.AppCompatActivity activity, int type) {
        this.kind = type;
        this.target = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        switch (this.kind) {
            case 0:
                // The event is logged on every change, on or off, and again on each recursive call
                // below.
                Bundle chargerBundle = AnalyticsHelper.createBundle("ChargerRemovalActivate", "chargerremovalactivate");
                ChargerRemovalAlert activity = (ChargerRemovalAlert) this.target;
                activity.analytics.logEvent("ChargerRemovalActivate", chargerBundle);
                if (checked) {
                    activity.activateText.setText(R.string.activated);
                    // The manufacturer string is compared exactly, case included, so only that
                    // literal value shows the extra info.
                    if (Build.MANUFACTURER.equals("Xiaomi")) {
                        SharedPreferences prefs = activity.getSharedPreferences("PREFS_NAME", Context.MODE_PRIVATE);
                        boolean dialogShown = prefs.getBoolean("dialogShown", false);
                        // dialogShown is set right after the first showing and never cleared here,
                        // so the info appears at most once while that preference file keeps the
                        // flag.
                        if (!dialogShown) {
                            ChargerRemovalAlert.showPermissionInfo(activity);
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putBoolean("dialogShown", true);
                            editor.apply();
                        }
                    }

                    // Before Android M the checked path ends after the text change and the
                    // one-time info, so no service starts and the apply at the end commits only
                    // earlier edits.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (!Settings.canDrawOverlays(activity)) {
                            androidx.appcompat.app.AlertDialog.Builder chargerDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(activity);
                            chargerDialogBuilder.setTitle("Permission");
                            chargerDialogBuilder.setIcon(R.mipmap.ic_launcher);
                            chargerDialogBuilder.setMessage("App overlay permission is required for Anti-Theft to overlay on other apps.");
                            chargerDialogBuilder.setPositiveButton("OK", new OverlayDialogListener(activity, 4));
                            chargerDialogBuilder.create();
                            chargerDialogBuilder.show();
                            // Without overlay permission, the switch is reset and the unchecked
                            // branch runs by recursion. That call logs the event again, sets the
                            // activate text, stops PluginControlService, queues switch=false and
                            // applies, and this call then applies once more.
                            ChargerRemovalAlert.pluginSwitch.setChecked(false);
                            onCheckedChanged(button, false);
                        } else {
                            // This is set before the plug check, so it stays true even when
                            // activation then fails for lack of a charger.
                            activity.interstitialShown = true;
                            // registerReceiver with a null receiver registers nothing and returns
                            // the sticky ACTION_BATTERY_CHANGED intent, giving the current plug
                            // state at once.
                            Intent batteryStatus = activity.getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
                            int pluggedInt = batteryStatus.getIntExtra("plugged", -1);
                            // Example: a missing plugged extra gives -1, and a wireless charger
                            // gives a value that is neither USB nor AC, so both count as unplugged
                            // and the switch is turned back off.
                            boolean usbPlugged = pluggedInt == BatteryManager.BATTERY_PLUGGED_USB;
                            boolean acPlugged = pluggedInt == BatteryManager.BATTERY_PLUGGED_AC;
                            // When unplugged, the activity's alert is shown after the recursive
                            // reset, and switch=false is queued again for the apply at the end.
                            if (!usbPlugged && !acPlugged) {
                                ChargerRemovalAlert.pluginSwitch.setChecked(false);
                                onCheckedChanged(button, false);
                                activity.showAlertDialog();
                                activity.prefsEditor.putBoolean("switch", false);
                            } else {
                                // value is written only on successful activation, and the
                                // unchecked branch leaves it as it is.
                                activity.prefsEditor.putBoolean("switch", true);
                                activity.prefsEditor.putBoolean("value", true);
                                activity.prefsEditor.apply();
                                Intent service = new Intent(activity, PluginControlService.class);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    NotificationHelper.startForegroundServiceCompat(activity.getApplicationContext(), service);
                                } else {
                                    activity.startService(service);
                                }
                                // Both branches open ActivatingActivity with the
                                // "charger_activation" extra and make the alarm setting button
                                // clickable. Only the first also calls InterstitialAds.show
                                // with callback 4.
                                if (utils.NetworkUtils.isNetworkAvailable(activity)) {
                                    Intent activating = new Intent(activity, ActivatingActivity.class);
                                    activating.putExtra("charger_activation", "charger_activation");
                                    activity.startActivity(activating);
                                    activity.alarmSettingButton.setClickable(true);
                                    ads.InterstitialAds.show(activity, new NoOpCallback(4));
                                } else {
                                    Intent activating = new Intent(activity, ActivatingActivity.class);
                                    activating.putExtra("charger_activation", "charger_activation");
                                    activity.startActivity(activating);
                                    activity.alarmSettingButton.setClickable(true);
                                }
                            }
                        }
                    }
                } else {
                    activity.activateText.setText(R.string.activate);
                    activity.getApplicationContext().stopService(new Intent(activity, PluginControlService.class));
                    activity.prefsEditor.putBoolean("switch", false);
                }
                // This apply runs after every branch of case 0, so edits queued by paths without
                // their own apply, such as the unplugged and unchecked ones, are written too.
                activity.prefsEditor.apply();
                return;
            case 1:
                Bundle intruderBundle = AnalyticsHelper.createBundle("IntruderAlarmEnable", "intruderalarmenable");
                IntruderAlert intruderAlert = (IntruderAlert) this.target;
                intruderAlert.analytics.logEvent("IntruderAlarmEnable", intruderBundle);
                // clear() makes the commit empty the editor's preference file before sound is
                // written, so afterwards that file holds only sound. commit writes synchronously.
                intruderAlert.soundEditor.clear();
                // Example: checking gives sound=on, and unchecking gives sound=off.
                String value = checked ? "on" : "off";
                intruderAlert.soundEditor.putString("sound", value);
                intruderAlert.soundEditor.commit();
                return;
            case 2:
                Bundle bundle = AnalyticsHelper.createBundle("MotionDetectionSwitch", "motiondetectionswitch");
                MotionDetection motionDetection = (MotionDetection) this.target;

                motionDetection.firebaseAnalytics.logEvent("MotionDetectionSwitch", bundle);

                if (checked) {
                    motionDetection.switchText.setText(R.string.activated);
                    Log.d("sjkdhsdshd", "onCheckedChanged:motoion ");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // Without overlay permission, the switch is reset and the unchecked branch
                        // runs by recursion. That call logs again, stops SensorService and resets
                        // the activation type to once.
                        if (!Settings.canDrawOverlays(motionDetection)) {

                            androidx.appcompat.app.AlertDialog.Builder motionDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(motionDetection);
                            motionDialogBuilder.setTitle("Permission");
                            motionDialogBuilder.setIcon(R.mipmap.ic_launcher);
                            motionDialogBuilder.setMessage("App overlay permission is required for Anti-Theft to overlay on other apps.");

                            motionDialogBuilder.setPositiveButton("OK", new OverlayDialogListener(motionDetection, 6));
                            motionDialogBuilder.create();
                            motionDialogBuilder.show();
                            motionDetection.motionSwitch.setChecked(false);
                            onCheckedChanged(button, false);

                        } else if (motionDetection.activateType.equals("always")) {
                            // This branch is reached when activateType equals always; activateType
                            // must not be null, since equals is called on it. It starts
                            // SensorService directly, with no activateMotionDetection call and no
                            // ad.
                            motionDetection.adShown = true;
                            motionDetection.activateLayout.setVisibility(View.VISIBLE);
                            // If motionSwitch is already checked, setChecked(true) does not fire
                            // its change listener again.
                            motionDetection.motionSwitch.setChecked(true);
                            motionDetection.switchText.setText(R.string.activated);
                            Intent serviceintent = new Intent(motionDetection.getApplicationContext(), SensorService.class);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                // From Android O the service is started as a foreground service,
                                // which the platform then expects to call startForeground soon.
                                motionDetection.startForegroundService(serviceintent);
                            } else {
                                motionDetection.startService(serviceintent);
                            }
                        } else {
                            motionDetection.adShown = true;
                            motionDetection.activateLayout.setVisibility(View.VISIBLE);
                            motionDetection.motionSwitch.setChecked(true);
                            // Both branches arm through activateMotionDetection and make the alarm
                            // button clickable. Only the first also calls InterstitialAds.show
                            // with callback 10.
                            if (utils.NetworkUtils.isNetworkAvailable(motionDetection)) {
                                motionDetection.activateMotionDetection();
                                motionDetection.alarmSettingButton.setClickable(true);
                                ads.InterstitialAds.show(motionDetection, new NoOpCallback(10));
                            } else {
                                Log.d("dhksdkhsdjkhsds", "checkOverlaysPermission: ");
                                motionDetection.activateMotionDetection();
                                motionDetection.alarmSettingButton.setClickable(true);
                            }
                        }
                    }
                } else {
                    motionDetection.switchText.setText(R.string.activate);
                    // Turning off also resets the stored and in-memory activation type to once and
                    // checks the once radio button, so the next activation starts in once mode.
                    motionDetection.prefrencesEditor.putBoolean("motionSwitch", false);
                    motionDetection.prefrencesEditor.apply();
                    motionDetection.activateLayout.setVisibility(View.GONE);
                    motionDetection.radioOnce.setChecked(true);
                    motionDetection.motionEditor.putString("ActivateType", "once");
                    motionDetection.activateType = "once";
                    motionDetection.motionEditor.apply();
                    motionDetection.stopService(new Intent(motionDetection.getApplicationContext(), SensorService.class));

                }
                return;
            // Any kind other than 0, 1 or 2 lands here, and target is cast to WifiDisconnector.
            default:
                if (checked) {
                    WifiDisconnector wifiActivity = (WifiDisconnector) this.target;
                    // Turning on only raises the device admin prompt. No service is started and no
                    // preference is written on this path, and the result returns to the activity
                    // with request code 11.
                    wifiActivity.adminRequested = true;
                    Intent adminIntent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
                    adminIntent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, wifiActivity.adminComponent);
                    adminIntent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, "Additional text explaining why we need this permission");
                    wifiActivity.startActivityForResult(adminIntent, 11);
                    // The interstitial is requested right after launching the admin screen,
                    // without waiting for its result.
                    ads.InterstitialAds.show(wifiActivity, new NoOpCallback(21));
                } else {
                    WifiDisconnector wifiActivity = (WifiDisconnector) this.target;
                    wifiActivity.statusText.setText(R.string.activate);
                    wifiActivity.stopService(new Intent(wifiActivity, WifiDetectService.class));
                    // Any exception from removing admin, including one from a null manager field,
                    // is caught and ignored, so the switch preference below is still written.
                    try {
                        WifiDisconnector wifiDisconnector = (WifiDisconnector) this.target;
                        DevicePolicyManager devicePolicyManager = wifiDisconnector.devicePolicyManager;
                        ComponentName componentName = wifiDisconnector.adminComponent;
                        devicePolicyManager.removeActiveAdmin(componentName);
                    } catch (Exception e) {
                    }
                    wifiActivity.prefsEditor.putBoolean("wificonnectorswitch", false);
                    wifiActivity.prefsEditor.apply();
                }
                return;
        }
    }
}
