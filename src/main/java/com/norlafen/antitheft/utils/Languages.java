/*
 * Turns a tapped language name into a process-wide locale switch through two nested popups.
 * showPopup builds a PopupMenu, and its item listener handles only the languages entry. That entry
 * inflates list_v into a PopupWindow, fills its ListView from R.array.localization and installs a
 * row listener. The row listener writes the picked text into the localize field and the
 * preferences. It then uses a String switch to build a Locale, either directly from a bare
 * language code or through getLocaleFromString for "language_COUNTRY" text. Inside every case the
 * order is the same: JVM default first, then the context's resource configuration, then the
 * relaunch of activityname.
 */
package com.norlafen.antitheft.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.PopupWindow;

import com.norlafen.antitheft.R;

import java.util.Locale;

/**
 * Language picker used from an activity's overflow button. Picking a language saves its display
 * name under "key" in the default shared preferences. It then changes the process default locale
 * and the resources configuration, and starts the given activity again so its text is reloaded.
 */
public class Languages {

    public static final String MyPREFERENCES = "MyPrefs";
    public static final String Name = "nameKey";
    SharedPreferences sharedpreferences;
    /**
     * A field rather than a local because the item listener below assigns it, and a local variable
     * captured by an anonymous class must be effectively final. It keeps the last picked name for
     * as long as this Languages object lives.
     */
    private String localize = "";

