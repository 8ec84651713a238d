/*
 * Shows a splash screen that loops a five-frame icon animation, fills a percentage bar over about
 * five seconds, applies the app language saved in default shared preferences and loads a
 * full-screen interstitial ad. A five-second timer on handler1 decides where control goes. If the
 * ad has loaded by then it is shown and the ad listener navigates when it is closed; otherwise the
 * timer navigates at once. Navigation opens StartingActivity when PrefManager reports a first
 * launch and MainActivity otherwise, and finishes the splash either way. A background thread
 * drives the bar and passes each update back through the same handler1 that onDestroy clears.
 */
package com.norlafen.antitheft;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.norlafen.antitheft.activities.MainActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Locale;

import util.PrefManager;

/**
 * Activity holding the splash state; all view work and navigation run on the main thread, and
 * progressStatus2 is the only field also written from another thread.
 */
public class Splash extends AppCompatActivity {

    String format_eng, format_US, format_USA, format_en_US, format_en, format_United_States, format_English_b_United_States_b;
    ImageView imageanim;
    /**
     * Kept as a field so onDestroy can stop the endless loop; it is built and started in onCreate.
     */
    AnimationDrawable animation;
    /**
     * Loaded in onCreate; whether it reports loaded at the five-second mark decides if navigation
     * waits for the ad to be closed.
     */
    private InterstitialAd mInterstitialAd;
    AdRequest adRequest;
    /**
     * Log tag, used only by the Azerbaijani branch of localizationLang0.
     */
    private static final String TAG = "Splash";
    private ProgressBar progressBar, progressBar2, progressBar3;
    private int progressStatus = 0;
    /**
     * Fill level shown by progressBar2 and tv2, from 0 to 100. It is incremented on the background
     * thread in progressBarPercent and read on the main thread by each posted update.
     */
    private int progressStatus2 = 0;
    private int progressStatus3 = 0;
    private TextView tv, tv2, tv3, textView, tvload;
    private Button btn, btn2, btn3;
    /**
     * Created while the activity is constructed, which happens on the main thread, so the
     * no-argument Handler binds to the main Looper and every post runs on the UI thread. It
     * carries both the five-second navigation timer and the progress updates.
     */
    private Handler handler1 = new Handler();
    /**
     * name is the language actually applied: the saved preference, falling back to
     * currentlanguage. format_English is never read here.
     */
    String currentlanguage = "", name = "", format_English = "";

