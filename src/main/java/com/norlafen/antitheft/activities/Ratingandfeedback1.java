/*
 * A second rating screen built on the same ratingbaractivity layout, adding a close image and
 * Firebase analytics. RatingBarListener gets code 1 here, and RatingActionClickListener handles
 * the rate, close and not-now views with codes 2, 0 and 1. Resources are localized from the
 * "Languages" preferences before the layout is inflated.
 */
package com.norlafen.antitheft.activities;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.norlafen.antitheft.R;

import java.util.Locale;

import app.listeners.RatingActionClickListener;
import app.listeners.RatingBarListener;

public class Ratingandfeedback1 extends Activity {
    public TextView starValue;
    public Button notNowButton;
    public ImageView emojiImage, closeImage;
    public RatingBar ratingBar;
    public SharedPreferences prefs;
    public String language = "";
    public FirebaseAnalytics analytics;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reading languageCode and applying it before setContentView makes the layout inflate in
        // the saved language.
        prefs = getSharedPreferences("Languages", MODE_PRIVATE);
        prefs.getString("languageName", "");
        prefs.getString("languageName", "");
        language = prefs.getString("languageCode", "");
        prefs.getInt("checkedItem", 0);
        String languageToLoad = language; // your language
        Locale locale = Locale.forLanguageTag(languageToLoad);
        Configuration config = getResources().getConfiguration();
        config.locale = locale;
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        setContentView(R.layout.ratingbaractivity);
        emojiImage = findViewById(R.id.emojiid);
        notNowButton = findViewById(R.id.btnnotnow);
        starValue = findViewById(R.id.starvalue);
        // closeImage is wired only in this screen; the other rating screen leaves the close view
        // without a listener.
        closeImage = findViewById(R.id.close);
        ratingBar = findViewById(R.id.ratingBar);
        ratingBar.setOnRatingBarChangeListener(new RatingBarListener(Ratingandfeedback1.this, 1));
        ratingBar = findViewById(R.id.ratingBar);
        Button btnrating = findViewById(R.id.btnrating);
        btnrating.setOnClickListener(new RatingActionClickListener(Ratingandfeedback1.this, 2));
        // analytics is set while onCreate runs, so it is already assigned before any click can
        // reach the listeners.
        analytics = FirebaseAnalytics.getInstance(this);
        closeImage.setOnClickListener(new RatingActionClickListener(Ratingandfeedback1.this, 0));

        notNowButton.setOnClickListener(new RatingActionClickListener(Ratingandfeedback1.this, 1));

    }

    @Override
    public final void onBackPressed() {
        // finish() is called explicitly, then the default back handling runs, which also finishes
        // the activity.
        Ratingandfeedback1.this.finish();
        super.onBackPressed();
    }

}