    /**
     * Shows a popup menu anchored on v. context is used for inflation, preferences, resources and
     * startActivity. activityname is the class relaunched after a language is picked. Both are
     * captured by the listeners, so they are read when the user taps, not when this method
     * returns.
     */
    public void showPopup(View v, Context context, Class activityname) {
        // The menu is positioned against v. The same v is used again as the anchor of the language
        // list, so the list opens near the spot where the menu was.
        PopupMenu popup = new PopupMenu(context, v);
        // Taking the inflater from the popup puts the inflated items into popup.getMenu() and not
        // into any activity options menu, so they show up only in this popup.
        MenuInflater inflater = popup.getMenuInflater();
        // main_menu must declare an item whose id is menu_languages. Any other items it holds
        // still appear, but tapping them does nothing, because the listener below has a case only
        // for that id.
        inflater.inflate(R.menu.main_menu, popup.getMenu());
        // Runs on each menu tap. Only the languages entry does anything; it opens a second,
        // list-style window anchored on the same view v.
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            // Runs on the main thread after each menu tap. Every tap on the languages entry builds
            // a new window, list view binding and adapter from scratch; nothing from an earlier
            // tap is reused.
            public boolean onMenuItemClick(MenuItem item) {
                // Any other item id falls through with no action but is still reported as handled
                // by the return below.
                switch (item.getItemId()){
                    // The whole picker lives in this case. It ends at the break after
                    // showAsDropDown, so this listener returns as soon as the list is on screen,
                    // well before any row is tapped; the locale work happens later in the row
                    // listener.
                    case R.id.menu_languages:
                        // A fresh inflater from context, since this block runs inside the
                        // listener, not in an activity method.
                        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                                Context.LAYOUT_INFLATER_SERVICE);
                        // Inflated with a null root, so layout params on the root of list_v are
                        // not applied. The window size comes only from the two WRAP_CONTENT values
                        // below.
                        final View layout = inflater.inflate(R.layout.list_v,
                                null);

                        // The window takes layout as its content view, so the list is shown and
                        // hidden together with it. Its width and height follow the measured size
                        // of list_v's content.
                        final PopupWindow popWindow = new PopupWindow(
                                layout, ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        // Together with focusable, this lets a touch outside the window close it.
                        // Without focus the list would also not receive key events.
                        popWindow.setOutsideTouchable(true);
                        // This is set before showAsDropDown below. PopupWindow applies a change of
                        // focusability to a window that is already showing only after update() or
                        // the next show, so moving this call after the show would leave the first
                        // display unfocused.
                        popWindow.setFocusable(true);
                        // list_v must contain a ListView with the id android:id/list. If it does
                        // not, this is null and setAdapter throws.
                        final ListView listView = layout
                                .findViewById(android.R.id.list);
                        // The list shows the strings of R.array.localization in array order. The
                        // tapped row's text is what the switch below compares, so those strings
                        // and the case labels must stay identical.
                        String[] items = context.getResources().getStringArray(R.array.localization);
                        // simple_list_item_1 is a single-TextView row, and ArrayAdapter fills it
                        // with each item's toString(), which for a String is the text itself. An
                        // empty array gives an empty list with no row to tap.
                        ArrayAdapter<String> adapter = new ArrayAdapter<>(context,
                                android.R.layout.simple_list_item_1,
                                items);
                        // This adapter is what getItemAtPosition reads in the row listener, so a
                        // tapped position maps to the same index in items. For example, the third
                        // row, position 2, yields items[2].
                        listView.setAdapter(adapter);

                        // Installed before the window is shown, so the first tap already reaches
                        // it. It captures listView, popWindow, context and activityname from the
                        // enclosing method, and each row tap runs the full sequence of save,
                        // locale switch and relaunch.
                        listView
                                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                    // Only position is used to find the picked text; parent, view
                                    // and id are left unread, and the lookup goes through listView
                                    // instead.
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view,
                                                            int position, long id) {
                                        // The item is the exact string from the array, e.g.
                                        // "German", not a locale code.
                                        localize = (String) listView
                                                .getItemAtPosition(position);

                                        // The default preferences file, not the "MyPrefs" name
                                        // declared above. Anything reading the saved choice must
                                        // open the same file.
                                        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
                                        // edit() starts a batch. The clear and put below are only
                                        // recorded in it and take effect together when apply() is
                                        // called.
                                        SharedPreferences.Editor editor = preferences.edit();
                                        // clear() empties the whole default preferences file
                                        // before the choice is written. Any other value kept in
                                        // that file is lost on every pick.
                                        editor. clear();
                                        // The display name is stored, e.g. "German" rather than
                                        // "de_DE". A reader has to map it back through the same
                                        // names as the switch below.
                                        editor.putString("key",localize);
                                        // apply() updates the in-memory preferences at once and
                                        // writes to disk in the background. The relaunched
                                        // activity therefore already sees the new value. The write
                                        // happens before the switch, so a name matching no case is
                                        // still saved.
                                        editor.apply();

                                        // Exact, case-sensitive comparison with the array text. A
                                        // row whose text matches no case changes nothing on screen.
                                        switch (localize) {
                                            // Cases with a bare language code (af, ar, be, bg, hr,
                                            // et, fil, lv, lt, ms, fa, ro, sr, sk, sl, th, uk, vi,
                                            // zu) hand the same Locale object to both the default
                                            // and the configuration.
                                            case "Afrikaans":
                                                // A one-argument Locale has an empty country, so
                                                // this one's toString() is just "af".
                                                Locale loc = new Locale("af");
                                                // Sets the JVM default, which java.util formatting
                                                // (numbers, dates, case mapping) falls back to. The
                                                // resources configuration below is separate and is
                                                // what picks the strings for the UI, so both steps
                                                // are needed.
                                                Locale.setDefault(loc);
                                                // A new, otherwise empty Configuration carrying only
                                                // the chosen locale is passed on.
                                                Configuration conf = new Configuration();
                                                // The loc object that was just made the default is
                                                // stored here as well, so the JVM default and the
                                                // resource locale are the same object for this case.
                                                conf.locale = loc;
                                                // Changes the locale of this context's Resources
                                                // object. Views already inflated keep their old
                                                // text, which is why the activity is started again
                                                // right after.
                                                context.getResources().updateConfiguration(conf, context.getResources().getDisplayMetrics());

                                                // Starts the activity passed in as activityname, so
                                                // it is recreated with the new configuration.
                                                Intent intent = new Intent(context, activityname);
                                                // setFlags replaces all flags rather than adding
                                                // one. With CLEAR_TOP, if that activity is already
                                                // in the task, everything above it is finished and
                                                // it is brought forward.
                                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                // No FLAG_ACTIVITY_NEW_TASK is set, so context has
                                                // to be an Activity for this start to be allowed.
                                                context.startActivity(intent);

                                                // Closes the language list once the relaunch has
                                                // been requested.
                                                popWindow.dismiss();
                                                // Leaves the switch. The dismiss after the switch
                                                // then runs once more on this window, which this
                                                // case has already closed.
                                                break;
                                            // Taken only for the exact text "Armenian". Seven
                                            // cases, Afrikaans through Bulgarian, call dismiss
                                            // inside the case as well as reaching the call after
                                            // the switch, and this is one of them.
                                            case "Armenian":
                                                // Cases with a region (hy_AM, az_AZ, bn_BD, my_MM,
                                                // zh_CN, and the rest) build the configuration
                                                // locale with getLocaleFromString. For example,
                                                // "hy_AM" splits into language "hy" and country
                                                // "AM".
                                                Locale armenian = getLocaleFromString("hy_AM");
                                                // This runs before getLocaleFromString below. If
                                                // that helper ever fell back to Locale.getDefault(),
                                                // it would return the locale just set here. Every
                                                // string passed in these cases contains an
                                                // underscore, so the fallback is not reached from
                                                // this switch.
                                                Locale.setDefault(armenian);
                                                Configuration confa = new Configuration();
                                                // A second helper call, not a reuse of armenian. The
                                                // helper creates a new Locale each time, but both
                                                // carry language "hy" and country "AM".
                                                confa.locale = getLocaleFromString("hy_AM");
                                                // Display metrics from the same Resources are handed
                                                // back unchanged, so density and screen size stay as
                                                // they were and only the locale differs.
                                                context.getResources().updateConfiguration(confa, context.getResources().getDisplayMetrics());

                                                // activityname is a raw Class used as given. If that
                                                // activity is not declared in the manifest,
                                                // startActivity throws ActivityNotFoundException,
                                                // and the rest of this listener, both dismiss calls
                                                // included, does not run.
                                                Intent intenta = new Intent(context, activityname);
                                                intenta.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                // startActivity only queues the launch and returns
                                                // at once, so the dismiss below still runs while the
                                                // current window is on screen.
                                                context.startActivity(intenta);

                                                popWindow.dismiss();
                                                break;
                                            // The exact text "Arabic" selects the language-only
                                            // Locale "ar" with an empty country, and that single
                                            // object is used for both the default and the
                                            // configuration.
                                            case "Arabic":
                                                Locale arabic = new Locale("ar");
                                                // The default applies to the whole process, not only
                                                // to this activity. It stays in place until another
                                                // pick, or until the process is started again.
                                                Locale.setDefault(arabic);
                                                Configuration configarabic = new Configuration();
                                                configarabic.locale = arabic;
                                                context.getResources().updateConfiguration(configarabic, context.getResources().getDisplayMetrics());

                                                Intent intentarabic = new Intent(context, activityname);
                                                intentarabic.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                context.startActivity(intentarabic);

                                                popWindow.dismiss();
                                                break;
                                            // For "Azerbaijani" the helper splits "az_AZ" into
                                            // "az" and "AZ". The resulting Locale's toString() is
                                            // "az_AZ" again, the same text it was built from.
                                            case "Azerbaijani":
                                                Locale azerbaijani = getLocaleFromString("az_AZ");
                                                Locale.setDefault(azerbaijani);
                                                Configuration confaz = new Configuration();
                                                confaz.locale = getLocaleFromString("az_AZ");
                                                context.getResources().updateConfiguration(confaz, context.getResources().getDisplayMetrics());

                                                Intent intentaz = new Intent(context, activityname);
                                                intentaz.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                context.startActivity(intentaz);

                                                popWindow.dismiss();
                                                break;
                                            // "Belarusian" takes "be" with no country. As in the
                                            // Afrikaans case, one Locale object serves as both the
                                            // default and the configuration locale.
                                            case "Belarusian":
                                                Locale belarusian = new Locale("be");
                                                Locale.setDefault(belarusian);
                                                Configuration confbe = new Configuration();
                                                confbe.locale = belarusian;
                                                context.getResources().updateConfiguration(confbe, context.getResources().getDisplayMetrics());

                                                Intent intentbe = new Intent(context, activityname);
                                                intentbe.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                context.startActivity(intentbe);

                                                popWindow.dismiss();
                                                break;
                                            // Row "Bengali" yields language "bn" and country "BD"
                                            // through the helper. That value is applied twice,
                                            // once as the default and once through confdesh.
                                            case "Bengali":
                                                Locale bangladesh = getLocaleFromString("bn_BD");
                                                Locale.setDefault(bangladesh);
                                                Configuration confdesh = new Configuration();
                                                confdesh.locale = getLocaleFromString("bn_BD");
                                                context.getResources().updateConfiguration(confdesh, context.getResources().getDisplayMetrics());

                                                Intent intentdesh = new Intent(context, activityname);
                                                intentdesh.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                context.startActivity(intentdesh);

                                                popWindow.dismiss();
                                                break;
                                            // "Bulgarian", bare "bg", is the last case that calls
                                            // dismiss inside the case. From Burmese on, the list
                                            // is closed only by the call after the switch.
                                            case "Bulgarian":
                                                Locale bulgarian = new Locale("bg");
                                                Locale.setDefault(bulgarian);
                                                Configuration confbg = new Configuration();
                                                confbg.locale = bulgarian;
                                                context.getResources().updateConfiguration(confbg, context.getResources().getDisplayMetrics());

                                                Intent intentbg = new Intent(context, activityname);
                                                intentbg.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                context.startActivity(intentbg);

                                                popWindow.dismiss();
                                                break;
                                            // Row "Burmese" becomes language "my" with country
                                            // "MM". This case has no dismiss of its own before its
                                            // break.
                                            case "Burmese":
                                                Locale burmese = getLocaleFromString("my_MM");
                                                Locale.setDefault(burmese);
                                                Configuration confmy = new Configuration();
                                                confmy.locale = getLocaleFromString("my_MM");
                                                context.getResources().updateConfiguration(confmy, context.getResources().getDisplayMetrics());

                                                Intent intentmy = new Intent(context, activityname);
                                                intentmy.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                context.startActivity(intentmy);

                                                // This break goes straight to the dismiss after the
                                                // switch. Every later case does the same, and none
                                                // of them dismisses by itself.
                                                break;
                                            // The two Chinese entries differ only by country, CN
                                            // and TW, so the region part of the locale is what
                                            // tells them apart in resource lookup.
                                            case "Chinese (Simplified)":
                                                Locale chineseS = getLocaleFromString("zh_CN");
                                                Locale.setDefault(chineseS);
                                                Configuration conf_S = new Configuration();
                                                conf_S.locale = getLocaleFromString("zh_CN");
                                                context.getResources().updateConfiguration(conf_S, context.getResources().getDisplayMetrics());

                                                Intent intent_S = new Intent(context, activityname);
                                                intent_S.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                context.startActivity(intent_S);

                                                break;
                                            // Row "Chinese (Traditional)" yields "zh" plus "TW".
                                            // The language part equals that of the previous case,
                                            // so switching between the two entries changes only
                                            // the country.
                                            case "Chinese (Traditional)":
                                                Locale chineseT = getLocaleFromString("zh_TW");
                                                Locale.setDefault(chineseT);
                                                Configuration conf_T = new Configuration();
                                                conf_T.locale = getLocaleFromString("zh_TW");
                                                context.getResources().updateConfiguration(conf_T, context.getResources().getDisplayMetrics());

                                                Intent intent_T = new Intent(context, activityname);
                                                intent_T.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                context.startActivity(intent_T);

                                                break;
                                            // The label has no space before the parenthesis. It
                                            // must match the array entry character for character,
                                            // or this case is never taken.
                                            case "Croatian(bosnia)":
                                                // Despite the text in parentheses, the locale is
                                                // language-only: "hr" with an empty country. Nothing
                                                // in the row text reaches the Locale.
                                                Locale croatian = new Locale("hr");
                                                Locale.setDefault(croatian);
                                                Configuration confhr = new Configuration();
                                                confhr.locale = croatian;
                                                context.getResources().updateConfiguration(confhr, context.getResources().getDisplayMetrics());

                                                Intent intenthr = new Intent(context, activityname);
                                                intenthr.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                context.startActivity(intenthr);

                                                break;
                                            // Row "Czech": "cs_CZ" splits at its single underscore
                                            // into language "cs" and country "CZ".
                                            case "Czech":
                                                Locale czech = getLocaleFromString("cs_CZ");
                                                Locale.setDefault(czech);
                                                Configuration confcs = new Configuration();
                                                confcs.locale = getLocaleFromString("cs_CZ");
                                                context.getResources().updateConfiguration(confcs, context.getResources().getDisplayMetrics());

                                                Intent intentcs = new Intent(context, activityname);
                                                intentcs.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                context.startActivity(intentcs);

                                                break;
                                            // Row "Danish": the helper returns language "da" with
                                            // country "DK", and a second call builds the equal
                                            // Locale stored in condk.
                                            case "Danish":
                                                Locale danish = getLocaleFromString("da_DK");
                                                Locale.setDefault(danish);
                                                Configuration condk = new Configuration();
                                                condk.locale = getLocaleFromString("da_DK");
                                                context.getResources().updateConfiguration(condk, context.getResources().getDisplayMetrics());

                                                Intent intendk = new Intent(context, activityname);
                                                intendk.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                context.startActivity(intendk);

                                                break;
                                            // Row "Dutch": "nl_NL" becomes language "nl" and
                                            // country "NL", which is applied to both the default
                                            // and confnl.
                                            case "Dutch":
                                                Locale dutch = getLocaleFromString("nl_NL");
                                                Locale.setDefault(dutch);
                                                Configuration confnl = new Configuration();
                                                confnl.locale = getLocaleFromString("nl_NL");
                                                context.getResources().updateConfiguration(confnl, context.getResources().getDisplayMetrics());

                                                Intent intennl = new Intent(context, activityname);
                                                intennl.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                context.startActivity(intennl);

                                                break;
                                            // Picking "English" does not return to the device's
                                            // own locale. Like any other entry, it sets "en" with
                                            // "US" and replaces whatever default was in place.
                                            case "English":
                                                Locale english = getLocaleFromString("en_US");
                                                Locale.setDefault(english);
                                                Configuration confus = new Configuration();
                                                confus.locale = getLocaleFromString("en_US");
                                                context.getResources().updateConfiguration(confus, context.getResources().getDisplayMetrics());

                                                Intent intenus = new Intent(context, activityname);
                                                intenus.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                context.startActivity(intenus);

                                                break;
                                            // "Estonian" uses the bare code "et", so the Locale's
                                            // toString() is just "et" and its country is empty.
                                            case "Estonian":
                                                Locale estonian = new Locale("et");
                                                Locale.setDefault(estonian);
                                                Configuration confet = new Configuration();
                                                confet.locale = estonian;
                                                context.getResources().updateConfiguration(confet, context.getResources().getDisplayMetrics());

                                                Intent intenet = new Intent(context, activityname);
                                                intenet.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                context.startActivity(intenet);

                                                break;
                                            // "Filipino" uses the three-letter code "fil", which
                                            // the one-argument Locale constructor accepts as
                                            // given.
                                            case "Filipino":
                                                Locale filipino = new Locale("fil");
                                                Locale.setDefault(filipino);
                                                Configuration conffil = new Configuration();
                                                conffil.locale = filipino;
                                                context.getResources().updateConfiguration(conffil, context.getResources().getDisplayMetrics());

                                                Intent intenfil = new Intent(context, activityname);
                                                intenfil.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                context.startActivity(intenfil);

                                                break;
                                            // Row "Finnish": "fi_FI" gives language "fi" and
                                            // country "FI".
                                            case "Finnish":
                                                Locale finnish = getLocaleFromString("fi_FI");
                                                Locale.setDefault(finnish);
                                                Configuration conffi = new Configuration();
                                                conffi.locale = getLocaleFromString("fi_FI");
                                                context.getResources().updateConfiguration(conffi, context.getResources().getDisplayMetrics());

                                                Intent intenffi = new Intent(context, activityname);
                                                intenffi.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                context.startActivity(intenffi);

                                                break;
                                            // Row "French": "fr" with "FR". Number formatting that
                                            // falls back to the default locale now follows the
                                            // French conventions, for example a comma as the
                                            // decimal separator.
                                            case "French":
                                                Locale french = getLocaleFromString("fr_FR");
                                                Locale.setDefault(french);
                                                Configuration conffr = new Configuration();
                                                conffr.locale = getLocaleFromString("fr_FR");
                                                context.getResources().updateConfiguration(conffr, context.getResources().getDisplayMetrics());

                                                Intent intenffr = new Intent(context, activityname);
                                                intenffr.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                context.startActivity(intenffr);
                                                
                                                break;
                                            // Row "Georgian": the helper splits "ka_GE" into
                                            // language "ka" and country "GE".
                                            case "Georgian":
                                                Locale georgia = getLocaleFromString("ka_GE");
                                                Locale.setDefault(georgia);
                                                Configuration confka = new Configuration();
                                                confka.locale = getLocaleFromString("ka_GE");
                                                context.getResources().updateConfiguration(confka, context.getResources().getDisplayMetrics());

                                                Intent intenka = new Intent(context, activityname);
                                                intenka.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                context.startActivity(intenka);

                                                break;
                                            // Row "German": the helper gets "de_DE" and returns
                                            // language "de" with country "DE". Passing plain "de"
                                            // would instead return whatever the current default
                                            // is.
                                            case "German":
                                                Locale german = getLocaleFromString("de_DE");
                                                Locale.setDefault(german);
                                                Configuration confde = new Configuration();
                                                confde.locale = getLocaleFromString("de_DE");
                                                context.getResources().updateConfiguration(confde, context.getResources().getDisplayMetrics());

                                                Intent intende = new Intent(context, activityname);
                                                intende.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                context.startActivity(intende);

                                                break;
                                            // Row "Greek": "el_GR" splits into language "el" and
                                            // country "GR".
                                            case "Greek":
                                                Locale greece = getLocaleFromString("el_GR");
                                                Locale.setDefault(greece);
                                                Configuration confgr = new Configuration();
                                                confgr.locale = getLocaleFromString("el_GR");
                                                context.getResources().updateConfiguration(confgr, context.getResources().getDisplayMetrics());

                                                Intent intengre = new Intent(context, activityname);
                                                intengre.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                context.startActivity(intengre);

                                                break;
                                            // Row "Hebrew": the helper hands "iw" and "IL", the
                                            // code as written in "iw_IL", to the Locale
                                            // constructor.
                                            case "Hebrew":
                                                Locale iwlocale = getLocaleFromString("iw_IL");
                                                Locale.setDefault(iwlocale);
                                                Configuration confiw = new Configuration();
                                                confiw.locale = getLocaleFromString("iw_IL");
                                                context.getResources().updateConfiguration(confiw, context.getResources().getDisplayMetrics());

                                                Intent intentiw = new Intent(context, activityname);
                                                intentiw.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                context.startActivity(intentiw);

                                                break;
                                            // Row "Hindi": language "hi" with country "IN". Tamil
                                            // and Telugu further down use the same country with
                                            // their own language codes.
                                            case "Hindi":
                                                Locale hindi = getLocaleFromString("hi_IN");
                                                Locale.setDefault(hindi);
                                                Configuration confhi = new Configuration();
                                                confhi.locale = getLocaleFromString("hi_IN");
                                                context.getResources().updateConfiguration(confhi, context.getResources().getDisplayMetrics());

                                                Intent intenhi = new Intent(context, activityname);
                                                intenhi.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                context.startActivity(intenhi);

                                                break;
                                            // Row "Hungarian": "hu_HU" gives language "hu" and
                                            // country "HU".
                                            case "Hungarian":
                                                Locale hungary = getLocaleFromString("hu_HU");
                                                Locale.setDefault(hungary);
                                                Configuration confhu = new Configuration();
                                                confhu.locale = getLocaleFromString("hu_HU");
                                                context.getResources().updateConfiguration(confhu, context.getResources().getDisplayMetrics());

                                                Intent intenhu = new Intent(context, activityname);
                                                intenhu.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                context.startActivity(intenhu);

                                                break;
                                            // Row "Icelandic": "is_IS" gives language "is" and
                                            // country "IS".
                                            case "Icelandic":
                                                Locale iceland = getLocaleFromString("is_IS");
                                                Locale.setDefault(iceland);
                                                Configuration confis = new Configuration();
                                                confis.locale = getLocaleFromString("is_IS");
                                                context.getResources().updateConfiguration(confis, context.getResources().getDisplayMetrics());

                                                Intent intenis = new Intent(context, activityname);
                                                intenis.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                context.startActivity(intenis);

                                                break;
                                            // Row "Indonesian": the helper passes "in" and "ID",
                                            // as written in "in_ID", to the Locale constructor.
                                            case "Indonesian":
                                                Locale indonesia = getLocaleFromString("in_ID");
                                                Locale.setDefault(indonesia);
                                                Configuration confid = new Configuration();
                                                confid.locale = getLocaleFromString("in_ID");
                                                context.getResources().updateConfiguration(confid, context.getResources().getDisplayMetrics());

                                                Intent intenid = new Intent(context, activityname);
                                                intenid.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                context.startActivity(intenid);

                                                break;
                                            // Row "Italian": "it_IT" splits into language "it" and
                                            // country "IT".
                                            case "Italian":
                                                Locale italian = getLocaleFromString("it_IT");
                                                Locale.setDefault(italian);
                                                Configuration confit = new Configuration();
                                                confit.locale = getLocaleFromString("it_IT");
                                                context.getResources().updateConfiguration(confit, context.getResources().getDisplayMetrics());

                                                Intent intenit = new Intent(context, activityname);
                                                intenit.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                context.startActivity(intenit);

                                                break;
                                            // Row "Japanese": "ja_JP" splits into language "ja"
                                            // and country "JP".
                                            case "Japanese":
                                                Locale japanese = getLocaleFromString("ja_JP");
                                                Locale.setDefault(japanese);
                                                Configuration confja = new Configuration();
                                                confja.locale = getLocaleFromString("ja_JP");
                                                context.getResources().updateConfiguration(confja, context.getResources().getDisplayMetrics());

                                                Intent intenja = new Intent(context, activityname);
                                                intenja.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                context.startActivity(intenja);

                                                break;
                                            // The label includes the region text. Renaming the
                                            // array entry to plain "Korean" would stop this case
                                            // from matching.
                                            case "Korean (South Korea)":
                                                // Row "Korean (South Korea)": the helper turns
                                                // "ko_KR" into language "ko" and country "KR".
                                                Locale korean = getLocaleFromString("ko_KR");
                                                Locale.setDefault(korean);
                                                Configuration confko = new Configuration();
                                                confko.locale = getLocaleFromString("ko_KR");
                                                context.getResources().updateConfiguration(confko, context.getResources().getDisplayMetrics());

                                                Intent intenko = new Intent(context, activityname);
                                                intenko.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                context.startActivity(intenko);

                                                break;
                                            // Row "Kyrgyz": "ky_KG" gives language "ky" and
                                            // country "KG".
                                            case "Kyrgyz":
                                                Locale kyrgyz = getLocaleFromString("ky_KG");
                                                Locale.setDefault(kyrgyz);
                                                Configuration confky = new Configuration();
                                                confky.locale = getLocaleFromString("ky_KG");
                                                context.getResources().updateConfiguration(confky, context.getResources().getDisplayMetrics());

                                                Intent intenky = new Intent(context, activityname);
                                                intenky.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                context.startActivity(intenky);

                                                break;
                                            // Row "Lao": "lo_LA" gives language "lo" and country
                                            // "LA".
                                            case "Lao":
                                                Locale lao = getLocaleFromString("lo_LA");
                                                Locale.setDefault(lao);
                                                Configuration conflo = new Configuration();
                                                conflo.locale = getLocaleFromString("lo_LA");
                                                context.getResources().updateConfiguration(conflo, context.getResources().getDisplayMetrics());

                                                Intent intenlo = new Intent(context, activityname);
                                                intenlo.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                context.startActivity(intenlo);

                                                break;
                                            // "Latvian" is language-only: "lv" with an empty
                                            // country, one object for both uses.
                                            case "Latvian":
                                                Locale latvian = new Locale("lv");
                                                Locale.setDefault(latvian);
                                                Configuration conflv = new Configuration();
                                                conflv.locale = latvian;
                                                context.getResources().updateConfiguration(conflv, context.getResources().getDisplayMetrics());

                                                Intent intenlv = new Intent(context, activityname);
                                                intenlv.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                context.startActivity(intenlv);

                                                break;
                                            // "Lithuanian" is language-only: "lt" with an empty
                                            // country, one object for both uses.
                                            case "Lithuanian":
                                                Locale lithuanian = new Locale("lt");
                                                Locale.setDefault(lithuanian);
                                                Configuration conflt = new Configuration();
                                                conflt.locale = lithuanian;
                                                context.getResources().updateConfiguration(conflt, context.getResources().getDisplayMetrics());

                                                Intent intenlt = new Intent(context, activityname);
                                                intenlt.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                context.startActivity(intenlt);

                                                break;
                                            // Row "Macedonian": "mk_MK" gives language "mk" and
                                            // country "MK".
                                            case "Macedonian":
                                                Locale macedonian = getLocaleFromString("mk_MK");
                                                Locale.setDefault(macedonian);
                                                Configuration confmk = new Configuration();
                                                confmk.locale = getLocaleFromString("mk_MK");
                                                context.getResources().updateConfiguration(confmk, context.getResources().getDisplayMetrics());

                                                Intent intenmk = new Intent(context, activityname);
                                                intenmk.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                context.startActivity(intenmk);

                                                break;
                                            // "Malay" is language-only: "ms" with an empty
                                            // country.
                                            case "Malay":
                                                Locale malay = new Locale("ms");
                                                Locale.setDefault(malay);
                                                Configuration confms = new Configuration();
                                                confms.locale = malay;
                                                context.getResources().updateConfiguration(confms, context.getResources().getDisplayMetrics());

                                                Intent intenms = new Intent(context, activityname);
                                                intenms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                context.startActivity(intenms);

                                                break;
                                            // Row "Nepali": "ne_NP" gives language "ne" and
                                            // country "NP".
                                            case "Nepali":
                                                Locale nepali = getLocaleFromString("ne_NP");
                                                Locale.setDefault(nepali);
                                                Configuration confne = new Configuration();
                                                confne.locale = getLocaleFromString("ne_NP");
                                                context.getResources().updateConfiguration(confne, context.getResources().getDisplayMetrics());

                                                Intent intenne = new Intent(context, activityname);
                                                intenne.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                context.startActivity(intenne);

                                                break;
                                            // Row "Norwegian": "no_NO" gives language "no" and
                                            // country "NO".
                                            case "Norwegian":
                                                Locale norwegian = getLocaleFromString("no_NO");
                                                Locale.setDefault(norwegian);
                                                Configuration confno = new Configuration();
                                                confno.locale = getLocaleFromString("no_NO");
                                                context.getResources().updateConfiguration(confno, context.getResources().getDisplayMetrics());

                                                Intent intenno = new Intent(context, activityname);
                                                intenno.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                context.startActivity(intenno);

                                                break;
                                            // "Persian" is language-only: "fa" with an empty
                                            // country.
                                            case "Persian":
                                                Locale persian = new Locale("fa");
                                                Locale.setDefault(persian);
                                                Configuration conffa = new Configuration();
                                                conffa.locale = persian;
                                                context.getResources().updateConfiguration(conffa, context.getResources().getDisplayMetrics());

                                                Intent intenffa = new Intent(context, activityname);
                                                intenffa.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                context.startActivity(intenffa);

                                                break;
                                            // Row "Polish": "pl_PL" gives language "pl" and
                                            // country "PL".
                                            case "Polish":
                                                Locale polish = getLocaleFromString("pl_PL");
                                                Locale.setDefault(polish);
                                                Configuration confpl = new Configuration();
                                                confpl.locale = getLocaleFromString("pl_PL");
                                                context.getResources().updateConfiguration(confpl, context.getResources().getDisplayMetrics());

                                                Intent intenpl = new Intent(context, activityname);
                                                intenpl.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                context.startActivity(intenpl);

                                                break;
                                            // The label names the country. The locale "pt_PT" is
                                            // split into "pt" and "PT" by getLocaleFromString.
                                            case "Portuguese (Portugal)":
                                                // Both helper calls in this case receive the same
                                                // "pt_PT" text, so the default and the configuration
                                                // locale are equal Locales.
                                                Locale portuguese = getLocaleFromString("pt_PT");
                                                Locale.setDefault(portuguese);
                                                Configuration confpt = new Configuration();
                                                confpt.locale = getLocaleFromString("pt_PT");
                                                context.getResources().updateConfiguration(confpt, context.getResources().getDisplayMetrics());

                                                Intent intenpt = new Intent(context, activityname);
                                                intenpt.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                context.startActivity(intenpt);

                                                break;
                                            // "Romanian" is language-only: "ro" with an empty
                                            // country.
                                            case "Romanian":
                                                Locale romanian = new Locale("ro");
                                                Locale.setDefault(romanian);
                                                Configuration confro = new Configuration();
                                                confro.locale = romanian;
                                                context.getResources().updateConfiguration(confro, context.getResources().getDisplayMetrics());

                                                Intent intenro = new Intent(context, activityname);
                                                intenro.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                context.startActivity(intenro);

                                                break;
                                            // Row "Russian": "ru_RU" gives language "ru" and
                                            // country "RU".
                                            case "Russian":
                                                Locale russian = getLocaleFromString("ru_RU");
                                                Locale.setDefault(russian);
                                                Configuration confru = new Configuration();
                                                confru.locale = getLocaleFromString("ru_RU");
                                                context.getResources().updateConfiguration(confru, context.getResources().getDisplayMetrics());

                                                Intent intenru = new Intent(context, activityname);
                                                intenru.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                context.startActivity(intenru);

                                                break;
                                            // "Serbian" is language-only: "sr" with no country and
                                            // no script part.
                                            case "Serbian":
                                                Locale serbian = new Locale("sr");
                                                Locale.setDefault(serbian);
                                                Configuration confsr = new Configuration();
                                                confsr.locale = serbian;
                                                context.getResources().updateConfiguration(confsr, context.getResources().getDisplayMetrics());

                                                Intent intensr = new Intent(context, activityname);
                                                intensr.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                context.startActivity(intensr);

                                                break;
                                            // "Slovak" is language-only: "sk" with an empty
                                            // country.
                                            case "Slovak":
                                                Locale slovakia = new Locale("sk");
                                                Locale.setDefault(slovakia);
                                                Configuration confsk = new Configuration();
                                                confsk.locale = slovakia;
                                                context.getResources().updateConfiguration(confsk, context.getResources().getDisplayMetrics());

                                                Intent intensk = new Intent(context, activityname);
                                                intensk.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                context.startActivity(intensk);

                                                break;
                                            // "Slovenian" is language-only: "sl" with an empty
                                            // country.
                                            case "Slovenian":
                                                Locale slovenian = new Locale("sl");
                                                Locale.setDefault(slovenian);
                                                Configuration confsl = new Configuration();
                                                confsl.locale = slovenian;
                                                context.getResources().updateConfiguration(confsl, context.getResources().getDisplayMetrics());

                                                Intent intensl = new Intent(context, activityname);
                                                intensl.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                context.startActivity(intensl);

                                                break;
                                            // Row "Spanish": "es_ES" gives language "es" and
                                            // country "ES".
                                            case "Spanish":
                                                Locale spanish = getLocaleFromString("es_ES");
                                                Locale.setDefault(spanish);
                                                Configuration confes = new Configuration();
                                                confes.locale = getLocaleFromString("es_ES");
                                                context.getResources().updateConfiguration(confes, context.getResources().getDisplayMetrics());

                                                Intent intenes = new Intent(context, activityname);
                                                intenes.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                context.startActivity(intenes);

                                                break;
                                            // Row "Swedish": "sv_SE" gives language "sv" and
                                            // country "SE".
                                            case "Swedish":
                                                Locale swedish = getLocaleFromString("sv_SE");
                                                Locale.setDefault(swedish);
                                                Configuration confse = new Configuration();
                                                confse.locale = getLocaleFromString("sv_SE");
                                                context.getResources().updateConfiguration(confse, context.getResources().getDisplayMetrics());

                                                Intent intense = new Intent(context, activityname);
                                                intense.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                context.startActivity(intense);

                                                break;
                                            // Row "Tamil": "ta_IN" gives language "ta" and country
                                            // "IN".
                                            case "Tamil":
                                                Locale tamil = getLocaleFromString("ta_IN");
                                                Locale.setDefault(tamil);
                                                Configuration conftn = new Configuration();
                                                conftn.locale = getLocaleFromString("ta_IN");
                                                context.getResources().updateConfiguration(conftn, context.getResources().getDisplayMetrics());

                                                Intent intentta = new Intent(context, activityname);
                                                intentta.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                context.startActivity(intentta);

                                                break;
                                            // Row "Telugu": "te_IN" gives language "te" and
                                            // country "IN".
                                            case "Telugu":
                                                Locale telugu = getLocaleFromString("te_IN");
                                                Locale.setDefault(telugu);
                                                Configuration conftu = new Configuration();
                                                conftu.locale = getLocaleFromString("te_IN");
                                                context.getResources().updateConfiguration(conftu, context.getResources().getDisplayMetrics());

                                                Intent intentte = new Intent(context, activityname);
                                                intentte.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                context.startActivity(intentte);

                                                break;
                                            // "Thai" is language-only: "th" with an empty country.
                                            case "Thai":
                                                Locale thai = new Locale("th");
                                                Locale.setDefault(thai);
                                                Configuration confth = new Configuration();
                                                confth.locale = thai;
                                                context.getResources().updateConfiguration(confth, context.getResources().getDisplayMetrics());

                                                Intent intenth = new Intent(context, activityname);
                                                intenth.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                context.startActivity(intenth);

                                                break;
                                            // Row "Turkish": "tr_TR" gives language "tr" and
                                            // country "TR". With this default,
                                            // String.toLowerCase() without an argument maps "I" to
                                            // a dotless i, so "TITLE" becomes "tıtle" anywhere in
                                            // the process.
                                            case "Turkish":
                                                Locale turkish = getLocaleFromString("tr_TR");
                                                Locale.setDefault(turkish);
                                                Configuration conftr = new Configuration();
                                                conftr.locale = getLocaleFromString("tr_TR");
                                                context.getResources().updateConfiguration(conftr, context.getResources().getDisplayMetrics());

                                                Intent intentr = new Intent(context, activityname);
                                                intentr.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                context.startActivity(intentr);

                                                break;
                                            // "Ukrainian" is language-only: "uk" with an empty
                                            // country.
                                            case "Ukrainian":
                                                Locale ukrainian = new Locale("uk");
                                                Locale.setDefault(ukrainian);
                                                Configuration confuk = new Configuration();
                                                confuk.locale = ukrainian;
                                                context.getResources().updateConfiguration(confuk, context.getResources().getDisplayMetrics());

                                                Intent intenuk = new Intent(context, activityname);
                                                intenuk.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                context.startActivity(intenuk);

                                                break;
                                            // "Vietnamese" is language-only: "vi" with an empty
                                            // country.
                                            case "Vietnamese":
                                                Locale vietnamese = new Locale("vi");
                                                Locale.setDefault(vietnamese);
                                                Configuration confvi = new Configuration();
                                                confvi.locale = vietnamese;
                                                context.getResources().updateConfiguration(confvi, context.getResources().getDisplayMetrics());

                                                Intent intenvi = new Intent(context, activityname);
                                                intenvi.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                context.startActivity(intenvi);

                                                break;
                                            // "Zulu", bare "zu", is the last label. A row whose
                                            // text matches none of the labels skips every case but
                                            // is still saved and closed.
                                            case "Zulu":
                                                Locale zulu = new Locale("zu");
                                                Locale.setDefault(zulu);
                                                Configuration conf_zu = new Configuration();
                                                conf_zu.locale = zulu;
                                                context.getResources().updateConfiguration(conf_zu, context.getResources().getDisplayMetrics());

                                                Intent intent_zu = new Intent(context, activityname);
                                                intent_zu.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                context.startActivity(intent_zu);

                                                // Last break of the switch. Control then reaches the
                                                // dismiss that follows, just as it does when no case
                                                // matched.
                                                break;
                                        }
                                        // Closes the language list after every pick, also for the
                                        // cases that do not dismiss it themselves.
                                        popWindow.dismiss();
                                    }
                                });