    /**
     * Stops the looping animation only if it is still running, then drops the reference before the
     * activity is destroyed. Pending posts on handler1 (the splash timer and progress updates) are
     * removed, so a splash left early opens no further screen.
     */
    protected void onDestroy() {
        if (animation != null && animation.isRunning()) {
            animation.stop();
            animation = null;
        }
        handler1.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    /**
     * Builds the splash UI, applies the saved language, starts the ad load and arms the timer,
     * then starts the progress thread last. The timer and the thread run independently, both timed
     * to about five seconds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The display name is rendered in the default locale's own language: an English default
        // gives "English", but a German default gives "Deutsch", which matches no case in
        // localizationLang0.
        currentlanguage = Locale.getDefault().getDisplayLanguage();

        tv2 = findViewById(R.id.tv2);
        tvload = findViewById(R.id.loading);

        textView = findViewById(R.id.textView_splash);

        // Loads the italic font from the APK assets for the title and the loading label; tv2,
        // which shows the percentage, keeps its layout font.
        Typeface face = Typeface.createFromAsset(getAssets(), "fonts/lato_italic.ttf");
        textView.setTypeface(face);
        tvload.setTypeface(face);

        progressBar2 = findViewById(R.id.prog2);

        imageanim = findViewById(R.id.icon_splash);

        // Five frames of 500 ms each give a 2500 ms cycle. Because animation1 is both the last and
        // the first frame, it stays on screen for 1000 ms across each wrap-around.
        animation = new AnimationDrawable();
        animation.addFrame(getResources().getDrawable(R.drawable.animation1), 500);
        animation.addFrame(getResources().getDrawable(R.drawable.animation2), 500);
        animation.addFrame(getResources().getDrawable(R.drawable.animation3), 500);
        animation.addFrame(getResources().getDrawable(R.drawable.animation4), 500);
        animation.addFrame(getResources().getDrawable(R.drawable.animation1), 500);
        // Not one-shot, so the cycle repeats until onDestroy stops it.
        animation.setOneShot(false);

        imageanim.setImageDrawable(animation);

        animation.start();

        // The saved language name is stored under "key". With nothing saved, name falls back to
        // currentlanguage, so the switch sees the device's own language name.
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        name = pref.getString("key", currentlanguage);


        // Runs after setContentView, so texts the layout has already set are not re-resolved.
        // Later lookups through this activity's Resources, such as the ad unit id string below,
        // see the new locale.
        localizationLang0(Splash.this, name);
        // The completion callback is empty, and the ad request below is issued without waiting for
        // it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        adRequest = new AdRequest.Builder().build();

        mInterstitialAd = new InterstitialAd(this);
        // The ad unit id comes from a string resource read through the application context.
        mInterstitialAd.setAdUnitId(getApplicationContext().getResources().getString(R.string.admob_intertatial_splash));
        mInterstitialAd.loadAd(adRequest);
        // Attached right after loadAd in onCreate, so it is in place before the timer can show the
        // ad. When the ad is shown, onAdClosed is the only navigation path, because the timer
        // branch that shows it does not navigate itself.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                PrefManager prefManager = new PrefManager(Splash.this);
                // Same first-launch split as the timer path.
                if (prefManager.isFirstTimeLaunch()) {

                    launchLicenceAgreement();
                } else {

                    launchMainActivity();
                    // Runs after startActivity and finish have been called, re-applying the saved
                    // language to this finishing activity's Resources. The timer path does the
                    // same step before launching.
                    localizationLang0(Splash.this, name);
                }
            }
        });


        // Five seconds after onCreate, a loaded ad is shown and navigation is left to onAdClosed;
        // otherwise navigation happens here. An ad that finishes loading after this point is never
        // shown, because nothing else calls displayInterstitial.
        handler1.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mInterstitialAd.isLoaded()) {
                    displayInterstitial();
                } else {
                    PrefManager prefManager = new PrefManager(Splash.this);

                    if (prefManager.isFirstTimeLaunch()) {
                        launchLicenceAgreement();
                    } else {


                        localizationLang0(Splash.this, name);
                        launchMainActivity();
                    }
                }
            }
        }, 5000);


        // Started last; it runs on its own thread, so the main thread stays free for the animation
        // and the timer.
        progressBarPercent();
    }

    /**
     * Counts progressStatus2 up to 100 on a new thread, one step every 50 ms, so a full run takes
     * at least 5000 ms, in step with the navigation timer. For example, after 20 steps, about one
     * second, the bar shows 20 and tv2 shows "20%".
     */
    private void progressBarPercent() {
        // A count left at 100 restarts from 0, so a second call runs a fresh fill; any other value
        // resumes from where it stands.
        if (progressStatus2 == 100) {
            progressStatus2 = 0;
        }
        new Thread(new Runnable() {
            public void run() {
                // Stops at 100 or once the activity is destroyed, so the thread ends within one
                // step after the splash closes. The destroyed check runs once per step, before the
                // increment.
                while (progressStatus2 < 100 && !isDestroyed()) {
                    // The increment comes before the sleep, so the first update is posted after 50
                    // ms showing 1, and the last shows 100.
                    progressStatus2 += 1;

                    // Update the progress bar and display the
                    // current value in the text view
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        // An interrupt only prints the trace; the loop continues with the next
                        // step.
                        e.printStackTrace();
                    }
                    // Views may only be touched on the main thread, so each step posts its update
                    // to handler1. The posted code reads the field when it runs, not when it was
                    // posted, so it shows the latest count, which can be ahead of the step that
                    // posted it.
                    handler1.post(new Runnable() {
                        public void run() {
                            progressBar2.setProgress(progressStatus2);
                            tv2.setText(progressStatus2 + "%");
                        }
                    });
                }
            }
        }).start(); // Start the operation
    }

    /**
     * Finishing the splash after starting the next screen keeps Back from returning to it.
     */
    public void launchLicenceAgreement() {
        startActivity(new Intent(Splash.this, StartingActivity.class));
        finish();
    }

    /**
     * Same pattern as launchLicenceAgreement, targeting MainActivity.
     */
    public void launchMainActivity() {
        startActivity(new Intent(Splash.this, MainActivity.class));
        finish();
    }

