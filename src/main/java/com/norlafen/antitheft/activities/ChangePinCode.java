/*
 * Lets the user view and replace the stored PIN. onCreate applies the saved language, inflates the
 * layout, sets the title font, optionally loads a banner ad and fills the field with the current
 * PIN. Saving is left to PinConfirmClickListener, which gets an editor on the same preferences
 * file, and PinFieldTouchListener handles touches on the field.
 */
package com.norlafen.antitheft.activities;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.listeners.PinConfirmClickListener;
import app.listeners.PinFieldTouchListener;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.norlafen.antitheft.R;

import app.listeners.ChangePinClickListener;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

import ads.AdBannerHelper;

import app.ads.AdBannerBuilder;

import config.AdConfig;

public class ChangePinCode extends AppCompatActivity {
    public EditText pinEditText;
    public Button saveButton;
    public ImageView backImage;
    public boolean bannerShown = false;
    public TextView titleText;
    public FirebaseAnalytics analytics;
    public SharedPreferences prefs;
    public String password;
    public String languageCode = "";
    public SharedPreferences languagePrefs;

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

        setContentView(R.layout.activity_change_pin_code);

        saveButton = findViewById(R.id.btn_save);
        pinEditText = findViewById(R.id.editText);
        backImage = findViewById(R.id.btnBack);
        titleText = findViewById(R.id.textView);

        // The font file must be present in the app assets under this exact name for the typeface
        // to load.
        Typeface font = Typeface.createFromAsset(getAssets(), "lato_light.ttf");
        titleText.setTypeface(font);
        analytics = FirebaseAnalytics.getInstance(this);

        // A static switch decides whether a banner is built; its fields are set before load() so
        // the request uses them.
        if (AdConfig.bannerEnabled) {
             AdBannerBuilder builder = AdBannerHelper.createBanner(this, findViewById(R.id.adBannerPinCode), getString(R.string.admob_banner_collapsable));
             builder.collapsible = false;
             builder.backgroundColor = "#000000";
             builder.position = 2;
             builder.load();
        }

        // The file name "prefrences" must match, spelling included, wherever the PIN is read or
        // written elsewhere.
        prefs = getSharedPreferences("prefrences", MODE_PRIVATE);
        // Opening the same name again returns the same preferences object, so edits made through
        // this editor reach prefs.
        SharedPreferences.Editor editor = getSharedPreferences("prefrences", MODE_PRIVATE).edit();
        
        // Falls back to "1234" when no PIN has been saved, so the field always shows some value.
        password = prefs.getString("password", "1234");
        pinEditText.setText(password);
        
        // Nothing is written here; the editor goes to the listener (case 2), which decides when
        // the new PIN is stored.
        saveButton.setOnClickListener(new PinConfirmClickListener(this, editor, 2));
        backImage.setOnClickListener(new ChangePinClickListener(this, 6));
        pinEditText.setOnTouchListener(new PinFieldTouchListener(this, 2));
    }
}
