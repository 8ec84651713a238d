/*
 * Shows a list of language names read from a string-array resource; tapping one saves that name in
 * the default shared preferences, sets the process default locale and this activity's resource
 * configuration to a matching Locale, then opens MainActivity and closes this screen. The back key
 * and the back image also lead to MainActivity and close this screen. A banner ad is created in
 * code and placed in a frame container only when the network check passes, and its width is taken
 * from the screen width in dp. The tapped label is the only input that picks a locale, so the
 * resource array entries and the switch's case strings have to match character for character.
 */
package com.norlafen.antitheft.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.norlafen.antitheft.R;
import com.norlafen.antitheft.utils.Languages;

import java.util.Locale;

/**
 * State is set up in onCreate and only the item click handler changes it afterwards. The handler
 * writes localize and the stored preference, and every matched case ends by leaving for
 * MainActivity.
 */
public class ShowLanguages extends AppCompatActivity {
    /**
     * Image view that acts as a back button; its click handler is attached in onCreate after the
     * layout is inflated, so it is null before that point.
     */
    ImageView backimage;
    /**
     * Holds the language rows; the click handler reads the tapped label back through this same
     * view with getItemAtPosition rather than from the array.
     */
    ListView listView;
    public static final String MyPREFERENCES = "MyPrefs";
    public static final String Name = "nameKey";
    SharedPreferences sharedpreferences;
    /**
     * Label of the row tapped most recently. It starts empty and is overwritten on every tap,
     * before it is stored and then used to pick the switch case, so it never holds a locale code,
     * only display text such as "French".
     */
    private String localize = "";

    /**
     * Banner view, created only in the network branch of onCreate. loadBanner9 dereferences it, so
     * that method may only run after this field has been assigned.
     */
    private AdView adView9;
    /**
     * Frame that receives the banner; it is looked up whether or not an ad is added, and stays
     * empty when the network check fails.
     */
    private FrameLayout adContainerView9;

