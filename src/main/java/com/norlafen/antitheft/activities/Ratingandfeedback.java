/*
 * Shows the rating screen. It localizes resources from the "Languages" preferences and inflates
 * ratingbaractivity. A RatingBarListener with code 0 goes on the stars, and RatingClickListener
 * with codes 1 and 0 goes on the rate and not-now buttons.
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

import com.norlafen.antitheft.R;

import java.util.Locale;

import app.listeners.RatingBarListener;
import app.listeners.RatingClickListener;

public class Ratingandfeedback extends Activity {
    public TextView starValue;
    public Button notNowButton;
    public ImageView emojiImage;
    public RatingBar ratingBar;
    public String language = "";
    public SharedPreferences prefs;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The language must be applied before setContentView so the inflated layout picks up
        // strings for the saved locale.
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
        ratingBar = findViewById(R.id.ratingBar);
        ratingBar.setOnRatingBarChangeListener(new RatingBarListener(Ratingandfeedback.this, 0));
        ratingBar = findViewById(R.id.ratingBar);
        Button btnrating = findViewById(R.id.btnrating);
        // The same listener class serves both buttons, told apart only by its integer argument.
        btnrating.setOnClickListener(new RatingClickListener(Ratingandfeedback.this, 1));

        notNowButton.setOnClickListener(new RatingClickListener(Ratingandfeedback.this, 0));

    }

    /**
     * Back does only the default handling, which finishes this screen.
     */
    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

}
