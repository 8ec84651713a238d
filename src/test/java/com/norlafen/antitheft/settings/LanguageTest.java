/*
 * Checks that choosing a language on each language screen stores the choice and makes the next
 * screens use its locale. Rows are tapped through the RecyclerView or ListView, and activities
 * built from the captured intents show which locale they applied. Some paths change the JVM
 * default locale, so the default is saved when the test is built and restored after each test.
 */
package com.norlafen.antitheft.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.norlafen.antitheft.R;
import com.norlafen.antitheft.activities.MainActivity;
import com.norlafen.antitheft.activities.ShowLanguages;
import com.norlafen.antitheft.activities.Splash;
import com.norlafen.antitheft.activities.languages.Language;
import com.norlafen.antitheft.utils.Languages;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.Arrays;
import java.util.Locale;

import language.CountryViewHolder;

/** The language screen, the older ShowLanguages screen and popup, and the older splash. */
@RunWith(RobolectricTestRunner.class)
public class LanguageTest {
    /**
     * Captured when the test instance is built, before any test can change the default.
     */
    private final Locale defaultLocale = Locale.getDefault();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // onboarding done: the language screen leads to the main menu
        app.getSharedPreferences("myPreferences", 0).edit().putBoolean("IsFirstTimeLaunch", false).commit();
    }

    @After
    public void tearDown() {
        Locale.setDefault(defaultLocale);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds MainActivity from the captured intent, so the language check reads the configuration
     * that screen applied.
     */
    private static String mainMenuLanguage(Intent intent) {
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        return main.getResources().getConfiguration().locale.getLanguage();
    }

    /** Opens the language screen and taps the row at position, which must show name. */
    private static Language tapRow(int position, String name) {
        Language activity = Robolectric.buildActivity(Language.class).setup().get();
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        // The row is bound only after the scroll is laid out, so the looper is idled before its
        // view holder is looked up.
        recycler.scrollToPosition(position);
        idle();
        CountryViewHolder row = (CountryViewHolder) recycler.findViewHolderForAdapterPosition(position);
        assertEquals(name, row.countryName.getText().toString());
        row.card.performClick();
        idle();
        return activity;
    }

    @Test
    public void tappedLanguageIsSetAndMainMenuOpensInIt() {
        // Position 22 must show "French". The name check catches a list whose order has changed.
        Language activity = tapRow(22, "French");
        assertEquals("French", ((TextView) activity.findViewById(R.id.countryName)).getText().toString());

        // Confirming stores "fr" under "languageCode" in "Languages", finishes the screen and
        // opens MainActivity in French.
        activity.findViewById(R.id.setLanguage).performClick();
        assertEquals("fr", app.getSharedPreferences("Languages", 0).getString("languageCode", null));
        assertTrue(activity.isFinishing());
        assertEquals("fr", mainMenuLanguage(shadowOf(activity).getNextStartedActivity()));
    }

    @Test
    public void traditionalChineseIsAppliedWithItsRegion() {
        Language activity = tapRow(13, "Chinese(Traditional)");
        activity.findViewById(R.id.setLanguage).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // A fresh Splash must apply the stored choice with its region, Locale.TAIWAN, not the bare
        // language, and so must the MainActivity that was opened.
        Splash splash = Robolectric.buildActivity(Splash.class, new Intent()).setup().get();
        assertEquals(Locale.TAIWAN, splash.getResources().getConfiguration().locale);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals(Locale.TAIWAN, main.getResources().getConfiguration().locale);
    }

    @Test
    public void toolbarBackGoesToMainMenu() {
        Language activity = Robolectric.buildActivity(Language.class).setup().get();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The toolbar's navigation button has no id here, so every ImageButton child is clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof ImageButton) {
                child.performClick();
            }
        }
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void olderScreenAppliesPickedLanguage() {
        ShowLanguages activity = Robolectric.buildActivity(ShowLanguages.class).setup().get();
        ListView list = activity.findViewById(R.id.list);
        // The position is looked up in the same localization array the list shows, so the test
        // does not depend on that array's order.
        int french = Arrays.asList(app.getResources().getStringArray(R.array.localization)).indexOf("French");
        list.performItemClick(null, french, french);
        assertEquals("French", PreferenceManager.getDefaultSharedPreferences(app).getString("key", null));
        assertEquals("fr", activity.getResources().getConfiguration().locale.getLanguage());
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void popupPickSetsLanguageAndCountry() {
        ShowLanguages activity = Robolectric.buildActivity(ShowLanguages.class).setup().get();
        // showPopup gets the back button as its anchor; picking the languages item then opens a
        // popup window whose ListView is found by android.R.id.list.
        new Languages().showPopup(activity.findViewById(R.id.btnBack), activity, MainActivity.class);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_languages));
        ListView list = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(android.R.id.list);
        int german = Arrays.asList(app.getResources().getStringArray(R.array.localization)).indexOf("German");
        list.performItemClick(null, german, german);
        // Picking German must set both the JVM default and the activity configuration to
        // Locale.GERMANY, then open MainActivity.
        assertEquals(Locale.GERMANY, Locale.getDefault());
        assertEquals(Locale.GERMANY, activity.getResources().getConfiguration().locale);
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void olderSplashAppliesStoredChoice() {
        // The older splash reads the display name under "key" in the default preferences and must
        // turn "German" into Locale.GERMANY.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("key", "German").commit();
        com.norlafen.antitheft.Splash splash =
                Robolectric.buildActivity(com.norlafen.antitheft.Splash.class, new Intent()).setup().get();
        assertEquals(Locale.GERMANY, splash.getResources().getConfiguration().locale);
    }
}
