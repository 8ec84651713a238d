/*
 * Shows a grid of files kept in the app's external "temp" folder. onCreate localizes resources
 * and, from API 23 up, has Dexter check a read permission, passing the result to
 * IntruderPermissionListener with this activity and a code. The grid adapter wraps the static
 * imagePaths list, which loadImages refills from the folder. notifyDataSetChanged in onCreate and
 * onResume redraws whatever the list holds at that moment.
 */
package com.norlafen.antitheft.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.karumi.dexter.Dexter;
import com.norlafen.antitheft.R;

import base.BackClickListener;
import base.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import onboarding.FileGridAdapter;

import app.listeners.IntruderPermissionListener;

import util.FileComparator;

public class IntruderImagesActivity extends BaseActivity {
    /**
     * Static, so one list of absolute paths is shared by every instance of this activity and
     * outlives it; loadImages rewrites it and the adapter is given this same list.
     */
    public static final ArrayList imagePaths = new ArrayList();
    public GridView gridView;
    public ImageView backButton;
    public FileGridAdapter imageAdapter;
    public SharedPreferences prefs;
    public String languageCode = "";

    @Override
    public final void onBackPressed() {
        // Back always opens IntruderAlert and finishes this screen rather than returning to the
        // screen beneath it.
        startActivity(new Intent(this, IntruderAlert.class));
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The saved language code is applied to the resource configuration before setContentView,
        // so the layout inflates with strings for that locale.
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
        setContentView(R.layout.intruderimages);
        backButton = findViewById(R.id.btnBack);
        // API 33 and up checks READ_MEDIA_IMAGES with listener code 0; older versions check
        // READ_EXTERNAL_STORAGE with code 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                // Im on android api below 23
                loadImages();

            } else {
                String storagePermission = android.Manifest.permission.READ_MEDIA_IMAGES;

                Dexter.withContext(IntruderImagesActivity.this)
                        .withPermission(storagePermission)
                        .withListener(new IntruderPermissionListener(IntruderImagesActivity.this, 0))
                        .check();
            }
        } else {
            // Below API 23 there are no runtime permissions, so images are loaded directly.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                // Im on android api below 23
                loadImages();

            } else {
                String storagePermission = android.Manifest.permission.READ_EXTERNAL_STORAGE;

                Dexter.withContext(IntruderImagesActivity.this)
                        .withPermission(storagePermission)
                        .withListener(new IntruderPermissionListener(IntruderImagesActivity.this, 1))
                        .check();
            }
        }

        gridView = findViewById(R.id.gv_folder);
        // The adapter is built whether or not loading has happened yet.
        imageAdapter = new FileGridAdapter(this, imagePaths);
        gridView.setAdapter(imageAdapter);
        imageAdapter.notifyDataSetChanged();

        backButton.setOnClickListener(new BackClickListener(IntruderImagesActivity.this, 7));
    }

    @Override
    public final void onResume() {
        super.onResume();
        imageAdapter.notifyDataSetChanged();
    }

    /**
     * Clears imagePaths first so repeated calls leave no stale or duplicate entries, then adds the
     * folder's regular files in the order set by a FileComparator built with argument 3.
     */
    public final void loadImages() {
        imagePaths.clear();
        File folder = getExternalFilesDir("temp");
        if (folder.exists()) {
            String path = folder.getPath();
            File directory = new File(path);
            File[] files = directory.listFiles();
            // listFiles returns null when the path cannot be listed; sorting is skipped then and
            // the toast is shown instead.
            if (files != null) {
                Arrays.sort(files, new FileComparator(this, 3));
            }

            if (!directory.exists() || files == null) {
                Toast.makeText(IntruderImagesActivity.this, "No image available", Toast.LENGTH_SHORT).show();
            } else {
                for (File file : files) { // this loop will get all file in folder
                    // Subfolders are skipped; only regular files have their absolute path added.
                    if (!file.isDirectory()) {
                        if (file.isFile()) { // keep regular files only
                            imagePaths.add(file.getAbsolutePath());
                        }
                    }
                }
            }
        }
    }
}
