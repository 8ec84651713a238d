/*
 * Android settings screen for an intruder alert: onCreate reads saved choices from several
 * SharedPreferences stores into switches, checkboxes, a spinner and a volume seek bar, then
 * attaches listener objects that receive this activity, and several of them a shared "prefrences"
 * editor, so user changes are written back. It also builds and connects a location client whose
 * fixes land in the static latitude and longitude fields. Static helpers, called with the activity
 * passed in, start a high-accuracy location settings check, show a permission rationale dialog and
 * store the email dialog's radio choice. Activity results then act on that state: request 101 with
 * RESULT_OK starts the alert service and records activation, and request 1 turns location sending
 * on or off.
 */
package com.norlafen.antitheft.activities;

import callbacks.NoOpCallback;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import app.listeners.IntruderAlertDialogClickListener;

import ads.InterstitialAds;
import com.google.android.gms.location.LocationRequest;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.karumi.dexter.PermissionToken;
import com.norlafen.antitheft.R;
import com.norlafen.antitheft.receivers.PasswordReceiver;
import com.norlafen.antitheft.services.IntruderAlertService;

import app.ads.AdBannerBuilder;

import app.listeners.DialogClickHandler;
import app.listeners.EmailDialogListener;
import app.listeners.EmailEditClickListener;
import app.listeners.IntruderAlertClickListener;
import app.listeners.IntruderAlertTask;
import app.listeners.LocationUpdatesTask;
import app.listeners.IntruderSwitchListener;
import app.listeners.PermissionDismissListener;
import app.listeners.LocationSettingsCallback;
import app.listeners.SelfieCheckedListener;
import app.listeners.SendLocationSwitchListener;
import app.listeners.ToggleChangeListener;
import app.listeners.VolumeSeekListener;
import app.listeners.WrongCountSelectedListener;

import androidx.core.content.ContextCompat;

import base.BaseActivity;
import ui.VolumeHost;

import common.ConnectionResult;

import client.ClientBuilder;
import client.ConnectionCallbacks;
import client.ConnectionFailedListener;

import apiclient.GoogleApiClient;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import ads.AdBannerHelper;

import config.AdConfig;

import settings.LocationApi;

import location.LocationCallbacks;
import location.LocationServices;
import location.LocationSettingsRequest;

import requests.SettingsCheckRequest;

public class IntruderAlert extends BaseActivity implements LocationCallbacks, ConnectionCallbacks, ConnectionFailedListener, VolumeHost {
    public ImageView backImage;
    public Switch intruderSwitch, volumeSwitch;
    public Spinner wrongPinSpinner;
    public SeekBar volumeSeekBar;
    public TextView volumeValueText, activateIntruderText, activateVolumeText,
            intruderSelfieText, intruderLocationText;
    /**
     * Static, so the last created instance's checkboxes are reachable without a reference to the
     * activity; onCreate reassigns them each time the screen is built.
     */
    public static CheckBox sendSelfieCheckBox, sendLocationCheckBox;
    /**
     * Editor on the "prefrences" store, the same store that preferences reads; onActivityResult
     * writes the intruder and sendLocation flags through it.
     */
    public SharedPreferences.Editor preferencesEditor;
    public DevicePolicyManager devicePolicyManager;
    public ComponentName adminComponent;
    public Dialog unAlertDialog;
    public PasswordReceiver passwordReceiver;
    public TextView emailEditText, emailSecondText;
    public Button alarmSettingButton, intruderImagesButton;
    public String emailAddress = "";
    public SharedPreferences.Editor soundEditor, emailEditor;
    public SharedPreferences emailPreferences;
    public String languageCode = "", languageName = "", selectedLanguageName = "";
    public SharedPreferences languagePreferences;
    /**
     * Starts at 1 but onCreate overwrites it with the stored "checkedItem", which defaults to 0.
     */
    public int checkedItem = 1;
    public boolean adShown = false;
    public SharedPreferences preferences;
    public GoogleApiClient googleApiClient;
    /**
     * Static copies of the latest fix written by onLocationChanged; they stay 0.0 until a first
     * location arrives.
     */
    public static double latitude;
    public static double longitude;
    public Location lastLocation;
    public FirebaseAnalytics analytics;
    public Bundle savedState;