    /**
     * Starts MainActivity and finishes this screen before handing control to the default back
     * handling, so the back key leads to MainActivity instead of only popping this screen off the
     * stack.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
        // The default handling runs last; finish() has already been called, so this activity is
        // closing either way and the call does not stop the MainActivity start above.
        super.onBackPressed();
    }

    /**
     * Inflates the layout, sets up the ad, the back button and the language list, and wires the
     * list's click handler, which does all the locale switching.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be in place before any findViewById below, or every lookup returns
        // null and the first use of a view throws.
        setContentView(R.layout.activity_show_languages);

        // Looked up before the network branch because addView in that branch needs the container
        // to exist.
        adContainerView9 = findViewById(R.id.ad_view_container9);
        // The completion listener does nothing, so nothing here waits for initialization; the
        // banner request below is issued straight after this call returns.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });


        // The AdView is created and added only when NetworkUtils.isNetworkAvailable reports true.
        // Otherwise adView9 stays null and the container stays empty. Any later code touching
        // adView9 has to allow for that null.
        if (utils.NetworkUtils.isNetworkAvailable(this)) {
            // The banner is built in code rather than declared in the layout, which is what lets
            // it be skipped entirely when there is no network.
            adView9 = new AdView(this);
            // The ad unit id comes from a string resource and is set before loadBanner9 runs,
            // since the load needs both the unit id and a size on the view.
            adView9.setAdUnitId(getResources().getString(R.string.admob_banner));
            // Added to the container before loading so the view is already attached when the ad
            // arrives.
            adContainerView9.addView(adView9);
            // the banner can only be loaded once its view exists
            loadBanner9();
        }

        // The cast matches the view type declared in the layout for this id; a different view type
        // there would fail here with a ClassCastException.
        backimage = (ImageView) findViewById(R.id.btnBack);
        // The back image does the same as the back key but without the default back handling: it
        // starts MainActivity and finishes this screen.
        backimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShowLanguages.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
        // List view from the layout; it is filled from the resource array just below.
        listView = (ListView) findViewById(R.id.list);
        // Row labels come straight from the resource array, in its order. Each label that should
        // change the language needs an identical case string in the switch below.
        String[] pcs = getResources().getStringArray(R.array.localization);

        // simple_list_item_1 shows each string as one text row, and the adapter's items are those
        // same strings, so getItemAtPosition returns exactly the text that was shown.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, pcs);

        listView.setAdapter(adapter);
        // Each tap saves the label, then switches on it; a matched case changes the locale and
        // leaves for MainActivity, so at most one tap per visit takes effect.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {

                // The cast holds because the adapter was built from a String array; position is
                // the row index within that array.
                localize = (String) listView.getItemAtPosition(position);

                // This writes to the default shared preferences of the application context, not to
                // a file named by the MyPREFERENCES constant.
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                // clear() empties the whole default preferences file, not just this one entry, so
                // any other value stored there is gone after a tap; the put below then adds the
                // label back as the only entry in this edit.
                editor.clear();
                // The display label itself is stored, for example "French" rather than "fr_FR", so
                // whatever reads "key" later has to map the label back to a locale on its own.
                editor.putString("key", localize);
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background, so MainActivity started below already sees the new value.
                editor.apply();

                // A String switch compares with equals, so matching is exact and case-sensitive.
                // There is no default branch: a label with no case still overwrites the
                // preference, but the locale is left as it was and this screen stays open.
                switch (localize) {
                    // Each case follows the same order: build the Locale, make it the process
                    // default, apply it to this activity's resources, start MainActivity, then
                    // finish. For "English" the helper gets "en_US", and the same value goes into
                    // both the default and the configuration.
                    case "English":
                        // Cases with a country part pass a language_country string to the helper;
                        // it is called twice per case, once for the default and once for the
                        // configuration, so both calls must keep the same argument.
                        Locale engLocale = Languages.getLocaleFromString("en_US");
                        // Locale.setDefault changes the JVM-wide default for this process, which
                        // also affects formatting and parsing that use the default locale, not
                        // only resource lookup.
                        Locale.setDefault(engLocale);
                        // The new Configuration is filled in only for its locale before it is
                        // applied; none of the current configuration's other fields are copied
                        // into it.
                        Configuration engConfig = new Configuration();
                        engConfig.locale = Languages.getLocaleFromString("en_US");
                        // Applies the configuration to this activity's Resources, using the
                        // current display metrics, so the screen's density settings are passed
                        // along unchanged.
                        getResources().updateConfiguration(engConfig, getResources().getDisplayMetrics());
                        // MainActivity is started only after the locale has been changed, so the
                        // next screen is built after the change is in place.
                        Intent engIntent = new Intent(ShowLanguages.this, MainActivity.class);
                        startActivity(engIntent);
                        // finish() removes this screen so the back key from MainActivity does not
                        // return to the language list.
                        finish();
                        // Without the break, control would fall into the next case and repeat the
                        // whole sequence with another locale, starting MainActivity a second time.
                        break;
                    case "Czech":
                        Locale csLocale = Languages.getLocaleFromString("cs_CZ");
                        Locale.setDefault(csLocale);
                        Configuration csConfig = new Configuration();
                        csConfig.locale = Languages.getLocaleFromString("cs_CZ");
                        getResources().updateConfiguration(csConfig, getResources().getDisplayMetrics());
                        Intent csIntent = new Intent(ShowLanguages.this, MainActivity.class);
                        startActivity(csIntent);
                        finish();
                        break;
                    case "Dutch":
                        Locale nlLocale = Languages.getLocaleFromString("nl_NL");
                        Locale.setDefault(nlLocale);
                        Configuration nlConfig = new Configuration();
                        nlConfig.locale = Languages.getLocaleFromString("nl_NL");
                        getResources().updateConfiguration(nlConfig, getResources().getDisplayMetrics());
                        Intent nlIntent = new Intent(ShowLanguages.this, MainActivity.class);
                        startActivity(nlIntent);
                        finish();
                        break;
                    case "Greek":
                        Locale elLocale = Languages.getLocaleFromString("el_GR");
                        Locale.setDefault(elLocale);
                        Configuration elConfig = new Configuration();
                        elConfig.locale = Languages.getLocaleFromString("el_GR");
                        getResources().updateConfiguration(elConfig, getResources().getDisplayMetrics());
                        Intent elIntent = new Intent(ShowLanguages.this, MainActivity.class);
                        startActivity(elIntent);
                        finish();
                        break;
                    case "Hindi":
                        Locale inLocale = Languages.getLocaleFromString("hi_IN");
                        Locale.setDefault(inLocale);
                        Configuration inConfig = new Configuration();
                        inConfig.locale = Languages.getLocaleFromString("hi_IN");
                        getResources().updateConfiguration(inConfig, getResources().getDisplayMetrics());
                        Intent inIntent = new Intent(ShowLanguages.this, MainActivity.class);
                        startActivity(inIntent);
                        finish();
                        break;
                    case "Malay":
                        // Malay is built with the Locale constructor from a language code alone,
                        // with no country and no helper call, so the default and the configuration
                        // share this one Locale object.
                        Locale msLocale = new Locale("ms");
                        Locale.setDefault(msLocale);
                        Configuration msConfig = new Configuration();
                        msConfig.locale = msLocale;
                        getResources().updateConfiguration(msConfig, getResources().getDisplayMetrics());
                        Intent msIntent = new Intent(ShowLanguages.this, MainActivity.class);
                        startActivity(msIntent);
                        finish();
                        break;
                    case "Tamil":
                        Locale taLocale = Languages.getLocaleFromString("ta_IN");
                        Locale.setDefault(taLocale);
                        Configuration taConfig = new Configuration();
                        taConfig.locale = Languages.getLocaleFromString("ta_IN");
                        getResources().updateConfiguration(taConfig, getResources().getDisplayMetrics());
                        Intent taIntent = new Intent(ShowLanguages.this, MainActivity.class);
                        startActivity(taIntent);
                        finish();
                        break;
                    // The two Chinese cases differ only in the country part given to the helper:
                    // "zh_CN" here and "zh_TW" for the Traditional label.
                    case "Chinese (Simplified)":
                        Locale zhLocale = Languages.getLocaleFromString("zh_CN");
                        Locale.setDefault(zhLocale);
                        Configuration zhConfig = new Configuration();
                        zhConfig.locale = Languages.getLocaleFromString("zh_CN");
                        getResources().updateConfiguration(zhConfig, getResources().getDisplayMetrics());
                        Intent zhIntent = new Intent(ShowLanguages.this, MainActivity.class);
                        startActivity(zhIntent);
                        finish();
                        break;
                    case "Icelandic":
                        Locale isLocale = Languages.getLocaleFromString("is_IS");
                        Locale.setDefault(isLocale);
                        Configuration isConfig = new Configuration();
                        isConfig.locale = Languages.getLocaleFromString("is_IS");
                        getResources().updateConfiguration(isConfig, getResources().getDisplayMetrics());
                        Intent isIntent = new Intent(ShowLanguages.this, MainActivity.class);
                        startActivity(isIntent);
                        finish();
                        break;
                    case "Belarusian":
                        // Belarusian is built from the language code alone, like Malay, so this
                        // locale carries no country.
                        Locale beLocale = new Locale("be");
                        Locale.setDefault(beLocale);
                        Configuration beConfig = new Configuration();
                        beConfig.locale = beLocale;
                        getResources().updateConfiguration(beConfig, getResources().getDisplayMetrics());
                        Intent beIntent = new Intent(ShowLanguages.this, MainActivity.class);
                        startActivity(beIntent);
                        finish();
                        break;
                    case "Chinese (Traditional)":
                        Locale twLocale = Languages.getLocaleFromString("zh_TW");
                        Locale.setDefault(twLocale);
                        Configuration twConfig = new Configuration();
                        twConfig.locale = Languages.getLocaleFromString("zh_TW");
                        getResources().updateConfiguration(twConfig, getResources().getDisplayMetrics());
                        Intent twIntent = new Intent(ShowLanguages.this, MainActivity.class);
                        startActivity(twIntent);
                        finish();
                        break;
                    case "Turkish":
                        Locale troLocale = Languages.getLocaleFromString("tr_TR");
                        Locale.setDefault(troLocale);
                        Configuration troConfig = new Configuration();
                        troConfig.locale = Languages.getLocaleFromString("tr_TR");
                        getResources().updateConfiguration(troConfig, getResources().getDisplayMetrics());
                        Intent troIntent = new Intent(ShowLanguages.this, MainActivity.class);
                        startActivity(troIntent);
                        finish();
                        break;
                    case "Azerbaijani":
                        Locale azLocale = Languages.getLocaleFromString("az_AZ");
                        Locale.setDefault(azLocale);
                        Configuration azConfig = new Configuration();
                        azConfig.locale = Languages.getLocaleFromString("az_AZ");
                        getResources().updateConfiguration(azConfig, getResources().getDisplayMetrics());
                        Intent azIntent = new Intent(ShowLanguages.this, MainActivity.class);
                        startActivity(azIntent);
                        finish();
                        break;
                    case "Finnish":
                        Locale fiLocale = Languages.getLocaleFromString("fi_FI");
                        Locale.setDefault(fiLocale);
                        Configuration fiConfig = new Configuration();
                        fiConfig.locale = Languages.getLocaleFromString("fi_FI");
                        getResources().updateConfiguration(fiConfig, getResources().getDisplayMetrics());
                        Intent fiIntent = new Intent(ShowLanguages.this, MainActivity.class);
                        startActivity(fiIntent);
                        finish();
                        break;
                    // The label includes the parenthetical text, so the array entry has to read
                    // "Korean (South Korea)" exactly for this case to match.
                    case "Korean (South Korea)":
                        Locale koLocale = Languages.getLocaleFromString("ko_KR");
                        Locale.setDefault(koLocale);
                        Configuration koConfig = new Configuration();
                        koConfig.locale = Languages.getLocaleFromString("ko_KR");
                        getResources().updateConfiguration(koConfig, getResources().getDisplayMetrics());
                        Intent koIntent = new Intent(ShowLanguages.this, MainActivity.class);
                        startActivity(koIntent);
                        finish();
                        break;
                    case "Vietnamese":
                        // Vietnamese is built from the language code alone, with no country part.
                        Locale viLocale = new Locale("vi");
                        Locale.setDefault(viLocale);
                        Configuration viConfig = new Configuration();
                        viConfig.locale = viLocale;
                        getResources().updateConfiguration(viConfig, getResources().getDisplayMetrics());
                        Intent viIntent = new Intent(ShowLanguages.this, MainActivity.class);
                        startActivity(viIntent);
                        finish();
                        break;
                    case "Lithuanian":
                        Locale ltLocale = new Locale("lt");
                        Locale.setDefault(ltLocale);
                        Configuration ltConfig = new Configuration();
                        ltConfig.locale = ltLocale;
                        getResources().updateConfiguration(ltConfig, getResources().getDisplayMetrics());
                        Intent ltIntent = new Intent(ShowLanguages.this, MainActivity.class);
                        startActivity(ltIntent);
                        finish();
                        break;
                    case "Persian":
                        Locale faLocale = new Locale("fa");
                        Locale.setDefault(faLocale);
                        Configuration faConfig = new Configuration();
                        faConfig.locale = faLocale;
                        getResources().updateConfiguration(faConfig, getResources().getDisplayMetrics());
                        Intent faIntent = new Intent(ShowLanguages.this, MainActivity.class);
                        startActivity(faIntent);
                        finish();
                        break;
                    case "Afrikaans":
                        Locale afLocale = new Locale("af");
                        Locale.setDefault(afLocale);
                        Configuration afConfig = new Configuration();
                        afConfig.locale = afLocale;
                        getResources().updateConfiguration(afConfig, getResources().getDisplayMetrics());
                        Intent afIntent = new Intent(ShowLanguages.this, MainActivity.class);
                        startActivity(afIntent);
                        finish();
                        break;
                    case "Bengali":
                        Locale bnLocale = Languages.getLocaleFromString("bn_BD");
                        Locale.setDefault(bnLocale);
                        Configuration bnConfig = new Configuration();
                        bnConfig.locale = Languages.getLocaleFromString("bn_BD");
                        getResources().updateConfiguration(bnConfig, getResources().getDisplayMetrics());
                        Intent bnIntent = new Intent(ShowLanguages.this, MainActivity.class);
                        startActivity(bnIntent);
                        finish();
                        break;
                    case "Latvian":
                        Locale lvLocale = new Locale("lv");
                        Locale.setDefault(lvLocale);
                        Configuration lvConfig = new Configuration();
                        lvConfig.locale = lvLocale;
                        getResources().updateConfiguration(lvConfig, getResources().getDisplayMetrics());
                        Intent lvIntent = new Intent(ShowLanguages.this, MainActivity.class);
                        startActivity(lvIntent);
                        finish();
                        break;
                    case "Macedonian":
                        Locale mkLocale = Languages.getLocaleFromString("mk_MK");
                        Locale.setDefault(mkLocale);
                        Configuration mkConfig = new Configuration();
                        mkConfig.locale = Languages.getLocaleFromString("mk_MK");
                        getResources().updateConfiguration(mkConfig, getResources().getDisplayMetrics());
                        Intent mkIntent = new Intent(ShowLanguages.this, MainActivity.class);
                        startActivity(mkIntent);
                        finish();
                        break;
                    // The case string has no space before the parenthesis and uses lowercase
                    // inside it; it matches only that exact text. The locale built from it is
                    // language "hr" with no country.
                    case "Croatian(bosnia)":
                        Locale hrLocale = new Locale("hr");
                        Locale.setDefault(hrLocale);
                        Configuration hrConfig = new Configuration();
                        hrConfig.locale = hrLocale;
                        getResources().updateConfiguration(hrConfig, getResources().getDisplayMetrics());
                        Intent hrIntent = new Intent(ShowLanguages.this, MainActivity.class);
                        startActivity(hrIntent);
                        finish();
                        break;
                    case "Burmese":
                        Locale myLocale = Languages.getLocaleFromString("my_MM");
                        Locale.setDefault(myLocale);
                        Configuration myConfig = new Configuration();
                        myConfig.locale = Languages.getLocaleFromString("my_MM");
                        getResources().updateConfiguration(myConfig, getResources().getDisplayMetrics());
                        Intent myIntent = new Intent(ShowLanguages.this, MainActivity.class);
                        startActivity(myIntent);
                        finish();
                        break;
                    case "Georgian":
                        Locale kaLocale = Languages.getLocaleFromString("ka_GE");
                        Locale.setDefault(kaLocale);
                        Configuration kaConfig = new Configuration();
                        kaConfig.locale = Languages.getLocaleFromString("ka_GE");
                        getResources().updateConfiguration(kaConfig, getResources().getDisplayMetrics());
                        Intent kaIntent = new Intent(ShowLanguages.this, MainActivity.class);
                        startActivity(kaIntent);
                        finish();
                        break;
                    case "Arabic":
                        Locale arLocale = new Locale("ar");
                        Locale.setDefault(arLocale);
                        Configuration arConfig = new Configuration();
                        arConfig.locale = arLocale;
                        getResources().updateConfiguration(arConfig, getResources().getDisplayMetrics());
                        Intent arIntent = new Intent(ShowLanguages.this, MainActivity.class);
                        startActivity(arIntent);
                        finish();
                        break;
                    case "Danish":
                        Locale daLocale = Languages.getLocaleFromString("da_DK");
                        Locale.setDefault(daLocale);
                        Configuration daConfig = new Configuration();
                        daConfig.locale = Languages.getLocaleFromString("da_DK");
                        getResources().updateConfiguration(daConfig, getResources().getDisplayMetrics());
                        Intent daIntent = new Intent(ShowLanguages.this, MainActivity.class);
                        startActivity(daIntent);
                        finish();
                        break;
                    case "French":
                        Locale frLocale = Languages.getLocaleFromString("fr_FR");
                        Locale.setDefault(frLocale);
                        Configuration frConfig = new Configuration();
                        frConfig.locale = Languages.getLocaleFromString("fr_FR");
                        getResources().updateConfiguration(frConfig, getResources().getDisplayMetrics());
                        Intent frIntent = new Intent(ShowLanguages.this, MainActivity.class);
                        startActivity(frIntent);
                        finish();

                        break;
                    case "German":
                        Locale deLocale = Languages.getLocaleFromString("de_DE");
                        Locale.setDefault(deLocale);
                        Configuration deConfig = new Configuration();
                        deConfig.locale = Languages.getLocaleFromString("de_DE");
                        getResources().updateConfiguration(deConfig, getResources().getDisplayMetrics());
                        Intent deIntent = new Intent(ShowLanguages.this, MainActivity.class);
                        startActivity(deIntent);
                        finish();

                        break;
                    case "Hungarian":
                        Locale huLocale = Languages.getLocaleFromString("hu_HU");
                        Locale.setDefault(huLocale);
                        Configuration huConfig = new Configuration();
                        huConfig.locale = Languages.getLocaleFromString("hu_HU");
                        getResources().updateConfiguration(huConfig, getResources().getDisplayMetrics());
                        Intent huIntent = new Intent(ShowLanguages.this, MainActivity.class);
                        startActivity(huIntent);
                        finish();
                        break;
                    case "Indonesian":
                        // "in" is the older ISO code for Indonesian that java.util.Locale has long
                        // used, so the helper is given "in_ID" here.
                        Locale idLocale = Languages.getLocaleFromString("in_ID");
                        Locale.setDefault(idLocale);
                        Configuration idConfig = new Configuration();
                        idConfig.locale = Languages.getLocaleFromString("in_ID");
                        getResources().updateConfiguration(idConfig, getResources().getDisplayMetrics());
                        Intent idIntent = new Intent(ShowLanguages.this, MainActivity.class);
                        startActivity(idIntent);
                        finish();
                        break;
                    case "Italian":
                        Locale itLocale = Languages.getLocaleFromString("it_IT");
                        Locale.setDefault(itLocale);
                        Configuration itConfig = new Configuration();
                        itConfig.locale = Languages.getLocaleFromString("it_IT");
                        getResources().updateConfiguration(itConfig, getResources().getDisplayMetrics());
                        Intent itIntent = new Intent(ShowLanguages.this, MainActivity.class);
                        startActivity(itIntent);
                        finish();
                        break;
                    case "Hebrew":
                        // "iw" is the older ISO code for Hebrew that java.util.Locale has long
                        // used, so the helper is given "iw_IL" for this label.
                        Locale heLocale = Languages.getLocaleFromString("iw_IL");
                        Locale.setDefault(heLocale);
                        Configuration heConfig = new Configuration();
                        heConfig.locale = Languages.getLocaleFromString("iw_IL");
                        getResources().updateConfiguration(heConfig, getResources().getDisplayMetrics());
                        Intent heIntent = new Intent(ShowLanguages.this, MainActivity.class);
                        startActivity(heIntent);
                        finish();
                        break;
                    case "Japanese":
                        Locale jaLocale = Languages.getLocaleFromString("ja_JP");
                        Locale.setDefault(jaLocale);
                        Configuration jaConfig = new Configuration();
                        jaConfig.locale = Languages.getLocaleFromString("ja_JP");
                        getResources().updateConfiguration(jaConfig, getResources().getDisplayMetrics());
                        Intent jaIntent = new Intent(ShowLanguages.this, MainActivity.class);
                        startActivity(jaIntent);
                        finish();

                        break;
                    case "Kyrgyz":
                        Locale kyLocale = Languages.getLocaleFromString("ky_KG");
                        Locale.setDefault(kyLocale);
                        Configuration kyConfig = new Configuration();
                        kyConfig.locale = Languages.getLocaleFromString("ky_KG");
                        getResources().updateConfiguration(kyConfig, getResources().getDisplayMetrics());
                        Intent kyIntent = new Intent(ShowLanguages.this, MainActivity.class);
                        startActivity(kyIntent);
                        finish();

                        break;
                    case "Lao":
                        Locale loLocale = Languages.getLocaleFromString("lo_LA");
                        Locale.setDefault(loLocale);
                        Configuration loConfig = new Configuration();
                        loConfig.locale = Languages.getLocaleFromString("lo_LA");
                        getResources().updateConfiguration(loConfig, getResources().getDisplayMetrics());
                        Intent loIntent = new Intent(ShowLanguages.this, MainActivity.class);
                        startActivity(loIntent);
                        finish();

                        break;
                    case "Nepali":
                        Locale neLocale = Languages.getLocaleFromString("ne_NP");
                        Locale.setDefault(neLocale);
                        Configuration neConfig = new Configuration();
                        neConfig.locale = Languages.getLocaleFromString("ne_NP");
                        getResources().updateConfiguration(neConfig, getResources().getDisplayMetrics());
                        Intent neIntent = new Intent(ShowLanguages.this, MainActivity.class);
                        startActivity(neIntent);
                        finish();

                        break;
                    case "Norwegian":
                        // Norwegian goes to the helper as "no_NO", the general Norwegian language
                        // code with the Norway country part.
                        Locale noLocale = Languages.getLocaleFromString("no_NO");
                        Locale.setDefault(noLocale);
                        Configuration noConfig = new Configuration();
                        noConfig.locale = Languages.getLocaleFromString("no_NO");
                        getResources().updateConfiguration(noConfig, getResources().getDisplayMetrics());
                        Intent noIntent = new Intent(ShowLanguages.this, MainActivity.class);
                        startActivity(noIntent);
                        finish();

                        break;
                    // The label names the country, and the helper gets "pt_PT", so this locale
                    // carries the Portugal region rather than a language-only code.
                    case "Portuguese (Portugal)":
                        Locale ptLocale = Languages.getLocaleFromString("pt_PT");
                        Locale.setDefault(ptLocale);
                        Configuration ptConfig = new Configuration();
                        ptConfig.locale = Languages.getLocaleFromString("pt_PT");
                        getResources().updateConfiguration(ptConfig, getResources().getDisplayMetrics());
                        Intent ptIntent = new Intent(ShowLanguages.this, MainActivity.class);
                        startActivity(ptIntent);
                        finish();

                        break;
                    case "Polish":
                        Locale plLocale = Languages.getLocaleFromString("pl_PL");
                        Locale.setDefault(plLocale);
                        Configuration plConfig = new Configuration();
                        plConfig.locale = Languages.getLocaleFromString("pl_PL");
                        getResources().updateConfiguration(plConfig, getResources().getDisplayMetrics());
                        Intent plIntent = new Intent(ShowLanguages.this, MainActivity.class);
                        startActivity(plIntent);
                        finish();

                        break;
                    case "Russian":
                        Locale ruLocale = Languages.getLocaleFromString("ru_RU");
                        Locale.setDefault(ruLocale);
                        Configuration ruConfig = new Configuration();
                        ruConfig.locale = Languages.getLocaleFromString("ru_RU");
                        getResources().updateConfiguration(ruConfig, getResources().getDisplayMetrics());
                        Intent ruIntent = new Intent(ShowLanguages.this, MainActivity.class);
                        startActivity(ruIntent);
                        finish();

                        break;
                    case "Swedish":
                        Locale svLocale = Languages.getLocaleFromString("sv_SE");
                        Locale.setDefault(svLocale);
                        Configuration svConfig = new Configuration();
                        svConfig.locale = Languages.getLocaleFromString("sv_SE");
                        getResources().updateConfiguration(svConfig, getResources().getDisplayMetrics());
                        Intent svIntent = new Intent(ShowLanguages.this, MainActivity.class);
                        startActivity(svIntent);
                        finish();

                        break;
                    case "Thai":
                        // Thai is built from the language code alone, with no country part.
                        Locale thLocale = new Locale("th");
                        Locale.setDefault(thLocale);
                        Configuration thConfig = new Configuration();
                        thConfig.locale = thLocale;
                        getResources().updateConfiguration(thConfig, getResources().getDisplayMetrics());
                        Intent thIntent = new Intent(ShowLanguages.this, MainActivity.class);
                        startActivity(thIntent);
                        finish();

                        break;
                    case "Filipino":
                        // "fil" is a three-letter language code; the Locale constructor accepts it
                        // like the two-letter ones, with no country part.
                        Locale filLocale = new Locale("fil");
                        Locale.setDefault(filLocale);
                        Configuration filConfig = new Configuration();
                        filConfig.locale = filLocale;
                        getResources().updateConfiguration(filConfig, getResources().getDisplayMetrics());
                        Intent filIntent = new Intent(ShowLanguages.this, MainActivity.class);
                        startActivity(filIntent);
                        finish();

                        break;
                    case "Serbian":
                        // Serbian is built from the language code alone, with no country and no
                        // script part.
                        Locale srLocale = new Locale("sr");
                        Locale.setDefault(srLocale);
                        Configuration srConfig = new Configuration();
                        srConfig.locale = srLocale;
                        getResources().updateConfiguration(srConfig, getResources().getDisplayMetrics());
                        Intent srIntent = new Intent(ShowLanguages.this, MainActivity.class);
                        startActivity(srIntent);
                        finish();

                        break;
                    case "Ukrainian":
                        Locale ukLocale = new Locale("uk");
                        Locale.setDefault(ukLocale);
                        Configuration ukConfig = new Configuration();
                        ukConfig.locale = ukLocale;
                        getResources().updateConfiguration(ukConfig, getResources().getDisplayMetrics());
                        Intent ukIntent = new Intent(ShowLanguages.this, MainActivity.class);
                        startActivity(ukIntent);
                        finish();

                        break;
                    case "Romanian":
                        Locale roLocale = new Locale("ro");
                        Locale.setDefault(roLocale);
                        Configuration roConfig = new Configuration();
                        roConfig.locale = roLocale;
                        getResources().updateConfiguration(roConfig, getResources().getDisplayMetrics());
                        Intent roIntent = new Intent(ShowLanguages.this, MainActivity.class);
                        startActivity(roIntent);
                        finish();

                        break;
                    case "Spanish":
                        // Spanish goes to the helper as "es_ES", with the Spain country part.
                        Locale esLocale = Languages.getLocaleFromString("es_ES");
                        Locale.setDefault(esLocale);
                        Configuration esConfig = new Configuration();
                        esConfig.locale = Languages.getLocaleFromString("es_ES");
                        getResources().updateConfiguration(esConfig, getResources().getDisplayMetrics());
                        Intent esIntent = new Intent(ShowLanguages.this, MainActivity.class);
                        startActivity(esIntent);
                        finish();

                        break;
                    case "Zulu":
                        // Zulu is built from the language code alone, with no country part.
                        Locale zuLocale = new Locale("zu");
                        Locale.setDefault(zuLocale);
                        Configuration zuConfig = new Configuration();
                        zuConfig.locale = zuLocale;
                        getResources().updateConfiguration(zuConfig, getResources().getDisplayMetrics());
                        Intent zuIntent = new Intent(ShowLanguages.this, MainActivity.class);
                        startActivity(zuIntent);
                        finish();
                        break;
                    case "Slovenian":
                        Locale slLocale = new Locale("sl");
                        Locale.setDefault(slLocale);
                        Configuration slConfig = new Configuration();
                        slConfig.locale = slLocale;
                        getResources().updateConfiguration(slConfig, getResources().getDisplayMetrics());
                        Intent slIntent = new Intent(ShowLanguages.this, MainActivity.class);
                        startActivity(slIntent);
                        finish();
                        break;
                    case "Slovak":
                        Locale skLocale = new Locale("sk");
                        Locale.setDefault(skLocale);
                        Configuration skConfig = new Configuration();
                        skConfig.locale = skLocale;
                        getResources().updateConfiguration(skConfig, getResources().getDisplayMetrics());
                        Intent skIntent = new Intent(ShowLanguages.this, MainActivity.class);
                        startActivity(skIntent);
                        finish();
                        break;
                    case "Telugu":
                        // Telugu goes to the helper as "te_IN", with the India country part, like
                        // the Hindi and Tamil cases.
                        Locale teLocale = Languages.getLocaleFromString("te_IN");
                        Locale.setDefault(teLocale);
                        Configuration teConfig = new Configuration();
                        teConfig.locale = Languages.getLocaleFromString("te_IN");
                        getResources().updateConfiguration(teConfig, getResources().getDisplayMetrics());
                        Intent teIntent = new Intent(ShowLanguages.this, MainActivity.class);
                        startActivity(teIntent);
                        finish();
                        break;
                    case "Estonian":
                        Locale etLocale = new Locale("et");
                        Locale.setDefault(etLocale);
                        Configuration etConfig = new Configuration();
                        etConfig.locale = etLocale;
                        getResources().updateConfiguration(etConfig, getResources().getDisplayMetrics());
                        Intent etIntent = new Intent(ShowLanguages.this, MainActivity.class);
                        startActivity(etIntent);
                        finish();
                        break;
                    case "Armenian":
                        Locale hyLocale = Languages.getLocaleFromString("hy_AM");
                        Locale.setDefault(hyLocale);
                        Configuration hyConfig = new Configuration();
                        hyConfig.locale = Languages.getLocaleFromString("hy_AM");
                        getResources().updateConfiguration(hyConfig, getResources().getDisplayMetrics());
                        Intent hyIntent = new Intent(ShowLanguages.this, MainActivity.class);
                        startActivity(hyIntent);
                        finish();
                        break;
                    // Bulgarian is the last case. A new language needs both a new array entry and
                    // a case here with the same text; an entry without a case only stores the
                    // label.
                    case "Bulgarian":
                        Locale bgLocale = new Locale("bg");
                        Locale.setDefault(bgLocale);
                        Configuration bgConfig = new Configuration();
                        bgConfig.locale = bgLocale;
                        getResources().updateConfiguration(bgConfig, getResources().getDisplayMetrics());
                        Intent bgIntent = new Intent(ShowLanguages.this, MainActivity.class);
                        startActivity(bgIntent);
                        finish();
                        break;
                }
            }
        });
    }

    /**
     * Builds a plain request, sets the size on the existing banner and starts the load. The size
     * has to be set before loadAd, and adView9 must already exist, which only the network branch
     * in onCreate ensures.
     */
    private void loadBanner9() {
        // The request is built with no extras such as keywords, so the ad is requested with
        // default settings.
        AdRequest adRequest = new AdRequest.Builder().build();
        // The size is worked out from the display width each time this method runs.
        AdSize adSize = getAdSize9();
        adView9.setAdSize(adSize);
        adView9.loadAd(adRequest);
    }

    /**
     * Turns the display width from pixels into dp and asks for an anchored adaptive banner of that
     * width in the current orientation.
     */
    private AdSize getAdSize9() {
        // The default display's metrics are read here, so the width is the whole screen width, not
        // the width of the frame that holds the banner.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // The cast drops the fraction: a 1080 pixel wide screen with density 2.75 gives 392.7,
        // which becomes 392 dp.
        int adWidth = (int) (widthPixels / density);

        // The SDK picks the banner height for that width, so only the width is chosen here; the
        // height follows from the width and the orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

}