    /**
     * Navigates nothing by itself. With an ad loaded, the next screen waits for onAdClosed;
     * without one, the call has no effect, so callers must navigate in that case.
     */
    public void displayInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    /**
     * Builds a Locale from a language_country string split on underscores: "da_DK" gives language
     * "da" and country "DK", and any third part is ignored. A string with no underscore, such as
     * "af" or an empty string, yields one part and falls back to the current default locale.
     */
    private Locale getLocaleFromString(String localeString) {
        String[] parts = localeString.split("_");
        if (parts != null && parts.length > 1) {


            String language = parts[0];
            String country = parts[1];

            return new Locale(language, country);
        } else {
            // error detecting the Locale, so we return the default one.
            return Locale.getDefault();
        }
    }

    /**
     * Maps an English language name to a locale, sets it as the JVM default, which changes
     * anything that later formats with Locale.getDefault, and pushes it into the given context's
     * Resources through updateConfiguration. Names match exactly and case-sensitively. A name with
     * no case leaves everything unchanged, and a null name throws NullPointerException from the
     * string switch.
     */
    public void localizationLang0(Context context, String LANG_LOCAL) {

        switch (LANG_LOCAL) {
            // Each case takes one of two forms: language plus country through getLocaleFromString,
            // or language only through new Locale, which leaves the country empty.
            case "Danish":
                // getLocaleFromString is called once for the default and once for the
                // configuration; each call builds an equal but separate Locale.
                Locale.setDefault(getLocaleFromString("da_DK"));
                Configuration configda = new Configuration();
                configda.locale = getLocaleFromString("da_DK");
                context.getResources().updateConfiguration(configda, context.getResources().getDisplayMetrics());
                break;
            case "Afrikaans":
                Locale locale = new Locale("af");
                Locale.setDefault(locale);
                Configuration configaf = new Configuration();
                configaf.locale = locale;
                context.getResources().updateConfiguration(configaf, context.getResources().getDisplayMetrics());
                break;

            case "German":
                Locale.setDefault(getLocaleFromString("de_DE"));
                Configuration configde = new Configuration();
                configde.locale = getLocaleFromString("de_DE");
                context.getResources().updateConfiguration(configde, context.getResources().getDisplayMetrics());
                break;

            // Both spellings map to the same zh_CN locale.
            case "Chinese":
            case "Chinese (Simplified)":
                Locale.setDefault(getLocaleFromString("zh_CN"));
                Configuration configzh = new Configuration();
                configzh.locale = getLocaleFromString("zh_CN");
                context.getResources().updateConfiguration(configzh, context.getResources().getDisplayMetrics());
                break;

            case "Korean":
            case "Korean (South Korea)":
                Locale.setDefault(getLocaleFromString("ko_KR"));
                Configuration configko = new Configuration();
                configko.locale = getLocaleFromString("ko_KR");
                context.getResources().updateConfiguration(configko, context.getResources().getDisplayMetrics());
                break;

            case "French":
                Locale.setDefault(getLocaleFromString("fr_FR"));
                Configuration configfr = new Configuration();
                configfr.locale = getLocaleFromString("fr_FR");
                context.getResources().updateConfiguration(configfr, context.getResources().getDisplayMetrics());
                break;

            // Every "English" maps to en_US, so an English-default device with nothing saved is
            // switched to US English even if its own default country differs, such as en_GB.
            case "English":
                Locale.setDefault(getLocaleFromString("en_US"));

                Configuration configen = new Configuration();
                configen.locale = getLocaleFromString("en_US");
                context.getResources().updateConfiguration(configen, context.getResources().getDisplayMetrics());
                break;

            case "Japanese":
                Locale.setDefault(getLocaleFromString("ja_JP"));
                Configuration configja = new Configuration();
                configja.locale = getLocaleFromString("ja_JP");
                context.getResources().updateConfiguration(configja, context.getResources().getDisplayMetrics());
                break;
            case "Russian":
                Locale.setDefault(getLocaleFromString("ru_RU"));
                Configuration configru = new Configuration();
                configru.locale = getLocaleFromString("ru_RU");
                context.getResources().updateConfiguration(configru, context.getResources().getDisplayMetrics());
                break;
            case "Vietnamese":
                Locale vi = new Locale("vi");
                Locale.setDefault(vi);
                Configuration configvi = new Configuration();
                configvi.locale = vi;
                context.getResources().updateConfiguration(configvi, context.getResources().getDisplayMetrics());
                break;
            case "Arabic":
                Locale ar = new Locale("ar");
                Locale.setDefault(ar);
                Configuration configar = new Configuration();
                configar.locale = ar;
                context.getResources().updateConfiguration(configar, context.getResources().getDisplayMetrics());
                break;
            case "Bengali":
                Locale.setDefault(getLocaleFromString("bn_BD"));
                Configuration configbn = new Configuration();
                configbn.locale = getLocaleFromString("bn_BD");
                context.getResources().updateConfiguration(configbn, context.getResources().getDisplayMetrics());
                break;


            case "Czech":
                Locale.setDefault(getLocaleFromString("cs_CZ"));
                Configuration configcs = new Configuration();
                configcs.locale = getLocaleFromString("cs_CZ");
                context.getResources().updateConfiguration(configcs, context.getResources().getDisplayMetrics());
                break;
            case "Dutch":
                Locale.setDefault(getLocaleFromString("nl_NL"));
                Configuration confignl = new Configuration();
                confignl.locale = getLocaleFromString("nl_NL");
                context.getResources().updateConfiguration(confignl, context.getResources().getDisplayMetrics());
                break;

            case "Finnish":
                Locale.setDefault(getLocaleFromString("fi_FI"));
                Configuration configfi = new Configuration();
                configfi.locale = getLocaleFromString("fi_FI");
                context.getResources().updateConfiguration(configfi, context.getResources().getDisplayMetrics());
                break;


            case "Greek":
                Locale.setDefault(getLocaleFromString("el_GR"));
                Configuration configel = new Configuration();
                configel.locale = getLocaleFromString("el_GR");
                context.getResources().updateConfiguration(configel, context.getResources().getDisplayMetrics());
                break;
            case "Hindi":
                Locale.setDefault(getLocaleFromString("hi_IN"));
                Configuration confighi = new Configuration();
                confighi.locale = getLocaleFromString("hi_IN");
                context.getResources().updateConfiguration(confighi, context.getResources().getDisplayMetrics());
                break;

            case "Hungarian":
                Locale.setDefault(getLocaleFromString("hu_HU"));
                Configuration confighu = new Configuration();
                confighu.locale = getLocaleFromString("hu_HU");
                context.getResources().updateConfiguration(confighu, context.getResources().getDisplayMetrics());
                break;
            // Indonesian uses the older code "in", as Hebrew below uses "iw".
            case "Indonesian":
                Locale.setDefault(getLocaleFromString("in_ID"));
                Configuration configin = new Configuration();
                configin.locale = getLocaleFromString("in_ID");
                context.getResources().updateConfiguration(configin, context.getResources().getDisplayMetrics());
                break;

            case "Italian":
                Locale.setDefault(getLocaleFromString("it_IT"));
                Configuration configit = new Configuration();
                configit.locale = getLocaleFromString("it_IT");
                context.getResources().updateConfiguration(configit, context.getResources().getDisplayMetrics());
                break;


            case "Norwegian":
                Locale.setDefault(getLocaleFromString("no_NO"));
                Configuration configno = new Configuration();
                configno.locale = getLocaleFromString("no_NO");
                context.getResources().updateConfiguration(configno, context.getResources().getDisplayMetrics());
                break;
            case "Polish":
                Locale.setDefault(getLocaleFromString("pl_PL"));
                Configuration configpl = new Configuration();
                configpl.locale = getLocaleFromString("pl_PL");
                context.getResources().updateConfiguration(configpl, context.getResources().getDisplayMetrics());
                break;


            case "Portuguese":
            case "Portuguese (Portugal)":
                Locale.setDefault(getLocaleFromString("pt_PT"));
                Configuration configpt = new Configuration();
                configpt.locale = getLocaleFromString("pt_PT");
                context.getResources().updateConfiguration(configpt, context.getResources().getDisplayMetrics());
                break;

            case "Spanish":
                Locale.setDefault(getLocaleFromString("es_ES"));
                Configuration configes = new Configuration();
                configes.locale = getLocaleFromString("es_ES");
                context.getResources().updateConfiguration(configes, context.getResources().getDisplayMetrics());
                break;
            case "Swedish":
                Locale.setDefault(getLocaleFromString("sv_SE"));
                Configuration configsv = new Configuration();
                configsv.locale = getLocaleFromString("sv_SE");
                context.getResources().updateConfiguration(configsv, context.getResources().getDisplayMetrics());
                break;
            case "Tamil":
                Locale.setDefault(getLocaleFromString("ta_IN"));
                Configuration configta = new Configuration();
                configta.locale = getLocaleFromString("ta_IN");
                context.getResources().updateConfiguration(configta, context.getResources().getDisplayMetrics());
                break;
            case "Telugu":
                Locale.setDefault(getLocaleFromString("te_IN"));
                Configuration configte = new Configuration();
                configte.locale = getLocaleFromString("te_IN");
                context.getResources().updateConfiguration(configte, context.getResources().getDisplayMetrics());
                break;
            case "Thai":
                Locale th = new Locale("th");
                Locale.setDefault(th);
                Configuration configth = new Configuration();
                configth.locale = th;
                context.getResources().updateConfiguration(configth, context.getResources().getDisplayMetrics());
                break;
            case "Turkish":
                Locale.setDefault(getLocaleFromString("tr_TR"));
                Configuration configtr = new Configuration();
                configtr.locale = getLocaleFromString("tr_TR");
                context.getResources().updateConfiguration(configtr, context.getResources().getDisplayMetrics());
                break;
            // Only this case also shows a short toast and writes a debug log entry under TAG, both
            // before the locale changes.
            case "Azerbaijani":
                Toast.makeText(context, "case Azerbaijani", Toast.LENGTH_SHORT).show();
                Log.d(TAG, "localizationLang0:case Azerbaijani");
                Locale.setDefault(getLocaleFromString("az_AZ"));
                Configuration configaz = new Configuration();
                configaz.locale = getLocaleFromString("az_AZ");
                context.getResources().updateConfiguration(configaz, context.getResources().getDisplayMetrics());
                break;
            case "Burmese":
                Locale.setDefault(getLocaleFromString("my_MM"));
                Configuration configmy = new Configuration();
                configmy.locale = getLocaleFromString("my_MM");
                context.getResources().updateConfiguration(configmy, context.getResources().getDisplayMetrics());
                break;
            case "Georgian":
                Locale.setDefault(getLocaleFromString("ka_GE"));
                Configuration configka = new Configuration();
                configka.locale = getLocaleFromString("ka_GE");
                context.getResources().updateConfiguration(configka, context.getResources().getDisplayMetrics());
                break;
            case "Icelandic":
                Locale.setDefault(getLocaleFromString("is_IS"));
                Configuration configis = new Configuration();
                configis.locale = getLocaleFromString("is_IS");
                context.getResources().updateConfiguration(configis, context.getResources().getDisplayMetrics());
                break;
            case "Kyrgyz":
                Locale.setDefault(getLocaleFromString("ky_KG"));
                Configuration configky = new Configuration();
                configky.locale = getLocaleFromString("ky_KG");
                context.getResources().updateConfiguration(configky, context.getResources().getDisplayMetrics());
                break;
            case "Lao":
                Locale.setDefault(getLocaleFromString("lo_LA"));
                Configuration configlo = new Configuration();
                configlo.locale = getLocaleFromString("lo_LA");
                context.getResources().updateConfiguration(configlo, context.getResources().getDisplayMetrics());
                break;
            case "Macedonian":
                Locale.setDefault(getLocaleFromString("mk_MK"));
                Configuration configmk = new Configuration();
                configmk.locale = getLocaleFromString("mk_MK");
                context.getResources().updateConfiguration(configmk, context.getResources().getDisplayMetrics());
                break;
            case "Malay":
                Locale ms = new Locale("ms");
                Locale.setDefault(ms);
                Configuration configms = new Configuration();
                configms.locale = ms;
                context.getResources().updateConfiguration(configms, context.getResources().getDisplayMetrics());
                Intent i = new Intent();
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(i);
                break;
            case "Mongolian":
                Locale.setDefault(getLocaleFromString("mn_MN"));
                Configuration configmn = new Configuration();
                configmn.locale = getLocaleFromString("mn_MN");
                context.getResources().updateConfiguration(configmn, context.getResources().getDisplayMetrics());
                break;
            case "Nepali":
                Locale.setDefault(getLocaleFromString("ne_NP"));
                Configuration configne = new Configuration();
                configne.locale = getLocaleFromString("ne_NP");
                context.getResources().updateConfiguration(configne, context.getResources().getDisplayMetrics());
                break;
            case "Armenian":
                Locale.setDefault(getLocaleFromString("hy_AM"));
                Configuration confighy = new Configuration();
                confighy.locale = getLocaleFromString("hy_AM");
                context.getResources().updateConfiguration(confighy, context.getResources().getDisplayMetrics());
                break;
            case "Bulgarian":
                Locale bg = new Locale("bg");
                Locale.setDefault(bg);
                Configuration configbg = new Configuration();
                configbg.locale = bg;
                context.getResources().updateConfiguration(configbg, context.getResources().getDisplayMetrics());
                break;
            // Both spellings map to the language-only hr locale, with no country.
            case "Croatian":
            case "Croatian(bosnia)":
                Locale hr = new Locale("hr");
                Locale.setDefault(hr);
                Configuration confighr = new Configuration();
                confighr.locale = hr;
                context.getResources().updateConfiguration(confighr, context.getResources().getDisplayMetrics());
                break;
            case "Estonian":
                Locale et = new Locale("et");
                Locale.setDefault(et);
                Configuration configet = new Configuration();
                configet.locale = et;
                context.getResources().updateConfiguration(configet, context.getResources().getDisplayMetrics());
                break;
            case "Filipino":
                Locale filipino = new Locale("fil");
                Locale.setDefault(filipino);
                Configuration configfilipino = new Configuration();
                configfilipino.locale = filipino;
                context.getResources().updateConfiguration(configfilipino, context.getResources().getDisplayMetrics());
                break;
            // Same older-code convention as Indonesian: "iw" rather than "he".
            case "Hebrew":
                Locale.setDefault(getLocaleFromString("iw_IL"));
                Configuration configiw = new Configuration();
                configiw.locale = getLocaleFromString("iw_IL");
                context.getResources().updateConfiguration(configiw, context.getResources().getDisplayMetrics());
                break;


            case "Latvian":
                Locale lv = new Locale("lv");
                Locale.setDefault(lv);
                Configuration configlv = new Configuration();
                configlv.locale = lv;
                context.getResources().updateConfiguration(configlv, context.getResources().getDisplayMetrics());
                break;
            case "Lithuanian":
                Locale lt = new Locale("lt");
                Locale.setDefault(lt);
                Configuration configlt = new Configuration();
                configlt.locale = lt;
                context.getResources().updateConfiguration(configlt, context.getResources().getDisplayMetrics());
                break;


            case "Persian":
                Locale fa = new Locale("fa");
                Locale.setDefault(fa);
                Configuration configfa = new Configuration();
                configfa.locale = fa;
                context.getResources().updateConfiguration(configfa, context.getResources().getDisplayMetrics());
                break;


            case "Romanian":
                Locale ro = new Locale("ro");
                Locale.setDefault(ro);
                Configuration configro = new Configuration();
                configro.locale = ro;
                context.getResources().updateConfiguration(configro, context.getResources().getDisplayMetrics());
                break;

            case "Serbian":
                Locale sr = new Locale("sr");
                Locale.setDefault(sr);
                Configuration configsr = new Configuration();
                configsr.locale = sr;
                context.getResources().updateConfiguration(configsr, context.getResources().getDisplayMetrics());
                break;
            case "Slovak":
                Locale sk = new Locale("sk");
                Locale.setDefault(sk);
                Configuration configsk = new Configuration();
                configsk.locale = sk;
                context.getResources().updateConfiguration(configsk, context.getResources().getDisplayMetrics());
                break;
            case "Slovenian":
                Locale sl = new Locale("sl");
                Locale.setDefault(sl);
                Configuration configsl = new Configuration();
                configsl.locale = sl;
                context.getResources().updateConfiguration(configsl, context.getResources().getDisplayMetrics());
                break;


            // The closing cases all use the language-only form.
            case "Belarusian":
                Locale be = new Locale("be");
                Locale.setDefault(be);
                Configuration configbe = new Configuration();
                configbe.locale = be;
                context.getResources().updateConfiguration(configbe, context.getResources().getDisplayMetrics());
                break;
            case "Ukrainian":
                Locale uk = new Locale("uk");
                Locale.setDefault(uk);
                Configuration configuk = new Configuration();
                configuk.locale = uk;
                context.getResources().updateConfiguration(configuk, context.getResources().getDisplayMetrics());
                break;
            // Like every case, this one ends once the Resources are updated; views already drawn
            // keep their current text.
            case "Zulu":
                Locale zu = new Locale("zu");
                Locale.setDefault(zu);
                Configuration configzu = new Configuration();
                configzu.locale = zu;
                context.getResources().updateConfiguration(configzu, context.getResources().getDisplayMetrics());
                break;
        }
    }


}