    public IntruderAlert() {
        // Registers the handler for results of activities started for a result
        ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult();
        // Registered in the constructor, so it exists before onCreate runs.
        registerForResult(new NoOpCallback(5), contract);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        languagePreferences = getSharedPreferences("Languages", Context.MODE_PRIVATE);
        selectedLanguageName = languagePreferences.getString("languageName", "");
        languageName = languagePreferences.getString("languageName", "");
        languageCode = languagePreferences.getString("languageCode", "");
        checkedItem = languagePreferences.getInt("checkedItem", 0);
        if (AdConfig.interstitialEnabled) {
            InterstitialAds.load(this, getString(R.string.admob_intertatial_activity_antitheft), new NoOpCallback(2));
        }
        Log.d("hgfhgfhgfhgf", "onCreate: " + selectedLanguageName + " " + languageName + " " + languageCode + " " + checkedItem);
        // The stored language tag is applied to the resource configuration before setContentView,
        // so the layout inflated after this point uses that locale; the ad unit string read just
        // above is fetched before the update.
        Locale myLocale = Locale.forLanguageTag(languageCode);
        Configuration config = getResources().getConfiguration();
        config.locale = myLocale;
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        setContentView(R.layout.activity_intruder_alert);
        // The client takes this activity as both its connection and failure listener; the
        // onConnected, onConnectionSuspended and onConnectionFailed overrides below are empty, so
        // connecting starts nothing further here.
        synchronized (this) {
            ClientBuilder clientBuilder = new ClientBuilder(this);
            clientBuilder.connectionCallbacks.add(this);
            clientBuilder.connectionFailedListeners.add(this);
            clientBuilder.addApi(LocationServices.API);
            googleApiClient = clientBuilder.build();
            googleApiClient.connect();
        }
        analytics = FirebaseAnalytics.getInstance(this);
        if (AdConfig.bannerEnabled) {
            AdBannerBuilder bannerBuilder = AdBannerHelper.createBanner(this, (FrameLayout) findViewById(R.id.adBannerIntruderAlert), getString(R.string.admob_banner_collapsable));
            // Banner is set to non-collapsible with a black background before load is called, so
            // these settings apply to the loaded ad.
            bannerBuilder.collapsible = false;
            bannerBuilder.backgroundColor = "#000000";
            bannerBuilder.position = 2;
            bannerBuilder.load();
        }
        emailPreferences = getSharedPreferences("emailadress", MODE_PRIVATE);
        emailEditor = getSharedPreferences("emailadress", MODE_PRIVATE).edit();
        preferencesEditor = getSharedPreferences("prefrences", MODE_PRIVATE).edit();
        soundEditor = getSharedPreferences("selectsound", MODE_PRIVATE).edit();
        preferences = getSharedPreferences("prefrences", MODE_PRIVATE);
        boolean sendSelfie = preferences.getBoolean("sendSelfie", false);
        boolean sendLocation = preferences.getBoolean("sendLocation", false);
        boolean vibrationEnable = preferences.getBoolean("vib", false);
        int wrongCount = getSharedPreferences("prefrences", MODE_PRIVATE).getInt("wrongc", 1);

        emailSecondText = (TextView) findViewById(R.id.emailsecond);
        alarmSettingButton = (Button) findViewById(R.id.alarm_setting_btn);
        emailEditText = (TextView) findViewById(R.id.emailsecondedit);
        // The address saved under "emails" is shown; when it is non-empty the second label reads
        // as an edit link instead of its layout text.
        emailAddress = emailPreferences.getString("emails", "");
        emailSecondText.setText(emailAddress);
        intruderImagesButton = (Button) findViewById(R.id.intruderimages);
        if (!emailSecondText.getText().toString().equals(""))
            emailEditText.setText(getResources().getString(R.string.edit));
        // IntruderAlertClickListener is shared by several buttons and told apart by its int
        // argument: 3 for the images button, 4 for alarm settings, 0 for the back arrow, and 1 and
        // 2 for the radio buttons in the mail dialog.
        intruderImagesButton.setOnClickListener(new IntruderAlertClickListener(this, 3));
        emailEditText.setOnClickListener(new EmailEditClickListener(this));
        alarmSettingButton.setOnClickListener(new IntruderAlertClickListener(this, 4));
        sendLocationCheckBox = (CheckBox) findViewById(R.id.chk_send_location_to_email);
        sendSelfieCheckBox = (CheckBox) findViewById(R.id.chk_send_selfie_to_email);
        devicePolicyManager = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE); // to get device policy manager (getSystemService)
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE); // to get activity manager (getSystemService)
        // Component name of the device admin receiver, kept together with devicePolicyManager for
        // code that works with admin state.
        adminComponent = new ComponentName(this, PasswordReceiver.class); // to create admin component name
        backImage = (ImageView) findViewById(R.id.btnBack);
        intruderSwitch = (Switch) findViewById(R.id.intruder_switch);
        volumeSeekBar = (SeekBar) findViewById(R.id.sb_volume);
        volumeValueText = (TextView) findViewById(R.id.tvVolumeValue);
        activateIntruderText = (TextView) findViewById(R.id.txt_activateIntrudr);
        activateVolumeText = (TextView) findViewById(R.id.txt_activate_valume);
        intruderSelfieText = (TextView) findViewById(R.id.intruderSelfieTxtV);
        intruderLocationText = (TextView) findViewById(R.id.intruderlocTxtV);
        getSharedPreferences("prefrences", MODE_PRIVATE);
        SharedPreferences.Editor editor = getSharedPreferences("prefrences", MODE_PRIVATE).edit();
        boolean intruderActivated = getSharedPreferences("prefrences", MODE_PRIVATE).getBoolean("intruder", false);
        // Set before the switch gets its listener at the end of onCreate, so restoring the saved
        // state here does not trigger IntruderSwitchListener.
        intruderSwitch.setChecked(intruderActivated);
        if (intruderActivated) {
            activateIntruderText.setText(R.string.activated);
        }
        try {
            //init the audio manager
            AudioManager audioManager =
                    (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
            //max volume of the music stream
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // Reads "volume" from the "prefrence" store, with 10 when the key is absent.
            SharedPreferences sp = this.getSharedPreferences("prefrence", MODE_PRIVATE);
            int prefVolume = sp.getInt("volume", 10);
            //calc the percent of the preference point
            int percentVolume = prefVolume * 100 / maxVolume;
            //we will use the max volume as a seek bar max
            volumeSeekBar.setMax(maxVolume);
            //set the current volume to preference volume
            volumeSeekBar.setProgress(prefVolume);
            //set the TextView to the percent as a view
            volumeValueText.setText(percentVolume + "%");
            volumeSeekBar.setOnSeekBarChangeListener(new VolumeSeekListener(this, maxVolume, 2));
        } catch (Exception e) {
            e.printStackTrace();
        }
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.create();
        preferences = getSharedPreferences("prefrences", MODE_PRIVATE);
        boolean isSendSelfieChecked = preferences.getBoolean("sendSelfie", false);
        boolean isSendLocationChecked = preferences.getBoolean("sendLocation", false);
        // Both checkboxes are restored before their listeners are attached, so the saved values
        // are not written back.
        sendSelfieCheckBox.setChecked(isSendSelfieChecked);
        sendLocationCheckBox.setChecked(isSendLocationChecked);

        volumeSwitch = (Switch) findViewById(R.id.intruder_switch_valume);
        SharedPreferences pre = getSharedPreferences("selectsound", MODE_PRIVATE);
        String getvaliv = pre.getString("sound", "off");
        // Only the exact value "on" turns the sound switch on; the default "off" and any other
        // stored string leave it off.
        if (getvaliv.equals("on")) {
            volumeSwitch.setChecked(true);
        } else {
            volumeSwitch.setChecked(false);
        }
        int textColorRes;
        // A single colour picked from the intruder flag is applied to all four labels, so they
        // look enabled or greyed together.
        if (intruderActivated) {
            textColorRes = R.color.txtmain;
        } else
            textColorRes = R.color.colorlightgray;
        activateIntruderText.setTextColor(getApplicationContext().getResources().getColor(textColorRes));
        activateVolumeText.setTextColor(getApplicationContext().getResources().getColor(textColorRes));
        intruderSelfieText.setTextColor(getApplicationContext().getResources().getColor(textColorRes));
        intruderLocationText.setTextColor(getApplicationContext().getResources().getColor(textColorRes));
        volumeSwitch.setOnCheckedChangeListener(new ToggleChangeListener(this, 1));
        wrongPinSpinner = (Spinner) findViewById(R.id.wrongpinspinner);
        //Set adapter
        List<Integer> list = new ArrayList<Integer>();
        list.add(1);
        list.add(2);
        list.add(3);
        //Creating adapter for spinner
        ArrayAdapter<Integer> dataAdapter = new ArrayAdapter<Integer>(this, android.R.layout.simple_spinner_item, list);
        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // attaching data adapter to spinner
        wrongPinSpinner.setAdapter(dataAdapter);
        // The spinner holds the values 1, 2 and 3, and getPosition maps the stored count to an
        // index: the default 1 gives position 0 and a stored 3 gives 2. A value not in the list
        // makes getPosition return -1.
        int spinnerPosition = dataAdapter.getPosition(wrongCount);
        wrongPinSpinner.setSelection(spinnerPosition);
        // The spinner, both checkboxes and the intruder switch share the one "prefrences" editor
        // created above, so their listeners all write to that store.
        wrongPinSpinner.setOnItemSelectedListener(new WrongCountSelectedListener(this, editor));
        sendSelfieCheckBox.setOnCheckedChangeListener(new SelfieCheckedListener(this, editor));
        sendLocationCheckBox.setOnCheckedChangeListener(new SendLocationSwitchListener(this, editor));
        intruderSwitch.setOnCheckedChangeListener(new IntruderSwitchListener(this, savedInstanceState, editor));
        backImage.setOnClickListener(new IntruderAlertClickListener(this, 0));
    }

    /**
     * Writes the mail dialog's radio choice to the "radiobtn" store under "radiobtnchecked";
     * showMailAlertDialog reads it back and acts only on "rd1" or "rd2".
     */
    public static void saveRadioChoice(IntruderAlert activity, String value) {
        SharedPreferences.Editor editor = activity.getSharedPreferences("radiobtn", MODE_PRIVATE).edit();
        editor.putString("radiobtnchecked", value);
        editor.apply();
    }

    public final void showMailAlertDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.mail_alert);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        final RadioButton rd1, rd2;
        final TextView emailView;
        final EditText emailInput;
        Button save, noThanks;
        rd1 = (RadioButton) dialog.findViewById(R.id.rd_1);
        rd2 = (RadioButton) dialog.findViewById(R.id.rd_2);
        emailView = (TextView) dialog.findViewById(R.id.email_tv1);
        emailInput = (EditText) dialog.findViewById(R.id.email_et1);
        // The input is prefilled from "emaildemo", while the label below can show a device account
        // address instead.
        emailAddress = emailPreferences.getString("emaildemo", "");
        emailInput.setText(emailAddress);
        save = (Button) dialog.findViewById(R.id.save_btn);
        noThanks = (Button) dialog.findViewById(R.id.notNow_btn);
        final Pattern emailPattern = Patterns.EMAIL_ADDRESS;
        SharedPreferences sharedPreferences = getSharedPreferences("radiobtn", Context.MODE_PRIVATE);
        String radioButtonValue = sharedPreferences.getString("radiobtnchecked", null);
        // No saved value, or a value other than "rd1" or "rd2", leaves both radio buttons as the
        // layout defines them.
        if (radioButtonValue != null) {
            if (radioButtonValue.equals("rd1")) {
                rd1.setChecked(true);
                rd2.setChecked(false);
            } else if (radioButtonValue.equals("rd2")) {
                rd1.setChecked(false);
                rd2.setChecked(true);
            }
        }
        // On API 26 and above the first account of type "com.google" is used. Below that, every
        // account is scanned and the loop keeps overwriting, so the last name matching the email
        // pattern wins. If nothing matches in either branch, emailAddress keeps the "emaildemo"
        // value read above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final AccountManager manager = AccountManager.get(this);
            Account[] accounts = manager.getAccountsByType("com.google");
            final List<String> possibleEmails = new LinkedList<String>();
            for (Account account : accounts) {
                possibleEmails.add(account.name);
            }
            if (!possibleEmails.isEmpty() && possibleEmails.get(0) != null) {
                emailAddress = possibleEmails.get(0);
                String[] parts = emailAddress.split("@");
                if (parts.length > 1) {
                    String name = parts[0];
                }
            }
        } else {
            Account[] accounts = AccountManager.get(this).getAccounts();
            for (Account account : accounts) {
                if (emailPattern.matcher(account.name).matches()) {
                    emailAddress = account.name;
                }
            }
        }
        emailView.setText(emailAddress);
        rd1.setOnClickListener(new IntruderAlertClickListener(this, 1));
        rd2.setOnClickListener(new IntruderAlertClickListener(this, 2));
        // The save listener gets both radio buttons, the shown address and the typed input so it
        // can choose which one to store, plus the dialog so it can close it.
        save.setOnClickListener(new EmailDialogListener(this, rd1, emailView, dialog, rd2, emailInput));
        noThanks.setOnClickListener(new IntruderAlertDialogClickListener(this, dialog, 6));
        dialog.show();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // requestCode is not checked: any permission result triggers location updates as long as
        // fine location is granted by then.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationUpdatesTask task = new LocationUpdatesTask(this, 0);
            task.execute();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Makes sure outState holds a "MapViewBundleKey" bundle, creating an empty one when none
        // exists; nothing is put into it here.
        Bundle mapViewBundle = outState.getBundle("MapViewBundleKey");
        if (mapViewBundle == null) {
            mapViewBundle = new Bundle();
            outState.putBundle("MapViewBundleKey", mapViewBundle);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 is split by result: RESULT_CANCELED clears the stored sendLocation flag and
        // unticks the box, and because that box already has its listener, unticking it also runs
        // SendLocationSwitchListener. RESULT_OK for request 1 is handled in the last branch.
        if (requestCode == 1 && resultCode == RESULT_CANCELED) {
            if (resultCode == 0) {
                preferencesEditor.putBoolean("sendLocation", false);
                preferencesEditor.apply();
                sendLocationCheckBox.setChecked(false);
            }
        } else if (requestCode == 101) {
            try {
                // Request 101 with RESULT_OK starts IntruderAlertService, as a foreground service
                // on API 26 and above, stores intruder=true and opens ActivatingActivity with the
                // activation extra. A cancel runs IntruderAlertTask in mode 0 on the UI thread
                // instead.
                if (resultCode ==
                        RESULT_OK) {
                    Intent intent = new Intent(this, IntruderAlertService.class);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        ContextCompat.startForegroundService(this, intent);
                    } else {
                        startService(intent);
                    }
                    preferencesEditor.putBoolean("intruder", true);
                    preferencesEditor.apply();
                    Intent activatingIntent = new Intent(this, ActivatingActivity.class);
                    activatingIntent.putExtra("intruder_alarm_activation", "intruder_alarm_activation");
                    startActivity(activatingIntent);
                    Log.d("sskdsjkdhskdjhsjk", "onActivityResult: if");
                } else if (resultCode == RESULT_CANCELED) {
                    Log.d("sskdsjkdhskdjhsjk", "onActivityResult: else if");
                    runOnUiThread(new IntruderAlertTask(this, 0));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                runOnUiThread(new IntruderAlertTask(this, 1));
            }
        }
    }

    @Override
    public final void onDestroy() {
        // The receiver is unregistered only when a PasswordReceiver was assigned; a failure while
        // unregistering is rethrown as RuntimeException before super.onDestroy runs.
        try {
            if (passwordReceiver != null) {
                unregisterReceiver(passwordReceiver);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        super.onDestroy();
    }

    @Override
    public final void onBackPressed() {
        // The interstitial is shown on back unless adShown is already true; leaving the screen
        // then goes ahead whether or not an ad appears.
        if (!adShown) {
            InterstitialAds.show(this, new NoOpCallback(6));
        }
        // When EnterPin left its lock flag set, back goes to MainActivity and clears the flag;
        // otherwise the activity just finishes.
        if (EnterPin.isLockActive) {
            Intent home = new Intent(this, MainActivity.class);
            startActivity(home);
            finish();
            EnterPin.isLockActive = false;
        } else {
            finish();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        getSharedPreferences("prefrences", MODE_PRIVATE);
        // Resyncs the switch with the stored flag each time the screen returns. The listener is
        // attached by now, so if the stored value differs from the switch, IntruderSwitchListener
        // runs.
        boolean intruderActivated = getSharedPreferences("prefrences", MODE_PRIVATE).getBoolean("intruder", false);
        intruderSwitch.setChecked(intruderActivated);
    }

    public final void showUnAlertDialog(final Bundle savedInstanceState) {
        unAlertDialog = new Dialog(this);
        unAlertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        unAlertDialog.setContentView(R.layout.un_alert_dialogue);
        unAlertDialog.setCancelable(false);

        // The window attributes are copied, moved up by 150 pixels through y and set back on the
        // window just before the dialog is shown.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(unAlertDialog.getWindow().getAttributes());
        lp.y = -150;

        TextView message = (TextView) unAlertDialog.findViewById(R.id.alertText);
        // Loads lato_light.ttf from the assets folder each time the dialog is built.
        Typeface tf = Typeface.createFromAsset(getAssets(), "lato_light.ttf");

        message.setTypeface(tf);

        unAlertDialog.getWindow().setAttributes(lp);
        unAlertDialog.show();
        Button ok = (Button) unAlertDialog.findViewById(R.id.ok_btn);
        // The OK listener gets the savedInstanceState passed to this method; the dialog cannot be
        // cancelled, so this button is its only way out.
        ok.setOnClickListener(new IntruderAlertDialogClickListener(this, savedInstanceState, 5));
    }

    @Override
    public final void onPause() {
        super.onPause();
        Log.d("sjksdhjksdhsjkdhsjkd", "onPause: ");
    }

    @Override
    public final void onConnected(@Nullable Bundle bundle) {
    }

    @Override
    public final void onConnectionSuspended(int i) {

    }

    // Connects a separate client and asks the settings API to check a high-accuracy location request
    public static void startLocationUpdates(IntruderAlert alert, IntruderAlert activity) {
        // This client has no connection listeners, and the settings check is queued right after
        // connect is called instead of waiting for a connection callback.
        ClientBuilder clientBuilder = new ClientBuilder(activity);
        clientBuilder.addApi(LocationServices.API);
        GoogleApiClient client = clientBuilder.build();
        client.connect();
        // High accuracy, with updates every 10000 ms and none faster than every 5000 ms.
        LocationRequest request = new LocationRequest();
        request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        request.setInterval(10000);
        request.setFastestInterval(5000);
        ArrayList<LocationRequest> locationRequest = new ArrayList<>();
        locationRequest.add(request);

        LocationApi locationApi = LocationServices.SETTINGS_API;
        // The check covers just the one request built above, with the two boolean flags passed as
        // true and false.
        LocationSettingsRequest settingsRequest = new LocationSettingsRequest(locationRequest, true, false);
        // The settings result goes to LocationSettingsCallback in mode 0 with the alert argument,
        // while the client itself is built from the activity argument.
        client.enqueue(new SettingsCheckRequest(client, settingsRequest))
                .setResultCallback(new LocationSettingsCallback(alert, 0));
    }

    /**
     * Fixes requested by LocationUpdatesTask arrive here.
     */
    @Override
    public final void onLocationChanged(Location location) {
        // Keeps the full fix on this instance and also copies its coordinates into the static
        // fields, so code without a reference to the activity can read them.
        lastLocation = location;
        latitude = location.getLatitude();
        longitude = location.getLongitude();
    }

    @Override
    public final void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Both buttons share DialogClickHandler with the same permission token: mode 1 for cancel and
     * mode 0 for OK. The dismiss listener also gets the token, so it is reached however the dialog
     * closes.
     */
    public static void showPermissionRationale(IntruderAlert alert, PermissionToken token) {
        AlertDialog.Builder builder = new AlertDialog.Builder(alert);
        builder.setTitle(R.string.permission_rationale_title);
        builder.setMessage(R.string.permission_rationale_message);
        DialogClickHandler cancelHandler = new DialogClickHandler(alert, token, 1);
        builder.setNegativeButton(android.R.string.cancel, cancelHandler);
        DialogClickHandler okHandler = new DialogClickHandler(alert, token, 0);
        builder.setPositiveButton(android.R.string.ok, okHandler);
        builder.setOnDismissListener(new PermissionDismissListener(token));
        builder.show();
    }
}
