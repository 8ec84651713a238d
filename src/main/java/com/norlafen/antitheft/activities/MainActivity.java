/*
 * Sets up the app's home screen. It applies the saved language before inflating the layout, then
 * wires the toolbar and navigation drawer, asks for battery-optimization exemption and
 * notification permission, registers broadcast receivers and a notification channel, subscribes to
 * a messaging topic and loads a native ad when a network is available. Each menu image gets a
 * MainMenuClickListener, and the integer code passed with it tells the listener which entry was
 * tapped. The static extra strings are shared state that putAlarmExtras copies into the exit
 * intent, and onDestroy unregisters the receivers that onCreate registered under the same version
 * check.
 */
package com.norlafen.antitheft.activities;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.karumi.dexter.Dexter;
import com.norlafen.antitheft.R;
import com.norlafen.antitheft.receivers.MyEventReceiver;
import com.norlafen.antitheft.receivers.PackageStatusReceiver;

import app.ads.BannerVisibilityListener;
import app.ads.NativeAdSlot;

import common.NativeAdLoadingLayout;
import common.SubscriptionListener;

import base.BaseActivity;

import config.AdConfig;

import controllers.NavigationListener;
import app.ui.PickerAndPermissionCallback;

import java.util.Locale;

import app.listeners.MainMenuClickListener;
import app.listeners.NotificationHelper;
import app.listeners.PermissionResultHandler;

import kotlin.jvm.internal.Intrinsics;

public class MainActivity extends BaseActivity {

    public ImageView antiPickPocketImage, chargerRemovalAlertImage, motionDetectionImage, intruderAlertImage, handsFreeRemovalImage, wifiDisconnectionImage, whistleToFindPhoneImage, settingImage;
    public FirebaseAnalytics firebaseAnalytics;
    /**
     * Holds a reference to this same instance so that code can reach the activity through a field.
     */
    public final MainActivity activity = this;
    /**
     * Both start empty and are filled from the "Languages" preferences in onCreate before the
     * locale is applied.
     */
    public String languageCode = "", languageName = "";
    public Toolbar toolbar;
    public MyEventReceiver myEventReceiver;
    public PackageStatusReceiver packageStatusReceiver;
    public DrawerLayout drawerLayout;
    public SharedPreferences emailPreferences, languagePreferences;
    public NavigationView navigationView;
    public ActionBarDrawerToggle drawerToggle;
    /**
     * The initial 1 is replaced in onCreate by the stored "checkedItem", which defaults to 0 when
     * nothing is saved.
     */
    public int checkedItem = 1;
    /**
     * These fields are static, so every instance and putAlarmExtras read the same values; each
     * starts as an empty string.
     */
    public static String handsFreeRemovalExtra = "", wifiDisconnectorAlertExtra = "", whistleToFindPhoneExtra = "", motionDetectionExtra = "", antiPickPocketExtra = "", chargerRemovalAlertExtra = "", intruderAlertExtra = "";

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The locale must be read and applied before setContentView so that the inflated layout
        // resolves strings in the saved language.
        languagePreferences = getSharedPreferences("Languages", MODE_PRIVATE);
        languageName = languagePreferences.getString("languageName", "");
        languageName = languagePreferences.getString("languageName", "");
        languageCode = languagePreferences.getString("languageCode", "");
        checkedItem = languagePreferences.getInt("checkedItem", 0);

