/*
 * Shows a two-page onboarding pager with agree and decline buttons, after applying the saved
 * language to the resources. onCreate reads the first-launch flag, sets the locale, inflates the
 * layout, wires the buttons, draws the page dots and attaches the adapter and page listener. When
 * the stored flag is already false it starts Splash and calls finish(), but finish() does not
 * return from onCreate, so the rest of the setup still runs. updateDots redraws the indicator for
 * any page index, and the static viewPager can be reached from other classes.
 */
package com.norlafen.antitheft;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.norlafen.antitheft.activities.Splash;

import java.util.Locale;

import onboarding.OnboardingClickListener;
import onboarding.OnboardingPagerAdapter;
import onboarding.PagerChangeListener;

import util.PrefManager;

public class StartingActivity extends FragmentActivity {

    public static ViewPager viewPager;
    public TextView[] dots;
    public LinearLayout dotsLayout;
    /**
     * Left at the int default of 0, so the first updateDots call marks the first page.
     */
    public int currentPage;
    public int pageCount;
    public Button agreeButton;
    public Button declineButton;
    public PrefManager prefHelper;
    public FirebaseAnalytics analytics;
    public String languageCode = "";
    public SharedPreferences languagePrefs;
    public Dialog dialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Check if this is first launch
        prefHelper = new PrefManager(this);
        // The default of true means a missing key counts as a first launch; only a stored false
        // leads to Splash.
        if (!prefHelper.preferences.getBoolean("IsFirstTimeLaunch", true)) {
            prefHelper.editor.putBoolean("IsFirstTimeLaunch", false);
            prefHelper.editor.commit();
            startActivity(new Intent(StartingActivity.this, Splash.class));
            finish();
            finish();
        }
        
        languagePrefs = getSharedPreferences("Languages", MODE_PRIVATE);
        languagePrefs.getString("languageName", "");
        languagePrefs.getString("languageName", "");
        languageCode = languagePrefs.getString("languageCode", "");
        languagePrefs.getInt("checkedItem", 0);

        // The locale is set on the resources before setContentView, so the layout inflated below
        // resolves its strings for the saved language.
        Locale locale = Locale.forLanguageTag(languageCode);
        Configuration config = getResources().getConfiguration();
        config.locale = locale;
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        
        // Layout
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // Must come before the findViewById calls below, which return views from this layout.
        setContentView(R.layout.activity_starting);
        
        analytics = FirebaseAnalytics.getInstance(this);
        viewPager = findViewById(R.id.view_pager);
        dotsLayout = findViewById(R.id.layoutDots);
        declineButton = findViewById(R.id.decline);
        // Both buttons share one listener class and are told apart only by the case number passed
        // with this activity (3 here, 4 for agree).
        declineButton.setOnClickListener(new OnboardingClickListener(this, 3));
        agreeButton = findViewById(R.id.agree1);
        agreeButton.setOnClickListener(new OnboardingClickListener(this, 4));
        
        // Init Dots
        updateDots(currentPage);
        
        // Status Bar Color
        Window window = this.getWindow();
        // setStatusBarColor only takes effect when the window draws the system bar backgrounds, so
        // this flag must be added first.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        
        // Adapter
        OnboardingPagerAdapter myViewPagerAdapter = new OnboardingPagerAdapter(this, getSupportFragmentManager(), 0);
        viewPager.setAdapter(myViewPagerAdapter);
        viewPager.addOnPageChangeListener(pageListener);
    }

    /**
     * Instance initializers run when the activity is constructed, before onCreate, so this
     * listener already exists when it is registered.
     */
    public final PagerChangeListener pageListener = new PagerChangeListener(this, 0);

    /**
     * Rebuilds both dots on each call: every dot gets the inactive colour at index position, then
     * the dot at position is recoloured with the active colour at the same index. For position 1,
     * both dots get colorsInactive[1] and dot 1 then gets colorsActive[1]. position must be 0 or 1
     * and a valid index into both colour arrays.
     */
    public final void updateDots(int position) {
        dots = new TextView[2]; // Hardcoded 2 pages
        int[] colorsActive = getResources().getIntArray(R.array.array_dot_active);
        int[] colorsInactive = getResources().getIntArray(R.array.array_dot_inactive);
        
        // Clearing first keeps repeated calls from piling extra dots into the layout.
        dotsLayout.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(this);
            // Each dot is a bullet character drawn as large text rather than an image.
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(35);
            dots[i].setTextColor(colorsInactive[position]);
            dotsLayout.addView(dots[i]);
        }
        if (dots.length > 0) dots[position].setTextColor(colorsActive[position]);
    }
}
