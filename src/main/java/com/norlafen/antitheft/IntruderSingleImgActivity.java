/*
 * Shows one intruder picture, chosen from IntruderImagesActivity's static arrayListPicPaths at its
 * static indx, with its last-modified time, an adaptive banner and open, share and delete actions.
 * The chosen path is kept in img_path and as a File in myDir, which the button handlers use.
 * Delete asks for confirmation in a dialog, removes the file and its list entry, asks the media
 * scanner to update, and goes back to the grid. Back, both from the key and from the on-screen
 * button, starts the grid activity with clear-top and finishes this one.
 */
package com.norlafen.antitheft;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class IntruderSingleImgActivity extends AppCompatActivity {
    TextView picNameText, timeDateText;
    /**
     * Stays "" when the list is empty or no item was tapped; the file lookups below then work on
     * that empty path.
     */
    String img_path = "";
    /**
     * The File built from img_path; used for the date, the name and the content URIs.
     */
    File myDir = null;
    File inFile;
    File outFile;

    @Override
    public void onBackPressed() {
        Intent i = new Intent(IntruderSingleImgActivity.this, IntruderImagesActivity.class);
        // CLEAR_TOP removes any activities above an existing grid instance in the task; the grid
        // reloads its file list in onCreate.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    ImageView backtoImages;
    File outFile_dec;
    private FrameLayout adContainerView5;
    private AdView adView5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final);

        adContainerView5 = findViewById(R.id.ad_view_container5);
        // The callback is empty, so the banner loads without waiting for initialization.
        MobileAds.initialize( this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });


        // Create an ad view.
        adView5 = new AdView(this);
        adView5.setAdUnitId(getResources().getString(R.string.admob_banner));
        adContainerView5.addView(adView5);
        loadBanner5();


        final ImageView imageView = findViewById(R.id.imageviewshow);
        final Button delete_img = findViewById(R.id.deleteimage);

        //selfie code
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(IntruderSingleImgActivity.this);
        Bundle bundle = new Bundle();
        bundle.putString("IntrudersingleimageActivity", "intrudersingleimage");
        mFirebaseAnalytics.logEvent("IntruderSingleImage", bundle);



        backtoImages = findViewById(R.id.btnBack);
        backtoImages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ////////////////////////////////////////////////////////////
        timeDateText = findViewById(R.id.filename);


        // An empty list gives the "No image has taken yet" toast; a non-empty list with indx at -1
        // selects nothing and shows no toast.
        if (!IntruderImagesActivity.arrayListPicPaths.isEmpty())
        {
            if (IntruderImagesActivity.indx != -1) {
                img_path = IntruderImagesActivity.arrayListPicPaths.get(IntruderImagesActivity.indx);
            }
        } else {
            Toast.makeText(IntruderSingleImgActivity.this, "No image has taken yet", Toast.LENGTH_SHORT).show();
        }

        myDir = new File(img_path);
        // For a file that does not exist, lastModified returns 0, so the text shows the start of
        // the epoch in local time.
        final Date lastModDate = new Date(myDir.lastModified());
        final String img_name = myDir.getName();

        // The pattern gives weekday, two-digit day, full month name and year, then a line break,
        // then 24-hour time, in the default locale.
        final SimpleDateFormat s = new SimpleDateFormat("EEEE, dd MMMM yyyy'\n' HH:mm:ss");
        timeDateText.setText(s.format(lastModDate));

        final Button open = findViewById(R.id.openingallery);
        open.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent();
                try {
                    intent.setAction(android.content.Intent.ACTION_VIEW);
                    // NEW_TASK is needed because the activity is started from the application
                    // context, not from this activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The picture goes out as a content URI of the app's FileProvider, with a read
                    // grant for the viewer.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // getUriForFile needs a FileProvider registered under the package name plus
                    // ".provider" whose paths include this file.
                    intent.setDataAndType(FileProvider.getUriForFile(IntruderSingleImgActivity.this, getPackageName() + ".provider", myDir), "image/*");
                    getApplicationContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    // Only a missing viewer app is reported to the user.
                    Toast.makeText(IntruderSingleImgActivity.this, "No app can open this image", Toast.LENGTH_SHORT).show();
                }
            }
        });
        final Button share = findViewById(R.id.sharebtn);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                // The stream extra is a content URI of the app's FileProvider; the grant lets the
                // receiving app read it.
                shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(IntruderSingleImgActivity.this, getPackageName() + ".provider", myDir));
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.setType("image/*");
                // The chooser lets the user pick the receiving app on each share.
                startActivity(Intent.createChooser(shareIntent, "Share image"));
            }
        });

        delete_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog deletes img_path; the log lines that follow record the picture's
                // time, path and name.
                deldilogBox(img_path);
                Log.i("time : ", "" + s.format(lastModDate));
                Log.i("time : ", "" + lastModDate);
                Log.e("path  ", img_path);
                Log.e("name ", img_name);
            }
        });


        // Glide loads the file path, and R.drawable.bad is shown when loading fails, including an
        // empty path.
        Glide.with(this).load(img_path).error(R.drawable.bad).into(imageView);

        // Replaces the listener set on the same btnBack view earlier; both open the grid with
        // clear-top and finish.
        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(IntruderSingleImgActivity.this, IntruderImagesActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
            }
        });
    }

    private void loadBanner5() {
        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Get the adaptive ad size.
        AdSize adSize = getAdSize5();
        // Set the adaptive ad size to the ad view.
        adView5.setAdSize(adSize);

        // Start loading the ad in the background.
        adView5.loadAd(adRequest);
    }

    private AdSize getAdSize5() {
        // Determine the screen width to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;
        // Width in dp, truncated: 720 px at density 2.0 gives 360.
        int adWidth = (int) (adWidthPixels / density);

        // Return the adaptive ad size.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
    /**
     * Builds a confirmation dialog from the delete_img_dialog layout; its yes button deletes the
     * current picture and its no button only dismisses.
     */
    public void deldilogBox(final String path) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.delete_img_dialog, null);
        final Button delete_yes = dialogView.findViewById(R.id.deleteYes);
        final Button delete_no = dialogView.findViewById(R.id.deleteNo);

        dialogBuilder.setView(dialogView);
        final AlertDialog alertDialog = dialogBuilder.create();
        // Taps outside do not close the dialog; only its buttons or the back key do.
        alertDialog.setCanceledOnTouchOutside(false);

        delete_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                File file = new File(img_path);
                // When the file is already gone, nothing is removed from the list and the dialog
                // just closes.
                if (file.exists()) {
                    if (file.delete()) {
                        // Removes by position, since indx is an int, keeping the static list in
                        // step with the deleted file.
                        IntruderImagesActivity.arrayListPicPaths.remove(IntruderImagesActivity.indx);
                        // Tells the media scanner about the deleted file so galleries drop it.
                        refreshGallery(file);

                        Intent i = new Intent(IntruderSingleImgActivity.this, IntruderImagesActivity.class);
                        startActivity(i);
                        finish();
                        Log.e("file is deleted", "");
                    } else {
                        Log.e("file not deleted", "");
                    }
                }
                // Runs in every case, also after finish has been requested above.
                alertDialog.dismiss();
            }
        });

        delete_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }
    public void refreshGallery(File f) {
        // From KitKat on, a scan-file broadcast for the single file is sent; older versions get a
        // media-mounted broadcast for all of external storage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(f);
            intent.setData(contentUri);
            sendBroadcast(intent);
        } else {
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        }
    }
}
