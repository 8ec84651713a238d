/*
 * Shows a screen where the user picks an app language from a fixed list of entries, each with a
 * flag, a name and a language tag. onCreate inflates the layout, checks that every required view
 * is present, builds the binding, then reads the saved tag from the "Languages" preferences file
 * and shows that entry's flag and name in a header card. The list sits in a vertical RecyclerView
 * whose adapter gets the same tag as its selected code and gets the activity as its selection
 * listener. A pick through onLanguageSelected changes the in-memory languageCode and the header.
 * Every view access goes through getBinding, which throws until onCreate has stored the binding.
 */
package com.norlafen.antitheft.activities.languages;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdBannerBuilder;
import app.click.ClickHandler;

import ads.AdBannerHelper;

import com.norlafen.antitheft.R;

import androidx.appcompat.app.AppCompatActivity;

import util.PrefManager;

import java.util.List;

import language.CountryAdapter;
import language.LanguageClickListener;
import language.LanguageItem;
import language.LanguageSelectionListener;

import androidx.appcompat.app.ActionBar;

import binding.ActivityLanguageBinding;

import kotlin.collections.CollectionsKt;

public final class Language extends AppCompatActivity implements LanguageSelectionListener {
    /**
     * Set to 0 once, in the static initializer below.
     */
    public static final int defaultIndex;
    /**
     * Created in onCreate and then given the saved code as its selected code.
     */
    public CountryAdapter adapter;
    /**
     * Starts as the saved tag ("en" when none is saved) and is replaced by each onLanguageSelected
     * call; nothing in this class writes it back to preferences.
     */
    public String languageCode;
    public ActivityLanguageBinding binding;
    /**
     * List order is the order the adapter shows. Codes are language tags, read back with
     * Locale.forLanguageTag, and are compared with exact, case-sensitive equals, so "zh-TW" must
     * keep its case to match a stored "zh-TW". Several entries reuse the hindi drawable as their
     * flag.
     */
    public final List languages = CollectionsKt.listOf(new LanguageItem[]{new LanguageItem(R.drawable.afrikaans, "Afrikaans", "af"), new LanguageItem(R.drawable.albania, "Albanian", "sq"), new LanguageItem(R.drawable.amharic, "Amharic", "am"), new LanguageItem(R.drawable.arabic, "Arabic", "ar"), new LanguageItem(R.drawable.armenia, "Armenian", "hy"), new LanguageItem(R.drawable.azerbaijan, "Azerbaijani", "az"), new LanguageItem(R.drawable.belarusian, "Belarusian", "be"), new LanguageItem(R.drawable.bengali, "Bengali", "bn"), new LanguageItem(R.drawable.bosnian, "Bosnian", "bs"), new LanguageItem(R.drawable.bulgarian, "Bulgarian", "bg"), new LanguageItem(R.drawable.burmese, "Burmese", "my"), new LanguageItem(R.drawable.catalan, "Catalan", "ca"), new LanguageItem(R.drawable.chinese, "Chinese(Simplified)", "zh"), new LanguageItem(R.drawable.chinese, "Chinese(Traditional)", "zh-TW"), new LanguageItem(R.drawable.croatian, "Croatian", "hr"), new LanguageItem(R.drawable.czech, "Czech", "cs"), new LanguageItem(R.drawable.danish, "Danish", "da"), new LanguageItem(R.drawable.dutch, "Dutch", "nl"), new LanguageItem(R.drawable.estonian, "Estonian", "et"), new LanguageItem(R.drawable.filipino, "Filipino", "fil"), new LanguageItem(R.drawable.english, "English(US)", "en"), new LanguageItem(R.drawable.finnish, "Finnish", "fi"), new LanguageItem(R.drawable.french, "French", "fr"), new LanguageItem(R.drawable.galician, "Galician", "gl"), new LanguageItem(R.drawable.georgian, "Georgian", "ka"), new LanguageItem(R.drawable.german, "German", "de"), new LanguageItem(R.drawable.greek, "Greek", "el"), new LanguageItem(R.drawable.hindi, "Gujarati", "gu"), new LanguageItem(R.drawable.hindi, "Hindi", "hi"), new LanguageItem(R.drawable.hungarian, "Hungarian", "hu"), new LanguageItem(R.drawable.icelandic, "Icelandic", "is"), new LanguageItem(R.drawable.indonesian, "Indonesian", "in"), new LanguageItem(R.drawable.italian, "Italian", "it"), new LanguageItem(R.drawable.japanese, "Japanese", "ja"), new LanguageItem(R.drawable.hindi, "Kannada", "kn"), new LanguageItem(R.drawable.kazakh, "Kazakh", "kk"), new LanguageItem(R.drawable.khmer, "Khmer", "km"), new LanguageItem(R.drawable.korean, "Korean", "ko"), new LanguageItem(R.drawable.kyrgyz, "Kyrgyz", "ky"), new LanguageItem(R.drawable.lao, "Lao", "lo"), new LanguageItem(R.drawable.latvian, "Latvian", "lv"), new LanguageItem(R.drawable.lithuanian, "Lithuanian", "lt"), new LanguageItem(R.drawable.macedonian, "Macedonian", "mk"), new LanguageItem(R.drawable.malay, "Malay", "ms"), new LanguageItem(R.drawable.hindi, "Malayalam", "ml"), new LanguageItem(R.drawable.hindi, "Marathi", "mr"), new LanguageItem(R.drawable.mongolian, "Mongolian", "mn"), new LanguageItem(R.drawable.nepali, "Nepali", "ne"), new LanguageItem(R.drawable.norwegian, "Norwegian", "no"), new LanguageItem(R.drawable.persian, "Persian", "fa"), new LanguageItem(R.drawable.polish, "Polish", "pl"), new LanguageItem(R.drawable.portugese, "Portugese", "pt"), new LanguageItem(R.drawable.hindi, "Punjabi", "pa"), new LanguageItem(R.drawable.romanian, "Romanian", "ro"), new LanguageItem(R.drawable.russian, "Russian", "ru"), new LanguageItem(R.drawable.serbian, "Serbian", "sr"), new LanguageItem(R.drawable.sinhala, "Sinhala", "si"), new LanguageItem(R.drawable.slovak, "Slovak", "sk"), new LanguageItem(R.drawable.slovenian, "Slovenian", "sl"), new LanguageItem(R.drawable.spanish, "Spanish", "es"), new LanguageItem(R.drawable.swahili, "Swahili", "sw"), new LanguageItem(R.drawable.swedish, "Swedish", "sv"), new LanguageItem(R.drawable.hindi, "Tamil", "ta"), new LanguageItem(R.drawable.hindi, "Telugu", "te"), new LanguageItem(R.drawable.thai, "Thai", "th"), new LanguageItem(R.drawable.turkish, "Turkish", "tr"), new LanguageItem(R.drawable.ukranian, "Ukranian", "uk"), new LanguageItem(R.drawable.urdu, "Urdu", "ur"), new LanguageItem(R.drawable.vietnamese, "Vietnamese", "vi"), new LanguageItem(R.drawable.zulu, "Zulu", "zu")});

