/*
 * Shows one stored image full-size with its last-modified time. The path arrives in the "img"
 * intent extra and the list position in "position". The file's date, its name and the date format
 * go to DeleteClickListener, while SingleImageClickListener is attached to the open, share and
 * back buttons with codes 0, 1 and 2. When AdConfig.adsEnabled is set, a non-collapsible banner
 * with a black background is loaded into its frame.
 */
package com.norlafen.antitheft.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.norlafen.antitheft.R;

import base.BaseActivity;
import common.DeleteClickListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import ads.AdBannerHelper;

import app.listeners.SingleImageClickListener;

import app.ads.AdBannerBuilder;

import config.AdConfig;

public class IntruderSingleImgActivity extends BaseActivity {
    public TextView dateText;
    public String imagePath = "", languageCode = "";
    public File imageFile = null;
    public SharedPreferences prefs;
    public int position;
    public FirebaseAnalytics analytics;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The language is applied before setContentView so the layout inflates with strings for
        // the saved locale.
        prefs = getSharedPreferences("Languages", MODE_PRIVATE);
        prefs.getString("languageName", "");
        prefs.getString("languageName", "");
        languageCode = prefs.getString("languageCode", "");
        prefs.getInt("checkedItem", 0);
        String languageToLoad = languageCode; // your language
        Locale locale = Locale.forLanguageTag(languageToLoad);
        Configuration config = getResources().getConfiguration();
        config.locale = locale;
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        setContentView(R.layout.activity_final);
        analytics = FirebaseAnalytics.getInstance(this);
        if (AdConfig.adsEnabled) {
            FrameLayout adLayout = (FrameLayout) findViewById(R.id.adBannerSingleImg);

            AdBannerBuilder builder = AdBannerHelper.createBanner(this, adLayout, getString(R.string.admob_banner_collapsable));
            builder.collapsible = false;
            builder.backgroundColor = "#000000"; // black
            builder.position = 2;
            builder.load();
        }

        ImageView image;
        Button imgDelete;
        image = findViewById(R.id.imageviewshow);
        imgDelete = findViewById(R.id.deleteimage);
        dateText = findViewById(R.id.filename);
        Intent i = getIntent();
        imagePath = i.getStringExtra("img");
        // -1 is the fallback when the caller passed no position.
        position = getIntent().getIntExtra("position", -1);
        imageFile = new File(imagePath);
        // lastModified gives milliseconds since the epoch, or 0 when the file is missing or
        // unreadable, in which case the epoch itself is displayed.
        long lastModified = imageFile.lastModified();
        Date lastModDate = new Date(lastModified);
        String fileName = imageFile.getName();

        // The pattern gives the full weekday name, the two-digit day, the full month name and the
        // four-digit year, then a line break and 24-hour time with seconds.
        SimpleDateFormat format = new SimpleDateFormat("EEEE, dd MMMM yyyy'\n' HH:mm:ss");
        dateText.setText(format.format(lastModDate));

        Button open_img = findViewById(R.id.openingallery);
        open_img.setOnClickListener(new SingleImageClickListener(IntruderSingleImgActivity.this, 0));


        Button sharebtn = findViewById(R.id.sharebtn);

        sharebtn.setOnClickListener(new SingleImageClickListener(IntruderSingleImgActivity.this, 1));

        // The delete listener receives the same format, date and file name that build the caption
        // above.
        imgDelete.setOnClickListener(new DeleteClickListener(IntruderSingleImgActivity.this, format, lastModDate, fileName));

        // DiskCacheStrategy.ALL lets Glide keep both the original data and the decoded resource on
        // disk; rotation is reset to 0 afterwards.
        Glide.with(this).load(imagePath).diskCacheStrategy(DiskCacheStrategy.ALL).into(image);
        image.setRotation(0F);
        findViewById(R.id.btnBack).setOnClickListener(new SingleImageClickListener(IntruderSingleImgActivity.this, 2));


    }
}
