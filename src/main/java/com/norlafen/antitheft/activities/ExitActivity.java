/*
 * Shows an exit screen of feature cards. Each card is hidden when the Intent extra of the same
 * name holds its own key string, and the heading text is hidden once all seven are hidden.
 * onCreate applies the saved locale before inflating the layout, attaches ExitDialogClickListener
 * instances with distinct integer arguments to the buttons and cards, starts the Play in-app
 * review flow and may load a banner. The intent method opens IntruderImagesActivity and closes
 * this screen.
 */
package com.norlafen.antitheft.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.norlafen.antitheft.R;

import base.BaseActivity;

import java.util.Locale;

import app.ads.AdBannerBuilder;

import ads.AdBannerHelper;

import config.AdConfig;

import app.listeners.ExitDialogClickListener;

@SuppressLint("CustomSplashScreen")
public class ExitActivity extends BaseActivity {

    /**
     * Seven cards, each matched in onCreate to one Intent extra key.
     */
    public CardView antiPickPocket, chargerRemovalAlet, motionDetection, whistleToFindPhone, intruderAlert, handsFreeRemoval, wifiDisconnector;
    public static final int defaultFlag = 0;

    public TextView featureText;
    public ReviewManager manager;

    public FirebaseAnalytics analytics;
    public ImageView btn_back;
    public SharedPreferences appLanguagePrefrences;
    public String language = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        appLanguagePrefrences = getSharedPreferences("Languages", MODE_PRIVATE);
        String languageName = appLanguagePrefrences.getString("languageName", "");
        language = appLanguagePrefrences.getString("languageName", "");
        // Only the languageCode value survives in language; languageName and checkedItem are read
        // but not used.
        language = appLanguagePrefrences.getString("languageCode", "");
        int checkedItem = appLanguagePrefrences.getInt("checkedItem", 0);

        Locale locale = Locale.forLanguageTag(language);
        Configuration config = getResources().getConfiguration();
        config.locale = locale;
        // The locale is applied before setContentView so the layout inflates with the chosen
        // language's strings.
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        setContentView(R.layout.activity_exit);

        btn_back = findViewById(R.id.btnBack);


        antiPickPocket = findViewById(R.id.antiPickPocket);
        chargerRemovalAlet = findViewById(R.id.chargerRemovalAlert);
        motionDetection = findViewById(R.id.motionDetection);
        intruderAlert = findViewById(R.id.intruderAlert);
        handsFreeRemoval = findViewById(R.id.handsFreeRemoval);
        wifiDisconnector = findViewById(R.id.wifiDisconnection);
        whistleToFindPhone = findViewById(R.id.whistleToFindPhone);

        featureText = findViewById(R.id.feature_text);

        analytics = FirebaseAnalytics.getInstance(this);


        findViewById(R.id.ratesus_btn).setOnClickListener(new ExitDialogClickListener(this, 10));
        findViewById(R.id.no_btn).setOnClickListener(new ExitDialogClickListener(this, 0));
        findViewById(R.id.ok_btn).setOnClickListener(new ExitDialogClickListener(this, 1));
        // The application context is preferred; the activity is used only if it is null.
        Context context = getApplicationContext();
        if (context == null) {
            context = ExitActivity.this;
        }
        manager = ReviewManagerFactory.create(context);
        // request the in-app review flow, failing right away when the Play Store service is unavailable
        manager.requestReviewFlow().addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
            @Override
            public void onComplete(Task<ReviewInfo> request) {
                // The review UI is launched only when the request succeeded, and a failure is
                // dropped without a retry. Launching needs an Activity, hence ExitActivity.this.
                if (request.isSuccessful()) manager.launchReviewFlow(ExitActivity.this, request.getResult());
            }
        });

        // Unlike ChargerRemovalAlert, no network check is made, so the banner load is attempted
        // whenever banners are enabled.
        if (AdConfig.bannerEnabled){
            FrameLayout bannerContainer = findViewById(R.id.adBannerExit);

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

        Intent intent = getIntent();
        // Each extra is compared with its own key string, and the result of getStringExtra is
        // dereferenced, so every extra must be present. For example, "anti_pocked" set to
        // "anti_pocked" hides antiPickPocket, and any other value leaves it visible.
        if (intent.getStringExtra("whistle_to_find_phone").equals("whistle_to_find_phone")) {
            whistleToFindPhone.setVisibility(View.GONE);
        }

        if (intent.getStringExtra("hands_free_removal").equals("hands_free_removal")) {
            handsFreeRemoval.setVisibility(View.GONE);
        }

        if (intent.getStringExtra("motion_detec").equals("motion_detec")) {
            motionDetection.setVisibility(View.GONE);
        }

        if (intent.getStringExtra("anti_pocked").equals("anti_pocked")) {
            antiPickPocket.setVisibility(View.GONE);
        }

        if (intent.getStringExtra("charger_removal_alert").equals("charger_removal_alert")) {
            chargerRemovalAlet.setVisibility(View.GONE);
        }

        if (intent.getStringExtra("intruder_alert").equals("intruder_alert")) {
            intruderAlert.setVisibility(View.GONE);
        }

        if (intent.getStringExtra("wifi_disconnector_alert").equals("wifi_disconnector_alert")) {
            wifiDisconnector.setVisibility(View.GONE);
        }

        // The heading is hidden only when all seven cards are hidden; a single visible card keeps
        // it shown.
        if (intent.getStringExtra("whistle_to_find_phone").equals("whistle_to_find_phone") &&
                intent.getStringExtra("hands_free_removal").equals("hands_free_removal") &&
                intent.getStringExtra("motion_detec").equals("motion_detec") &&
                intent.getStringExtra("anti_pocked").equals("anti_pocked") &&
                intent.getStringExtra("charger_removal_alert").equals("charger_removal_alert") &&
                intent.getStringExtra("intruder_alert").equals("intruder_alert") &&
                intent.getStringExtra("wifi_disconnector_alert").equals("wifi_disconnector_alert")
        ) {
            featureText.setVisibility(View.GONE);
        } else {
            featureText.setVisibility(View.VISIBLE);
        }


        // The cards and the back button take the integers 2 to 9, and the three buttons above take
        // 10, 0 and 1, so each control passes a different value.
        handsFreeRemoval.setOnClickListener(new ExitDialogClickListener(this, 2));
        wifiDisconnector.setOnClickListener(new ExitDialogClickListener(this, 3));
        whistleToFindPhone.setOnClickListener(new ExitDialogClickListener(this, 4));
        motionDetection.setOnClickListener(new ExitDialogClickListener(this, 5));
        antiPickPocket.setOnClickListener(new ExitDialogClickListener(this, 6));
        chargerRemovalAlet.setOnClickListener(new ExitDialogClickListener(this, 7));
        intruderAlert.setOnClickListener(new ExitDialogClickListener(this, 8));
        btn_back.setOnClickListener(new ExitDialogClickListener(this, 9));

    }

    /**
     * The View argument is ignored. Finishing after the start removes this screen from the back
     * stack, so back from IntruderImagesActivity does not return here.
     */
    public void intent(View view) {
        startActivity(new Intent(ExitActivity.this, IntruderImagesActivity.class));
        finish();
    }
}