        Locale locale = Locale.forLanguageTag(languageCode);
        Configuration configuration = this.getResources().getConfiguration();
        configuration.locale = locale;

        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());

        setContentView(R.layout.activity_main);

        antiPickPocketImage = findViewById(R.id.antiPickPocket);
        chargerRemovalAlertImage = findViewById(R.id.chargerRemovalAlert);
        motionDetectionImage = findViewById(R.id.motionDetection);
        intruderAlertImage = findViewById(R.id.intruderAlert);
        handsFreeRemovalImage = findViewById(R.id.handsFreeRemoval);
        wifiDisconnectionImage = findViewById(R.id.wifiDisconnection);
        whistleToFindPhoneImage = findViewById(R.id.whistleToFindPhone);
        settingImage = findViewById(R.id.setting);
        Context applicationContext = this.activity.getApplicationContext();
        Context activityContext = applicationContext != null ? applicationContext : this.activity;

        new Handler(Looper.getMainLooper());

        Toolbar toolbar = findViewById(R.id.toolbarmain);
        this.toolbar = toolbar;
        setSupportActionBar(toolbar);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Opens the system prompt to exempt the app from battery optimization on every onCreate.
        // Any exception, such as no activity handling the intent, is swallowed so that screen
        // setup continues.
        try {
            Intent batteryIntent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            batteryIntent.setData(Uri.parse("package:" + getApplicationContext().getPackageName()));
            startActivity(batteryIntent);
        } catch (Exception ignored) {

        }

        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        View headerView = navigationView.getHeaderView(0);
        TextView versionText = headerView.findViewById(R.id.tv_version_code);


        // Binds the drawer to the toolbar's navigation button; the two strings are the
        // accessibility descriptions for the open and close actions.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        this.drawerToggle = toggle;

        // Register the toggle as a drawer listener
        // The toggle must be in the drawer's listener list before the sync below, or it would not
        // follow later opens and closes.
        drawerLayout.addDrawerListener(toggle);

        // Tint the drawer arrow white
        drawerToggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.white));

        // Sync the toggle with the current state of the start drawer
        drawerToggle.syncState();

        // POST_NOTIFICATIONS is a runtime permission only from API 33. Dexter checks or requests
        // it, passes the outcome to PermissionResultHandler with code 3 and passes errors to
        // PickerAndPermissionCallback with code 10.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Dexter.withContext(this).withPermission("android.permission.POST_NOTIFICATIONS").withListener(new PermissionResultHandler(this, 3)).onSameThread().withErrorListener(new PickerAndPermissionCallback(this, 10)).check();
        }

        Log.d("sjkdhsdjkshkds", "onClick: " + languageCode + languageName + checkedItem);
        // Taps on drawer items are handled by NavigationListener rather than by this activity.
        navigationView.setNavigationItemSelectedListener(new NavigationListener(this));

        // The three-argument registerReceiver overload used here exists from API 26, so
        // registration is gated on O. onDestroy uses the same gate when it unregisters.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            packageStatusReceiver = new PackageStatusReceiver();
            IntentFilter packageFilter = new IntentFilter();
            packageFilter.addAction("android.intent.action.PACKAGE_FIRST_LAUNCH");
            registerReceiver(packageStatusReceiver, packageFilter, Context.RECEIVER_EXPORTED);
        }
        // The receiver object is created on every version, but it is registered only on API 26 and
        // above.
        myEventReceiver = new MyEventReceiver();
        IntentFilter eventFilter = new IntentFilter();
        eventFilter.addAction("android.intent.action.PACKAGE_REPLACED");
        eventFilter.addAction("android.intent.action.BOOT_COMPLETED");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(myEventReceiver, eventFilter, Context.RECEIVER_EXPORTED);
        }

        // Notification channels exist from API 26. Creating a channel with an existing id does not
        // add a duplicate, so running this on each onCreate is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = NotificationHelper.createServiceChannel();
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }

        // Subscribes this device to the "general" messaging topic; SubscriptionListener with code
        // 10 receives the completion result.
        FirebaseMessaging.getInstance().subscribeToTopic("general").addOnCompleteListener(new SubscriptionListener(this, 10));


        // When there is no network, the native ad container is hidden by the else branch and no ad
        // request is made.
        if (utils.NetworkUtils.isNetworkAvailable(this)) {
            if (AdConfig.nativeAdsEnabled) {
                FrameLayout nativeAdContainer = findViewById(R.id.adNativeMain);
                String nativeAdId = getString(R.string.admob_native_advance1);
                // These Kotlin runtime checks throw NullPointerException if the view or the ad id
                // is null.
                Intrinsics.checkNotNullExpressionValue(nativeAdContainer, "nativeAdContainer");
                Intrinsics.checkNotNullExpressionValue(nativeAdId, "id");


                // With showLoading set to false below, the placeholder block further down is
                // skipped, and the container stays empty until an ad arrives.
                NativeAdSlot nativeAdSlot = new NativeAdSlot(this, nativeAdContainer, nativeAdId);
                nativeAdSlot.backgroundColor = "#ffffff";
                nativeAdSlot.accentColor = "#0075FF";
                nativeAdSlot.variant = 1;
                nativeAdSlot.showLoading = false;
                nativeAdSlot.loadingColor = "#000000";
                nativeAdSlot.loadingStyle = 2;

                Activity activity = nativeAdSlot.activity;

                // Connectivity is checked again through the slot's activity, which is this
                // activity; going offline hides the container.
                boolean isConnected = utils.NetworkUtils.isNetworkAvailable(activity);
                FrameLayout adContainer = nativeAdSlot.container;
                if (!isConnected) {
                    adContainer.setVisibility(View.GONE);
                } else {
                    adContainer.setVisibility(View.VISIBLE);
                    adContainer.removeAllViews();

                    if (nativeAdSlot.showLoading) {
                        // The ad type picks the placeholder height in pixels: 2 gives 610 and 1
                        // gives 210. Any other value shows no placeholder.
                        int nativeAdSize = nativeAdSlot.adType;
                        if (nativeAdSize == 2) {
                            adContainer.setMinimumHeight(610);
                            adContainer.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                            NativeAdLoadingLayout.showLoadingLayout(activity, adContainer, nativeAdSize, nativeAdSlot.loadingStyle, nativeAdSlot.loadingColor);
                        }
                        if (nativeAdSize == 1) {
                            adContainer.setMinimumHeight(210);
                            adContainer.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                            NativeAdLoadingLayout.showLoadingLayout(activity, adContainer, nativeAdSize, nativeAdSlot.loadingStyle, nativeAdSlot.loadingColor);
                        }
                    }



                    // BannerVisibilityListener receives the load events for this slot, and the
                    // AdLoader requests an ad for the slot's adUnitId.
                    BannerVisibilityListener bannerVisibilityListener = new BannerVisibilityListener(nativeAdSlot);
                    AdLoader adLoader = new AdLoader.Builder(activity, nativeAdSlot.adUnitId).withAdListener(bannerVisibilityListener).build();
                    adLoader.loadAd(new AdRequest.Builder().build());

                }
            }
        } else {
            findViewById(R.id.adNativeMain).setVisibility(View.GONE);
        }
        // Sets a process-wide VM policy on API 28 and above that only logs uses of non-SDK
        // interfaces.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectNonSdkApiUsage().penaltyLog().build());
        }



        // The value read for "emails" is discarded; only the preferences handle is kept.
        emailPreferences = getSharedPreferences("emailadress", MODE_PRIVATE);
        emailPreferences.getString("emails", "email");

        // Each menu image shares one listener class, and the integer code tells the listener which
        // entry was tapped.
        this.antiPickPocketImage.setOnClickListener(new MainMenuClickListener(this, 6));
        this.chargerRemovalAlertImage.setOnClickListener(new MainMenuClickListener(this, 7));
        this.motionDetectionImage.setOnClickListener(new MainMenuClickListener(this, 5));
        this.intruderAlertImage.setOnClickListener(new MainMenuClickListener(this, 8));
        this.wifiDisconnectionImage.setOnClickListener(new MainMenuClickListener(this, 0));
        this.whistleToFindPhoneImage.setOnClickListener(new MainMenuClickListener(this, 1));
        this.settingImage.setOnClickListener(new MainMenuClickListener(this, 2));


        this.handsFreeRemovalImage.setOnClickListener(new MainMenuClickListener(this, 4));

    }
    /**
     * Copies the shared static flags into the intent under fixed keys. "clap_to_find_phone" is
     * always given an empty string. The method is static, so callers need no instance.
     */
    public static void putAlarmExtras(Intent intent) {
        intent.putExtra("hands_free_removal", handsFreeRemovalExtra);
        intent.putExtra("clap_to_find_phone", "");
        intent.putExtra("whistle_to_find_phone", whistleToFindPhoneExtra);
        intent.putExtra("wifi_disconnector_alert", wifiDisconnectorAlertExtra);
        intent.putExtra("motion_detec", motionDetectionExtra);
        intent.putExtra("anti_pocked", antiPickPocketExtra);
        intent.putExtra("charger_removal_alert", chargerRemovalAlertExtra);
        intent.putExtra("intruder_alert", intruderAlertExtra);


    }

    /**
     * Back does not finish this activity. It opens ExitActivity carrying the current alarm extras,
     * and MainActivity stays on the back stack.
     */
    @Override
    public final void onBackPressed() {
        Intent intent = new Intent(this, ExitActivity.class);
        putAlarmExtras(intent);
        startActivity(intent);
    }


    /**
     * Unregisters under the same API 26 gate used at registration. unregisterReceiver throws for a
     * receiver that was never registered, and the catch keeps super.onDestroy reachable.
     */
    @Override
    public final void onDestroy() {
        try {
            int sdkVersion = Build.VERSION.SDK_INT;
            if (sdkVersion >= Build.VERSION_CODES.O) {
                if (myEventReceiver != null)
                    unregisterReceiver(myEventReceiver);
            }
            if (sdkVersion >= Build.VERSION_CODES.O) {
                if (packageStatusReceiver != null)
                    unregisterReceiver(packageStatusReceiver);
            }
        } catch (Exception e) {

        }
        super.onDestroy();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public final void onResume() {
        emailPreferences.getString("emails", "email");

        super.onResume();
    }

}
