/*
 * Shows the screen reached once a protection mode is switched on, choosing its content from intent
 * extras. Each mode is signalled by an extra whose key and value are the same string. The
 * anti-pocket and motion modes show a countdown animation and start ActivationCountdownTimer with
 * this activity and case 0 or 1. The other five modes hide the countdown layout and show a fixed
 * "activated" message with an image. The back key is disabled, and the getters let the click
 * listeners and timer reach the views.
 */
package com.norlafen.antitheft.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.norlafen.antitheft.R;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.ActivatingClickListener;
import app.listeners.ActivationCountdownTimer;

import java.util.Locale;

public final class ActivatingActivity extends AppCompatActivity {
    public static final int defaultMode = 0;

    public Button homeButton, backButton;
    public ImageView backImage;
    public LottieAnimationView activatingAnimation;
    /**
     * Starting value of the countdown; nothing in this class changes it.
     */
    public int countdown = 6;
    public SharedPreferences languagePrefs;
    public String languageCode = "";
    public ImageView activatedImage;
    public LinearLayout activatedLayout;
    public TextView activatedText;
    public TextView tvNumber;

    public TextView activatingInText;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        languagePrefs = getSharedPreferences("Languages", MODE_PRIVATE);
        languagePrefs.getString("languageName", "");
        languagePrefs.getString("languageName", "");
        languageCode = languagePrefs.getString("languageCode", "");
        languagePrefs.getInt("checkedItem", 0);
        Locale locale = Locale.forLanguageTag(languageCode);
        Configuration config = getResources().getConfiguration();
        config.locale = locale;
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());

        setContentView(R.layout.activity_activating);

        tvNumber = findViewById(R.id.tvnumber);
        
        activatedText = findViewById(R.id.activated);
        
        activatingInText = findViewById(R.id.activatinin);

        activatedLayout = findViewById(R.id.llayoutactivating);

        activatingAnimation = findViewById(R.id.activatinganimation);

        activatedImage = findViewById(R.id.activatedimage);

        homeButton = findViewById(R.id.btn_home_activatedscreeen);

        backButton = findViewById(R.id.btn_activatedscreeen);

        backImage = findViewById(R.id.btnBack);

        // The getters return the fields assigned just above, so listeners can only be attached
        // after the findViewById calls; one listener class serves all three views, told apart by
        // cases 0, 1 and 2.
        getHomeButton().setOnClickListener(new ActivatingClickListener(this, 0));
        getBackButton().setOnClickListener(new ActivatingClickListener(this, 1));
        getBackImage().setOnClickListener(new ActivatingClickListener(this, 2));
        
        Intent intent = getIntent();
        // Calling equals on the literal gives false instead of throwing when the extra is absent.
        // The checks are independent ifs, so an intent carrying several extras runs several
        // branches, and later ones overwrite the text.
        if ("anti_pocked_activation".equals(intent.getStringExtra("anti_pocked_activation"))) {
            activatingInText.setText(R.string.antipocket_activated_in);
            getActivatingAnimation().setAnimation(R.raw.traffic_signal_activation);
            getActivatingAnimation().playAnimation();
            // The timer receives this activity so it can work on the views while the animation
            // plays.
            new ActivationCountdownTimer(this, 0).start();
        }
        if ("motion_activation".equals(intent.getStringExtra("motion_activation"))) {
            activatingInText.setText(R.string.motion_activated_in);
            getActivatingAnimation().setAnimation(R.raw.traffic_signal_activation);
            getActivatingAnimation().playAnimation();
            new ActivationCountdownTimer(this, 1).start();
        }
        if ("charger_activation".equals(intent.getStringExtra("charger_activation"))) {
            // INVISIBLE keeps the countdown layout's space, so the text and image shown in its
            // place do not shift the rest of the screen.
            getActivatedLayout().setVisibility(View.INVISIBLE);
            getActivated().setText(R.string.charger_activated);
            getActivated().setVisibility(View.VISIBLE);
            getActivatedImage().setVisibility(View.VISIBLE);
        }
        if ("wifidisconnecting_activation".equals(intent.getStringExtra("wifidisconnecting_activation"))) {
            getActivatedLayout().setVisibility(View.INVISIBLE);
            getActivated().setText(R.string.wifi_disconnecting_activated);
            getActivated().setVisibility(View.VISIBLE);
            getActivatedImage().setVisibility(View.VISIBLE);
        }
        if ("intruder_alarm_activation".equals(intent.getStringExtra("intruder_alarm_activation"))) {
            getActivatedLayout().setVisibility(View.INVISIBLE);
            getActivated().setText(R.string.intruder_activated);
            getActivated().setVisibility(View.VISIBLE);
            getActivatedImage().setVisibility(View.VISIBLE);
        }
        if ("handsfree_activation".equals(intent.getStringExtra("handsfree_activation"))) {
            getActivatedLayout().setVisibility(View.INVISIBLE);
            getActivated().setText(R.string.handsfree_activated);
            getActivated().setVisibility(View.VISIBLE);
            getActivatedImage().setVisibility(View.VISIBLE);
        }
        if ("whistletofindphone".equals(intent.getStringExtra("whistletofindphone"))) {
            getActivatedLayout().setVisibility(View.INVISIBLE);
            getActivated().setText(R.string.whistleactivated);
            getActivated().setVisibility(View.VISIBLE);
            getActivatedImage().setVisibility(View.VISIBLE);
        }
        if ("claptofindphone".equals(intent.getStringExtra("claptofindphone"))) {
            getActivatedLayout().setVisibility(View.INVISIBLE);
            getActivated().setText(R.string.claptofindphoneactivated);
            getActivated().setVisibility(View.VISIBLE);
            getActivatedImage().setVisibility(View.VISIBLE);
        }
    }

    /**
     * The empty body does not call super, so the system back key does nothing and the screen is
     * left only through its buttons.
     */
    @Override
    public final void onBackPressed() {
    }

    /**
     * Returns the activatedText view; the getter name differs from the field name.
     */
    public final TextView getActivated() {
        return this.activatedText;
    }

    public final ImageView getActivatedImage() {
        return this.activatedImage;
    }

    public final LottieAnimationView getActivatingAnimation() {
        return this.activatingAnimation;
    }

    public final ImageView getBackImage() {
        return this.backImage;
    }

    public final Button getBackButton() {
        return this.backButton;
    }

    public final Button getHomeButton() {
        return this.homeButton;
    }

    public final LinearLayout getActivatedLayout() {
        return this.activatedLayout;
    }
}