    static {
        defaultIndex = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bind every required view; the first missing one is reported by the exception at the end.
        View root = this.getLayoutInflater().inflate(R.layout.activity_language, null, false);
        // missingId is moved to the next ID before each lookup, so when a lookup returns null it
        // still holds that view's ID and skips straight to the throw.
        int missingId = R.id.adNativeLanguage;
        FrameLayout adContainer = (FrameLayout) root.findViewById(R.id.adNativeLanguage);
        if (adContainer != null) {
            missingId = R.id.card;
            CardView card = (CardView) root.findViewById(R.id.card);
            if (card != null) {
                missingId = R.id.countryFlag;
                ImageView countryFlag = (ImageView) root.findViewById(R.id.countryFlag);
                if (countryFlag != null) {
                    missingId = R.id.countryName;
                    TextView countryName = (TextView) root.findViewById(R.id.countryName);
                    if (countryName != null) {
                        missingId = R.id.recycler;
                        RecyclerView recycler = (RecyclerView) root.findViewById(R.id.recycler);
                        if (recycler != null) {
                            missingId = R.id.setLanguage;
                            TextView setLanguage = (TextView) root.findViewById(R.id.setLanguage);
                            if (setLanguage != null) {
                                missingId = R.id.toolbar;
                                Toolbar toolbar = (Toolbar) root.findViewById(R.id.toolbar);
                                if (toolbar != null) {
                                    // The root is cast to RelativeLayout, so a layout whose top
                                    // view is another type fails here with a ClassCastException,
                                    // not the missing-view exception.
                                    this.binding = new ActivityLanguageBinding((RelativeLayout) root, adContainer, card,
                                            countryFlag, countryName, recycler, setLanguage, toolbar);
                                    // The binding was assigned on the line above, so getBinding
                                    // cannot throw from here on.
                                    this.setContentView(this.getBinding().root);
                                    this.setSupportActionBar(this.getBinding().toolbar);
                                    // setSupportActionBar has just installed the toolbar, but the
                                    // null check is kept before the action bar is used.
                                    ActionBar actionBar = this.getSupportActionBar();
                                    if (actionBar != null) {
                                        actionBar.setDisplayShowHomeEnabled(true);
                                    }

                                    // The same PrefManager is later handed to the set button's
                                    // listener, so both share one instance.
                                    PrefManager toneUpdater = new PrefManager(this);
                                    // A missing key counts as a first launch. In that case the
                                    // setDisplayHomeAsUpEnabled(true) call below is skipped, and it runs only once the
                                    // flag has been stored as false.
                                    boolean firstLaunch = toneUpdater.preferences.getBoolean("IsFirstTimeLaunch", true);
                                    if (!firstLaunch) {
                                        // The action bar is fetched again because the earlier
                                        // local may have been reassigned.
                                        actionBar = this.getSupportActionBar();
                                        if (actionBar != null) {
                                            actionBar.setDisplayHomeAsUpEnabled(true);
                                        }
                                    }

                                    // Toolbar navigation taps go to a ClickHandler built with this
                                    // activity and the value 5.
                                    this.getBinding().toolbar.setNavigationOnClickListener(new ClickHandler(this, 5));
                                    // MODE_PRIVATE keeps this preferences file readable only by
                                    // this app.
                                    SharedPreferences preferences = this.getSharedPreferences("Languages", MODE_PRIVATE);
                                    // With no stored code the default "en" matches the English(US)
                                    // entry at index 20, so the header still shows a flag and
                                    // name.
                                    this.languageCode = preferences.getString("languageCode", "en");

                                    // The loop does not break. Because tags are unique, at most
                                    // one entry matches. A stored "zh-TW" sets the header only at
                                    // index 13, never at "zh" (index 12). An unknown stored tag
                                    // leaves the header as the layout defines it.
                                    for (int index = 0; index < languages.size(); ++index) {
                                        if (((LanguageItem) languages.get(index)).code.equals(this.languageCode)) {
                                            this.getBinding().countryFlag.setImageResource(((LanguageItem) languages.get(index)).flagRes);
                                            this.getBinding().countryName.setText(((LanguageItem) languages.get(index)).name);
                                        }
                                    }

                                    // Vertical and not reversed, so rows appear top to bottom in
                                    // the order of the languages list.
                                    LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
                                    this.getBinding().recycler.setLayoutManager(layoutManager);

                                    // The activity is passed both as the context and as the
                                    // LanguageSelectionListener, which is the interface that
                                    // onLanguageSelected implements.
                                    this.adapter = new CountryAdapter(this, this.languages, this);
                                    this.getBinding().recycler.setAdapter(this.adapter);
                                    CountryAdapter currentAdapter = this.adapter;
                                    // The adapter was created just above, so this check always
                                    // passes. notifyDataSetChanged is needed because selectedCode
                                    // is set after setAdapter, and rows already bound must bind
                                    // again to see it.
                                    if (currentAdapter != null) {
                                        currentAdapter.selectedCode = this.languageCode;
                                        currentAdapter.notifyDataSetChanged();
                                    }

                                    // The listener receives the "Languages" preferences, this
                                    // activity and the PrefManager, and is created once here.
                                    this.getBinding().setLanguage.setOnClickListener(new LanguageClickListener(preferences, this, toneUpdater));

                                    FrameLayout adView = this.getBinding().adNativeLanguage;
                                    String adUnitId = this.getString(R.string.admob_banner_collapsable);
                                    // The banner goes into the adNativeLanguage frame. Its
                                    // settings below are all assigned before load() is called.
                                    AdBannerBuilder bannerBuilder = AdBannerHelper.createBanner(this, adView, adUnitId);
                                    bannerBuilder.collapsible = false;
                                    bannerBuilder.backgroundColor = "#000000";
                                    bannerBuilder.position = 2;
                                    // The banner is loaded last, after the list and header are
                                    // ready.
                                    bannerBuilder.load();
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }

        // getResourceName returns the full "package:type/entry" name, for example
        // "com.norlafen.antitheft:id/card" when the card lookup failed.
        String resourceName = root.getResources().getResourceName(missingId);
        // This line is reached only when a lookup returned null, because the success path returns
        // early.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * A tapped row becomes the language the set button saves, and the header shows it.
     */
    @Override
    public final void onLanguageSelected(LanguageItem item) {
        // Only the in-memory code and the header change here. The adapter's selectedCode is not
        // updated, and nothing is saved.
        this.languageCode = item.code;
        this.getBinding().countryFlag.setImageResource(item.flagRes);
        this.getBinding().countryName.setText(item.name);
    }

    /**
     * Returns the binding stored by onCreate; any call made before that point throws instead of
     * returning null.
     */
    public final ActivityLanguageBinding getBinding() {
        ActivityLanguageBinding current = this.binding;
        if (current == null) {
            // This call always throws UninitializedPropertyAccessException naming "binding", so
            // the "throw null" below is never reached and only ends the branch for Java.
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        return current;
    }
}
