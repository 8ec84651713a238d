/*
 * Shows a grid of the files in the IntruderAlert folder on external storage, newest first, with an
 * adaptive AdMob banner and a Facebook interstitial. getIntruderSelfies fills the static
 * arrayListPicPaths, which the grid adapter displays and which IntruderSingleImgActivity reads
 * together with the static indx to pick the tapped picture. A tap stores the position in indx and
 * opens the single-image screen, either at once or, when the interstitial is loaded, after it is
 * dismissed. Back goes to IntruderAlert and finishes this screen.
 */
package com.norlafen.antitheft;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.norlafen.antitheft.activities.IntruderAlert;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import onboarding.FileGridAdapter;

public class IntruderImagesActivity extends AppCompatActivity {
    ImageView back;
    /**
     * Position of the tapped grid item, -1 meaning none; static so the single-image screen can
     * read it.
     */
    public static int indx = -1;

    @Override
    public void onBackPressed() {
        // Back always opens IntruderAlert rather than returning through the stack, and finish
        // removes this screen.
        startActivity(new Intent(IntruderImagesActivity.this, IntruderAlert.class));
        finish();
    }

    //selfie parameters
    public static ArrayList<String> arrayListPicPaths = new ArrayList<String>();
    FileGridAdapter gridAdapter;
    GridView gridView;
    //interstitial ads
    InterstitialAd fbinterstitialAd;
    private FrameLayout adContainerView10;
    private AdView adView10;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.intruderimages);

        adContainerView10 = findViewById(R.id.ad_view_container10);
        // The initialization callback is empty; the banner below loads without waiting for it.
        MobileAds.initialize( this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });


        // Create an ad view.
        adView10 = new AdView(this);
        // The ad unit comes from R.string.admob_banner; the view is placed in its container before
        // loadBanner10 sizes and loads it.
        adView10.setAdUnitId(getResources().getString(R.string.admob_banner));
        adContainerView10.addView(adView10);
        loadBanner10();


        // The interstitial starts loading here; a tap before it has loaded skips the ad and opens
        // the image directly.
        fbookInterstitialAds(IntruderImagesActivity.this);

        back = findViewById(R.id.btnBack);
        // Reset on every creation so a dismissed interstitial opens an image only after a tap in
        // this instance has set indx.
        indx = -1;

        //selfie code
        getIntruderSelfies();
        // Logs an "IntruderImages" analytics event each time the screen is created.
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(IntruderImagesActivity.this);
        Bundle bundle = new Bundle();
        bundle.putString("IntruderimagesActivity", "intruderimages");
        mFirebaseAnalytics.logEvent("IntruderImages", bundle);


        gridView = findViewById(R.id.gv_folder);
        // The adapter is given the static list itself, which getIntruderSelfies has already filled
        // above.
        gridAdapter = new FileGridAdapter(IntruderImagesActivity.this, arrayListPicPaths);
        gridView.setAdapter(gridAdapter);
        gridAdapter.notifyDataSetChanged();

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // When the ad is ready, it is shown and navigation waits for
                // onInterstitialDismissed; otherwise the image screen opens immediately.
                if (fbinterstitialAd.isAdLoaded())
                {
                    fbinterstitialAd.show();
                    // Set after show(); the dismissal listener reads it to decide whether to open
                    // the image.
                    indx = position;

                }
                else
                {
                    indx = position;
                    Intent i = new Intent(IntruderImagesActivity.this, IntruderSingleImgActivity.class);
                    startActivity(i);
                    // The grid finishes, so the single-image screen's back action recreates it and
                    // the file list is reloaded.
                    finish();
                }
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * The ad size must be set on the view before loadAd is called.
     */
    private void loadBanner10() {
        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Get the adaptive ad size.
        AdSize adSize = getAdSize10();
        // Set the adaptive ad size to the ad view.
        adView10.setAdSize(adSize);

        // Start loading the ad in the background.
        adView10.loadAd(adRequest);
    }

    private AdSize getAdSize10() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;
        // Screen width in dp, truncated: 1080 px at density 2.75 gives 392.7, stored as 392.
        int adWidth = (int) (adWidthPixels / density);

        // Return the adaptive ad size.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    // ****** FACEBOOK INTERSTITIAL *********** //
    private void fbookInterstitialAds(IntruderImagesActivity intruderImagesActivity) {
        AudienceNetworkAds.initialize(intruderImagesActivity);
        // The placement id is read from R.string.fb_intertatial.
        fbinterstitialAd = new InterstitialAd(intruderImagesActivity, getApplicationContext().getResources().getString(R.string.fb_intertatial));
        fbinterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Only a tap sets indx, so a dismissal without a prior tap leaves the grid open.
                if (indx != -1) {
                    Intent i = new Intent(IntruderImagesActivity.this, IntruderSingleImgActivity.class);
                    startActivity(i);
                    finish();
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        fbinterstitialAd.loadAd();
    }

    public void getIntruderSelfies() {
        // Cleared first so repeated calls do not append the same paths twice.
        arrayListPicPaths.clear();
        String path = Environment.getExternalStorageDirectory().toString() + File.separator + "IntruderAlert";
        File directory = new File(path);
        File[] files = directory.listFiles();
        if (files != null) {
            // Newer lastModified sorts first: a file stamped 2000 ms comes before one stamped 1000
            // ms, and equal stamps compare as 0. Sorting only runs when the listing succeeded.
            Arrays.sort(files, new Comparator() {
                public int compare(Object o1, Object o2) {
                    if (((File) o1).lastModified() > ((File) o2).lastModified()) {
                        return -1;
                    } else if (((File) o1).lastModified() < ((File) o2).lastModified()) {
                        return +1;
                    } else {
                        return 0;
                    }
                }
            });
        }
        // A missing folder or a failed listing shows "No image available"; an existing empty
        // folder leaves the list empty with no toast.
        if (directory.exists()) {
            if (files != null) {
                for (File file : files) {
                    // Subfolders are skipped, so grid positions count only regular files in sorted
                    // order.
                    if (!file.isDirectory() && file.isFile()) {
                        String filepath = file.getAbsolutePath();
                        arrayListPicPaths.add(filepath);
                    }
                }
            } else {
                Toast.makeText(IntruderImagesActivity.this, "No image available", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(IntruderImagesActivity.this, "No image available", Toast.LENGTH_SHORT).show();
        }
    }
}
