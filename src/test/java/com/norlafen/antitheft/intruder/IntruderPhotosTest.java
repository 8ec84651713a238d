/*
 * Exercises the intruder photo grid and the single-photo screen under Robolectric, using two tiny
 * files written into the app's external "temp" folder with modified times a year apart. setUp
 * resets state that lives for the whole process (Dexter's singleton, FileProvider's root cache,
 * the grid's static path list) and grants the image permission, so every test starts from the same
 * two photos. openFirstPhoto taps the grid's first cell and returns the intent it starts. That
 * intent then builds the single-photo screen, which links the two screens as the app itself does.
 */
package com.norlafen.antitheft.intruder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.karumi.dexter.Dexter;
import com.norlafen.antitheft.R;
import com.norlafen.antitheft.activities.IntruderAlert;
import com.norlafen.antitheft.activities.IntruderImagesActivity;
import com.norlafen.antitheft.activities.IntruderSingleImgActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.GregorianCalendar;

/** The intruder photo grid and the single-photo screen. */
@RunWith(RobolectricTestRunner.class)
public class IntruderPhotosTest {

    /**
     * Both are set by setUp for every test.
     */
    private Application app;
    /**
     * newer is dated June 2021 and older June 2020, so a newest-first grid puts newer in cell 0.
     */
    private File older, newer;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Dexter keeps a static instance; nulling it makes each test's activity get its own rather
        // than one left from an earlier test in the same process.
        ReflectionHelpers.setStaticField(Dexter.class, "instance", null);
        // FileProvider keeps the folder roots it first read for the whole process; each test has its own
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        // imagePaths is static, so without clearing it the paths collected by an earlier test
        // would still be listed and the cell counts would grow.
        IntruderImagesActivity.imagePaths.clear();
        // Granted before any screen is built, so the grid finds the permission already held and
        // goes straight to listing the files.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // The grid is expected to read this folder: the tests assert one cell per file written
        // here.
        File temp = app.getExternalFilesDir("temp");
        newer = photo(temp, "IMG_a.jpg", 2021);
        older = photo(temp, "IMG_b.jpg", 2020);
    }

    /**
     * The three bytes are not a real image; the file only has to exist and carry a modified time.
     */
    private static File photo(File folder, String name, int year) throws Exception {
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[] {1, 2, 3});
        }
        // GregorianCalendar months count from 0, so 5 is June; for 2021 this gives noon on 15 June
        // 2021, which the single screen is expected to show as "June 2021".
        file.setLastModified(new GregorianCalendar(year, 5, 15, 12, 0).getTimeInMillis());
        return file;
    }

    /**
     * Runs the main-looper tasks that are due, so work posted by an activity, such as filling the
     * grid, is done before anything is asserted.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * getChildAt counts only the laid-out cells, which here are all of them, since the grid holds
     * just two photos.
     */
    private static String date(GridView grid, int cell) {
        return ((TextView) grid.getChildAt(cell).findViewById(R.id.TextView_dateTime)).getText().toString();
    }

    /** Opens the grid and taps its first cell; returns the intent that cell starts. */
    private Intent openFirstPhoto(IntruderImagesActivity images) {
        // Without idling first, the grid may have no children yet and getChildAt(0) would be null.
        idle();
        GridView grid = images.findViewById(R.id.gv_folder);
        // The tap goes to the cell's imageV view, which is the view expected to start the photo
        // screen.
        grid.getChildAt(0).findViewById(R.id.imageV).performClick();
        // The intent is only read, not launched, so the caller can build IntruderSingleImgActivity
        // from it.
        return shadowOf(images).getNextStartedActivity();
    }

    @Test
    public void gridListsPhotosNewestFirstWithDatesAndACellOpensThePhoto() {
        IntruderImagesActivity images = Robolectric.buildActivity(IntruderImagesActivity.class).setup().get();
        idle();
        GridView grid = images.findViewById(R.id.gv_folder);
        assertEquals(2, grid.getChildCount());
        // Cell 0 carrying 2021 shows newest-first order; the text is passed as the message so a
        // failure prints what was shown.
        assertTrue(date(grid, 0), date(grid, 0).contains("2021"));
        assertTrue(date(grid, 1), date(grid, 1).contains("2020"));

        Intent open = openFirstPhoto(images);
        assertEquals(IntruderSingleImgActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(newer.getAbsolutePath(), open.getStringExtra("img"));
        // The -1 default makes a missing "position" extra fail instead of passing as 0.
        assertEquals(0, open.getIntExtra("position", -1));

        images.findViewById(R.id.btnBack).performClick();
        assertEquals(IntruderAlert.class.getName(), shadowOf(images).getNextStartedActivity().getComponent().getClassName());
        assertTrue(images.isFinishing());
    }

    @Test
    public void singlePhotoShowsItsDateOpensInGallerySharesAndGoesBack() {
        IntruderImagesActivity images = Robolectric.buildActivity(IntruderImagesActivity.class).setup().get();
        // Built from the first cell's intent, so this screen shows newer.
        IntruderSingleImgActivity single = Robolectric.buildActivity(IntruderSingleImgActivity.class, openFirstPhoto(images)).setup().get();
        String shown = ((TextView) single.findViewById(R.id.filename)).getText().toString();
        assertTrue(shown, shown.contains("June 2021"));

        single.findViewById(R.id.openingallery).performClick();
        // This intent is read from the application's shadow, not the activity's.
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("image/*", view.getType());
        // the viewer gets the photo from the app's FileProvider, with a read grant
        assertEquals(FileProvider.getUriForFile(app, "com.norlafen.antitheft.provider", newer), view.getData());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // One app on the phone takes shares.
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.packageName = "com.example.mail";
        mailApp.activityInfo.name = "com.example.mail.Share";
        mailApp.activityInfo.applicationInfo = new ApplicationInfo();
        // Registering one ACTION_SEND handler for any type gives the share button a target; the
        // click is then expected to start a chooser that wraps the send intent.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("*/*"), mailApp);
        single.findViewById(R.id.sharebtn).performClick();
        Intent chooser = shadowOf(single).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals("com.norlafen.antitheft.provider", stream.getAuthority());
        // Only the file name is checked, because the rest of the path depends on the provider's
        // configured roots.
        assertTrue(stream.toString(), stream.getPath().endsWith("/" + newer.getName()));

        single.findViewById(R.id.btnBack).performClick();
        assertEquals(IntruderImagesActivity.class.getName(), shadowOf(single).getNextStartedActivity().getComponent().getClassName());
        assertTrue(single.isFinishing());
    }

    @Test
    public void deleteAsksAndYesRemovesTheFileAndTheGridEntry() {
        // Kept as a controller so the grid can be stopped and later restarted, as when the photo
        // screen covers it and then closes.
        ActivityController<IntruderImagesActivity> grid = Robolectric.buildActivity(IntruderImagesActivity.class).setup();
        IntruderSingleImgActivity single = Robolectric.buildActivity(IntruderSingleImgActivity.class, openFirstPhoto(grid.get())).setup().get();
        grid.pause().stop();

        single.findViewById(R.id.deleteimage).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // No must leave the file and only close the dialog.
        ask.findViewById(R.id.deleteNo).performClick();
        assertTrue(newer.exists());
        assertFalse(ask.isShowing());

        single.findViewById(R.id.deleteimage).performClick();
        // A second tap opens a new dialog, so the latest one is fetched again.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.deleteYes).performClick();
        assertFalse(newer.exists());
        assertTrue(single.isFinishing());

        // Restart and resume make the grid list the folder again; only the 2020 photo may remain.
        grid.restart().resume();
        idle();
        GridView view = grid.get().findViewById(R.id.gv_folder);
        assertEquals(1, view.getChildCount());
        assertTrue(date(view, 0).contains("2020"));
        assertTrue(older.exists());
    }
}
