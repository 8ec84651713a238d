/*
 * Drives the rating and uninstall-information screens in Robolectric and checks which intents
 * their buttons start and whether the screens finish. Each test builds a fresh activity with
 * start, sets stars with rate, then clicks a button or reads a view. The two rating screen classes
 * share view ids, so one loop body covers both. Started activities are queued, and each
 * getNextStartedActivity call takes the next one, so intents must be read in launch order.
 */
package com.norlafen.antitheft.menu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.norlafen.antitheft.R;
import com.norlafen.antitheft.activities.MainActivity;
import com.norlafen.antitheft.activities.Ratingandfeedback;
import com.norlafen.antitheft.activities.Ratingandfeedback1;
import com.norlafen.antitheft.activities.Uninstalinformation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rating screens (current and older) and the uninstall-information screen. */
@RunWith(RobolectricTestRunner.class)
public class RatingTest {

    /**
     * The five-star path must open exactly this address as the view intent's data string.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.norlafen.antitheft";

    private static <T extends Activity> T start(Class<T> screen) {
        // setup runs create, start and resume, so listeners wired in those callbacks exist before
        // any click.
        return Robolectric.buildActivity(screen).setup().get();
    }

    private static void rate(Activity screen, float stars) {
        ((RatingBar) screen.findViewById(R.id.ratingBar)).setRating(stars);
    }

    @Test
    public void starsChangeTheEmojiAndTheLabel() {
        // Both arrays are indexed by stars minus one: 1 star expects "Terrible" with the first
        // drawable, and 5 stars expects "Great" with the last.
        String[] labels = {"Terrible", "Bad", "Ok", "Good", "Great"};
        int[] emojis = {R.drawable.terribleemoji, R.drawable.bad, R.drawable.oky, R.drawable.good, R.drawable.great};
        for (Class<? extends Activity> type : java.util.List.of(Ratingandfeedback1.class, Ratingandfeedback.class)) {
            Activity screen = start(type);
            for (int stars = 1; stars <= 5; stars++) {
                rate(screen, stars);
                assertEquals(labels[stars - 1], ((TextView) screen.findViewById(R.id.starvalue)).getText().toString());
                ImageView emoji = screen.findViewById(R.id.emojiid);
                // The shadow of the background drawable reports the resource id it was inflated
                // from, which identifies the emoji shown.
                assertEquals(emojis[stars - 1], shadowOf(emoji.getBackground()).getCreatedFromResId());
            }
        }
    }

    @Test
    public void rateMailsBelowFiveStarsAndOpensTheStoreAtFive() {
        for (Class<? extends Activity> type : java.util.List.of(Ratingandfeedback1.class, Ratingandfeedback.class)) {
            Activity screen = start(type);
            // Three stars takes the mail path: a chooser wrapping an ACTION_SEND intent whose
            // subject ends with the rating as a float, "3.0".
            rate(screen, 3);
            screen.findViewById(R.id.btnrating).performClick();
            Intent chooser = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, mail.getAction());
            assertArrayEquals(new String[]{"support@feedback.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
            assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).endsWith("3.0"));

            // The chooser was already taken from the queue, so after rerating to five the next
            // started activity is the store intent.
            rate(screen, 5);
            screen.findViewById(R.id.btnrating).performClick();
            Intent store = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals(STORE, store.getDataString());
        }
    }

    @Test
    public void notNowAndCloseLeave() {
        // Only the newer screen has a close button, and each button gets its own instance because
        // a click finishes the screen.
        for (int button : new int[]{R.id.btnnotnow, R.id.close}) {
            Activity screen = start(Ratingandfeedback1.class);
            screen.findViewById(button).performClick();
            assertTrue(screen.isFinishing());
        }
        Activity older = start(Ratingandfeedback.class);
        older.findViewById(R.id.btnnotnow).performClick();
        assertTrue(older.isFinishing());
    }

    @Test
    public void uninstallInformationButtonGoesToTheMainMenu() {
        // Two classes share this simple name in different packages, and both must open
        // MainActivity and finish.
        for (Class<? extends Activity> type : java.util.List.of(Uninstalinformation.class,
                com.norlafen.antitheft.Uninstalinformation.class)) {
            Activity screen = start(type);
            screen.findViewById(R.id.btn).performClick();
            assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
            assertTrue(screen.isFinishing());
        }
    }
}