                        // The offsets are in pixels, measured from the anchor's bottom-left
                        // corner: 50 to the right and 30 up. The list therefore overlaps the
                        // bottom edge of v slightly.
                        popWindow.showAsDropDown(v, 50, -30);
                        // Ends the outer menu switch. The language list stays on screen until an
                        // item or an outside touch closes it.
                        break;
                }
                // Returning true marks every menu item as handled, including ids with no case
                // above.
                return true;
            }

        });


        // The menu is only built and inflated above; nothing appears until this call.
        popup.show();

    }

    /**
     * Turns "language_COUNTRY" into a two-part Locale. For example, "de_DE" gives language "de"
     * and country "DE". Input with no usable second part returns the current default locale, not a
     * locale built from the string.
     */
    public static Locale getLocaleFromString(String localeString) {
        // String.split drops trailing empty parts. So "en_" gives a single element and takes the
        // fallback below, while "_US" gives an empty language with country "US".
        String[] split = localeString.split("_");
        // split never returns null, so only the length check can be true. A string without an
        // underscore, such as "fr", has length 1 and returns Locale.getDefault().
        if (split == null || split.length <= 1) {
            // The result depends on earlier picks in this process. For example, after "Zulu" was
            // picked the default is "zu", so a later call with "fr" returns "zu".
            return Locale.getDefault();
        }
        // No trimming is done here. The Locale constructor itself lowercases the language and
        // uppercases the country, so "DE_de" still gives "de" and "DE".
        String language = split[0];
        // Any parts after the second are ignored. For example, "sr_RS_Latn" gives language "sr"
        // and country "RS".
        String country = split[1];
        // Locale compares by value, so the two calls each region case makes with the same text
        // return equal Locales, even though they are separate objects.
        return new Locale(language, country);
    }

}
