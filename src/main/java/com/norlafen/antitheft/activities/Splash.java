/*
 * Shows the splash layout with a white status bar, creates a notification channel on Android O and
 * later, subscribes to the messaging topic "vd", starts the app's messaging service and applies
 * the stored language. What happens next depends on the network. When online, an ad consent
 * request runs with a SplashAdCallback. When offline with splash ads enabled, an interstitial
 * loads with an ActivityResultHandler. Otherwise the app goes straight to StartingActivity on
 * first launch or to features later. Both navigation methods finish the splash after starting the
 * next screen.
 */
package com.norlafen.antitheft.activities;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.google.firebase.messaging.FirebaseMessaging;
import com.norlafen.antitheft.R;
import com.norlafen.antitheft.StartingActivity;
import com.norlafen.antitheft.activities.features.features;

import base.BaseActivity;

import callbacks.ConsentCallback;

import common.ConsentLoader;
import common.ConsentState;

import config.AdConfig;

import consent.ConsentFailureListener;
import consent.ConsentManager;

import java.util.Locale;

import common.SubscriptionListener;

import model.SessionState;

import runtime.ConsentRequestTask;

import app.listeners.ActivityResultHandler;
import app.listeners.NotificationHelper;
import app.listeners.SplashAdCallback;

public class Splash extends BaseActivity {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    public Splash() {
        new Handler();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request code 123 is inspected, and a result other than RESULT_OK is just logged.
        // Every other result goes to super alone.
        if (requestCode == 123 && resultCode != RESULT_OK) {
            Log.d("dffdf", "onActivityResult: Update flow failed! Result code: " + resultCode);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // FLAG_TRANSLUCENT_STATUS lets content draw under the status bar. The loop runs before
        // setContentView, so it changes only children already in the content frame, giving each
        // ViewGroup fitsSystemWindows and clipToPadding.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        ViewGroup viewGroup = findViewById(android.R.id.content);
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof ViewGroup) {
                child.setFitsSystemWindows(true);
                ((ViewGroup) child).setClipToPadding(true);
            }
        }
        setContentView(R.layout.activity_splash);
        // getColor with a Theme argument exists from API 23. Older devices use the one-argument
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.white, getTheme()));
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.white));
        }
        // Notification channels exist only from Android O, and createNotificationChannel needs
        // that level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = NotificationHelper.createDownloaderChannel();
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
        FirebaseMessaging messaging = FirebaseMessaging.getInstance();
        messaging.subscribeToTopic("vd").addOnCompleteListener(new SubscriptionListener(this, 10));
        startService(new Intent(this, com.norlafen.antitheft.services.FirebaseMessaging.class));
        // This reads the same "Languages" preferences as RingToneActivity. It is applied after
        // setContentView, so the splash layout keeps the strings it was inflated with, and only
        // resources read later use this locale.
        Locale locale = Locale.forLanguageTag(getSharedPreferences("Languages", MODE_PRIVATE).getString("languageCode", ""));
        Log.d("shdsgdsjkdghs", "onCreate: splash" + locale);
        Configuration configuration = getBaseContext().getResources().getConfiguration();
        configuration.locale = locale;
        getBaseContext().getResources().updateConfiguration(configuration, getBaseContext().getResources().getDisplayMetrics());
        if (utils.NetworkUtils.isNetworkAvailable(this)) {
            // Request ad consent before continuing
            final ConsentManager consentManager = new ConsentManager(this);
            SessionState extraSessionState = new SessionState();
            extraSessionState.flag = false;
            SessionState sessionState = (SessionState) (consentManager.sessionState = new SessionState(extraSessionState));
            final SplashAdCallback splashCallback = new SplashAdCallback(this);
            ConsentState consentState = consentManager.consentInfo;
            Activity activity = consentManager.activity;
            ConsentCallback request = new ConsentCallback(1, consentManager, splashCallback);
            ConsentFailureListener callback = new ConsentFailureListener(1);
            // ready is set under the state's own lock before the request task is handed to the
            // loader's executor.
            synchronized (consentState.lock) {
                consentState.ready = true;
            }
            ConsentLoader loader = consentState.loader;
            loader.executor.execute(new ConsentRequestTask(loader, activity, sessionState, request, callback, 3));
            // showForm runs only if canRequestAds is true at this moment. The same splashCallback
            // is given to both the request and the form.
            if (consentManager.consentInfo.canRequestAds()) {
                consentManager.showForm(splashCallback);
            }
        } else if (AdConfig.splashAdEnabled) {
            // Uses the splash interstitial ad unit string, with the handler built from code
            // DEFAULT_VALUE (0).
            ads.InterstitialAds.load(this, getString(R.string.admob_intertatial_splash), new ActivityResultHandler(this, DEFAULT_VALUE));
        } else {
            SharedPreferences preferences = getSharedPreferences("myPreferences", MODE_PRIVATE);
            preferences.edit();
            // The default of true means a device where "IsFirstTimeLaunch" was never written opens
            // StartingActivity.
            if (preferences.getBoolean("IsFirstTimeLaunch", true)) {
                openStartingActivity();
            } else {
                openFeaturesActivity();
            }
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    public final void openStartingActivity() {
        Intent intent = new Intent(this, StartingActivity.class);
        // finish right after startActivity removes the splash from the back stack, so Back from
        // the next screen does not return to it.
        startActivity(intent);
        finish();
    }

    public final void openFeaturesActivity() {
        Intent intent = new Intent(this, features.class);
        startActivity(intent);
        finish();
    }
}
