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

/**
 * Buttons of IntruderSingleImgActivity. kind 0 views the image in a gallery, 1 shares it, and any
 * other value returns to IntruderImagesActivity and closes this screen.
 */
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
                Bundle bundle = AnalyticsHelper.createBundle("Vieweringallery", "vieweringallery");
                this.activity.analytics.logEvent("Vieweringallery", bundle);
                try {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The viewer gets the image as a content URI of the app's FileProvider, as the
                    // share below does, with a read grant.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(FileProvider.getUriForFile(this.activity, this.activity.getPackageName() + ".provider", this.activity.imageFile), "image/*");
                    this.activity.getApplicationContext().startActivity(intent);
                    return;
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    Toast.makeText(this.activity, "No app can open this image", Toast.LENGTH_SHORT).show();
                    return;
                }
            case 1:
                Bundle bundle2 = AnalyticsHelper.createBundle("ShareIntruderImage", "shareintruderimage");
                this.activity.analytics.logEvent("ShareIntruderImage", bundle2);
                File file = new File(this.activity.imagePath);
                // A file that no longer exists is ignored without any message.
                if (file.exists()) {
                    // The content URI is built the way FileProvider does for the
                    // "<package>.provider" authority, from that provider's configured roots.
                    Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);
                        Intent intent2 = new Intent("android.intent.action.SEND");
                        intent2.setType("*/*");
                        intent2.putExtra("android.intent.extra.STREAM", uri);
                        intent2.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        Intent chooserIntent = Intent.createChooser(intent2, "Share File");
                        // Only the inner SEND intent is resolved. With no matching app the share
                        // is logged and dropped instead of opening the chooser.
                        if (intent2.resolveActivity(activity.getPackageManager()) != null) {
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
                Intent intent3 = new Intent(this.activity, IntruderImagesActivity.class);
                intent3.setFlags(335544320);
                this.activity.startActivity(intent3);
                this.activity.finish();
                return;
        }
    }
}
