/*
 * Click handler for the single intruder image screen, with kind choosing the button. Kind 0 opens
 * the image in a viewer app, kind 1 shares it through a chooser, and any other kind returns to the
 * image list and finishes this screen. Viewing and sharing each log an analytics event first. Both
 * hand the file out as a FileProvider content URI whose authority is the package name plus
 * .provider. Viewing reads the activity's imageFile field, while sharing builds a File from
 * imagePath, so the two fields are read separately.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.norlafen.antitheft.activities.IntruderImagesActivity;
import com.norlafen.antitheft.activities.IntruderSingleImgActivity;

import analytics.AnalyticsHelper;

import java.io.File;

public final class SingleImageClickListener implements View.OnClickListener {
    public final IntruderSingleImgActivity activity;
    public final int kind;

    public SingleImageClickListener(IntruderSingleImgActivity activity, int type) {
        this.kind = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                Bundle viewBundle = AnalyticsHelper.createBundle("Vieweringallery", "vieweringallery");
                this.activity.analytics.logEvent("Vieweringallery", viewBundle);
                try {
                    Intent viewIntent = new Intent();
                    viewIntent.setAction("android.intent.action.VIEW");
                    // NEW_TASK is needed because the intent is started from the application
                    // context rather than from the activity.
                    viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The viewer gets the image as a content URI of the app's FileProvider, as the
                    // share below does, with a read grant.
                    viewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    viewIntent.setDataAndType(FileProvider.getUriForFile(this.activity, this.activity.getPackageName() + ".provider", this.activity.imageFile), "image/*");
                    this.activity.getApplicationContext().startActivity(viewIntent);
                    return;
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    Toast.makeText(this.activity, "No app can open this image", Toast.LENGTH_SHORT).show();
                    return;
                }
            case 1:
                Bundle shareBundle = AnalyticsHelper.createBundle("ShareIntruderImage", "shareintruderimage");
                this.activity.analytics.logEvent("ShareIntruderImage", shareBundle);
                File file = new File(this.activity.imagePath);
                // A missing file ends the click after the event is logged, with no message to the
                // user.
                if (file.exists()) {
                    Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);
                        Intent shareIntent = new Intent("android.intent.action.SEND");
                        shareIntent.setType("*/*");
                        shareIntent.putExtra("android.intent.extra.STREAM", uri);
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        Intent chooserIntent = Intent.createChooser(shareIntent, "Share File");
                        if (shareIntent.resolveActivity(activity.getPackageManager()) != null) {
                            activity.startActivity(chooserIntent);
                            return;
                        } else {
                            Log.e("abcd", "No app can handle the share intent");
                            return;
                        }
                } else {
                    return;
                }
            default:
                Intent backIntent = new Intent(this.activity, IntruderImagesActivity.class);
                backIntent.setFlags(335544320);
                this.activity.startActivity(backIntent);
                // Finishing after starting the list removes this screen, so pressing back does not
                // return to it.
                this.activity.finish();
                return;
        }
    }
}
