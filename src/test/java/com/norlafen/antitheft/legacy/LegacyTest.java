/*
 * Covers the push-message handler and the screens in the top-level com.norlafen.antitheft package.
 * The notification test builds a RemoteMessage from a Bundle holding notification title and body
 * keys, passes it straight to the service and reads back what the notification manager shadow
 * recorded. The screen tests build each activity with an empty intent and check that one key view
 * is shown. The single-photo screen takes its file from IntruderImagesActivity's static path list
 * and index, so both are set before it is built.
 */
package com.norlafen.antitheft.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.google.firebase.messaging.RemoteMessage;
import com.norlafen.antitheft.IntruderImagesActivity;
import com.norlafen.antitheft.IntruderSingleImgActivity;
import com.norlafen.antitheft.R;
import com.norlafen.antitheft.Splash;
import com.norlafen.antitheft.Uninstalinformation;
import com.norlafen.antitheft.services.FirebaseMessaging;

import java.io.File;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Push messages and the older-version screens. */
@RunWith(RobolectricTestRunner.class)
public class LegacyTest {

    /**
     * Gives each test a fresh folder that is deleted afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void pushMessageShowsNotification() {
        Application app = RuntimeEnvironment.getApplication();
        // Granted by name so the service is allowed to post the notification.
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        Bundle data = new Bundle();
        // These are the keys under which RemoteMessage carries the notification title and body.
        data.putString("gcm.notification.title", "Hello");
        data.putString("gcm.notification.body", "World");
        // Only create() is run; the message is delivered by calling onMessageReceived directly.
        FirebaseMessaging service = Robolectric.buildService(FirebaseMessaging.class).create().get();
        service.onMessageReceived(new RemoteMessage(data));
        List<Notification> posted = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, posted.size());
        Notification n = posted.get(0);
        assertEquals("Hello", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("World", n.extras.getString(Notification.EXTRA_TEXT));
        // The same channel id that Splash creates on first launch.
        assertEquals("VideoDownloader", n.getChannelId());
    }

    @Test
    public void olderScreensStart() throws Exception {
        assertShown(Robolectric.buildActivity(Splash.class, new Intent()).setup().get(), R.id.textView_splash);
        assertShown(Robolectric.buildActivity(IntruderImagesActivity.class, new Intent()).setup().get(), R.id.gv_folder);
        File img = folder.newFile("intruder.jpg");
        IntruderImagesActivity.arrayListPicPaths.clear();
        IntruderImagesActivity.arrayListPicPaths.add(img.getAbsolutePath());
        // Index 0 picks the one path just added.
        IntruderImagesActivity.indx = 0;
        Activity single = Robolectric.buildActivity(IntruderSingleImgActivity.class, new Intent()).setup().get();
        assertShown(single, R.id.imageviewshow);
        // Expects some text about the file, without fixing its format.
        assertTrue(((TextView) single.findViewById(R.id.filename)).getText().length() > 0);
        assertShown(Robolectric.buildActivity(Uninstalinformation.class, new Intent()).setup().get(), R.id.btn);
    }

    @Test
    public void olderPhotoScreenOpensAndSharesThePhotoThroughTheFileProvider() throws Exception {
        // FileProvider keeps the folder roots it first read for the whole process; each test has its own
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        // The photo must sit under a root the provider covers, or getUriForFile throws
        // IllegalArgumentException.
        File folder = new File(Environment.getExternalStorageDirectory(), "IntruderAlert");
        folder.mkdirs();
        File img = new File(folder, "intruder.jpg");
        img.createNewFile();
        IntruderImagesActivity.arrayListPicPaths.clear();
        IntruderImagesActivity.arrayListPicPaths.add(img.getAbsolutePath());
        IntruderImagesActivity.indx = 0;
        Activity single = Robolectric.buildActivity(IntruderSingleImgActivity.class, new Intent()).setup().get();
        // The expected URI comes from the same provider authority, so the screen's intents must
        // match it exactly.
        Uri uri = FileProvider.getUriForFile(single, "com.norlafen.antitheft.provider", img);

        single.findViewById(R.id.openingallery).performClick();
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(uri, view.getData());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        single.findViewById(R.id.sharebtn).performClick();
        // The started intent is a chooser whose EXTRA_INTENT holds the actual send intent.
        Intent send = shadowOf(single).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(uri, send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    /**
     * isShown is true only when the view and all its ancestors are visible and attached; the class
     * name is the failure message.
     */
    private static void assertShown(Activity activity, int id) {
        assertTrue(activity.getClass().getSimpleName(), activity.findViewById(id).isShown());
    }
}
