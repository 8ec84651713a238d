/*
 * Lets the user choose the tone the app keeps, from six preset radio buttons or a seventh that
 * stands for a ringtone chosen on the phone. onCreate applies the stored language, binds the
 * layout, loads a banner and restores the checked button and label from the preferences "tone_id",
 * "ringTitleKey" and "toneurl". It then hands each tone button and the Cancel and Save buttons to
 * ToneSelectClickListener with its own code. playTone owns the one MediaPlayer and replaces it on
 * each call; stopTone stops it and, when clapping is enabled, writes the clap preferences and
 * calls ServiceLauncher.start. Leaving by Back or the Up arrow runs stopTone, and onDestroy
 * releases the player.
 */
package com.norlafen.antitheft.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.norlafen.antitheft.R;
import com.norlafen.antitheft.services.VoiceDetectService;

import ads.AdBannerHelper;

import app.ads.AdBannerBuilder;

import base.BaseActivity;

import binding.ActivityRingToneBinding;

import util.PrefManager;

import java.util.Locale;

import launcher.ServiceLauncher;

import kotlin.jvm.internal.Intrinsics;

import app.listeners.ActivityResultHandler;
import app.listeners.ToneSelectClickListener;

public final class RingToneActivity extends BaseActivity {
    public static final int DEFAULT_VALUE;
    /**
     * Holds the views checked in onCreate. It is null until onCreate succeeds and null again after
     * onDestroy, which is why every read of it tests for null first.
     */
    public ActivityRingToneBinding binding;
    /**
     * The seven radio button fields are copies of binding.radio1 to radio7 taken in onCreate, so
     * they keep referring to those views even after onDestroy clears binding.
     */
    public RadioButton toneButton1;
    public RadioButton toneButton2;
    public RadioButton toneButton3;
    public RadioButton toneButton4;
    public RadioButton toneButton5;
    public RadioButton toneButton6;
    public RadioButton radioTone7;
    /**
     * The single preview player. playTone stops and releases it before replacing it, stopTone only
     * stops it, and onDestroy releases it. It is null before the first preview and whenever
     * MediaPlayer.create failed.
     */
    public MediaPlayer mediaPlayer;
    /**
     * playTone sets this to false on every call.
     */
    public boolean isPlaying;
    /**
     * Title of the selected tone as kept under "ringTitleKey"; starts empty.
     */
    public String selectedTitle = "";
    public int selectedToneIndex;
    /**
     * Assigned in onCreate. getAnalytics throws while it is still null.
     */
    public FirebaseAnalytics analytics;
    public SharedPreferences languagePreferences;
    public String languageCode = "";
    /**
     * Created in the constructor rather than on demand, so the launcher already exists when
     * onCreate runs. It is paired with an ActivityResultHandler built from this activity and code
     * 21.
     */
    public final ActivityResultLauncher<Intent> resultLauncher;

    static {
        DEFAULT_VALUE = 0;
    }

    public RingToneActivity() {
        ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult();
        this.resultLauncher = registerForResult(new ActivityResultHandler(this, 21), contract);
    }

    @Override
    public final void onBackPressed() {
        // super runs first so that the overridePendingTransition call below applies to the close
        // it starts. finish only schedules the close, so stopTone still runs during this same
        // call.
        super.onBackPressed();
        stopTone();
        // overridePendingTransition affects only the transition started just before it, so it has
        // to come after super.onBackPressed to fade this screen out.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    // Stops the preview tone and turns clap detection back on when it was enabled.
    public final void stopTone() {
        if (mediaPlayer != null) {
            // The player is only stopped here, not released. It stays allocated until playTone
            // replaces it or onDestroy releases it. A stopped MediaPlayer would need preparing
            // again before start, and playTone avoids that by always creating a new one.
            mediaPlayer.stop();
        }
        // Reads a static flag on ClapToFindPhoneActivity. When it is false, nothing else happens
        // and the clap preferences are left as they were.
        if (ClapToFindPhoneActivity.isClapEnabled) {
            // The same setting is written under two keys, a boolean and the string "true". Both
            // are in place before ServiceLauncher.start is called.
            PrefManager.putBoolean(this, "is_clap_shared_preference", Boolean.TRUE);
            PrefManager.putString(this, "enable_preference", "true");
            int flag = VoiceDetectService.DEFAULT_FLAG;
            ServiceLauncher.start(this);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        View saveButton;
        View cancelButton;
        super.onCreate(bundle);
        // The language preferences are read and the locale is applied before the layout is
        // inflated, so views built from resources get strings in the stored language. For example,
        // a stored code "fr" gives Locale.forLanguageTag("fr"), and the French resources are used
        // if the app has them.
        this.languagePreferences = getSharedPreferences("Languages", MODE_PRIVATE);
        this.languagePreferences.getString("languageName", "");
        this.languagePreferences.getString("languageName", "");
        this.languageCode = this.languagePreferences.getString("languageCode", "");
        this.languagePreferences.getInt("checkedItem", 0);
        Locale locale = Locale.forLanguageTag(this.languageCode);
        Configuration configuration = getResources().getConfiguration();
        configuration.locale = locale;
        // updateConfiguration changes this activity's Resources in place. Only resources read
        // after this call see the new locale.
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
        // Inflated with no parent and attached later through setContentView. Each required view is
        // checked in turn, and missingId always holds the id of the current check. A null result skips all
        // remaining steps and reaches the exception at the end of the method, which names that id.
        View rootView = getLayoutInflater().inflate(R.layout.activity_ring_tone, null, false);
        int missingId = R.id.adNativeRingtone;
        FrameLayout adNativeRingtone = (FrameLayout) rootView.findViewById(R.id.adNativeRingtone);
        if (adNativeRingtone != null) {
            missingId = R.id.btn_cancel;
            Button btnCancel = (Button) rootView.findViewById(R.id.btn_cancel);
            if (btnCancel != null) {
                missingId = R.id.btn_save;
                Button btnSave = (Button) rootView.findViewById(R.id.btn_save);
                if (btnSave != null) {
                    missingId = R.id.llbutton;
                    LinearLayout llbutton = (LinearLayout) rootView.findViewById(R.id.llbutton);
                    if (llbutton != null) {
                        missingId = R.id.nested_scroll_view;
                        NestedScrollView nestedScrollView = (NestedScrollView) rootView.findViewById(R.id.nested_scroll_view);
                        if (nestedScrollView != null) {
                            missingId = R.id.radio1;
                            RadioButton radio1 = (RadioButton) rootView.findViewById(R.id.radio1);
                            if (radio1 != null) {
                                missingId = R.id.radio2;
                                RadioButton radio2 = (RadioButton) rootView.findViewById(R.id.radio2);
                                if (radio2 != null) {
                                    missingId = R.id.radio3;
                                    RadioButton radio3 = (RadioButton) rootView.findViewById(R.id.radio3);
                                    if (radio3 != null) {
                                        missingId = R.id.radio4;
                                        RadioButton radio4 = (RadioButton) rootView.findViewById(R.id.radio4);
                                        if (radio4 != null) {
                                            missingId = R.id.radio5;
                                            RadioButton radio5 = (RadioButton) rootView.findViewById(R.id.radio5);
                                            if (radio5 != null) {
                                                missingId = R.id.radio6;
                                                RadioButton radio6 = (RadioButton) rootView.findViewById(R.id.radio6);
                                                if (radio6 != null) {
                                                    missingId = R.id.radio7;
                                                    RadioButton radio7 = (RadioButton) rootView.findViewById(R.id.radio7);
                                                    if (radio7 != null) {
                                                        missingId = R.id.radioGroup;
                                                        RadioGroup radioGroup = (RadioGroup) rootView.findViewById(R.id.radioGroup);
                                                        if (radioGroup != null) {
                                                            missingId = R.id.textLabel;
                                                            TextView textLabel = (TextView) rootView.findViewById(R.id.textLabel);
                                                            if (textLabel != null) {
                                                                missingId = R.id.toolbarmain;
                                                                Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbarmain);
                                                                if (toolbar != null) {
                                                                    missingId = R.id.tv_tone;
                                                                    TextView tvTone = (TextView) rootView.findViewById(R.id.tv_tone);
                                                                    if (tvTone != null) {
                                                                        // The binding keeps the root, the ad container, the
                                                                        // two buttons, the seven radio buttons and tv_tone,
                                                                        // each taken from the lookups above, so none of them
                                                                        // is null here.
                                                                        this.binding = new ActivityRingToneBinding((ConstraintLayout) rootView, adNativeRingtone, btnCancel, btnSave, radio1, radio2, radio3, radio4, radio5, radio6, radio7, tvTone);
                                                                        // The inflated root becomes the content view. Views
                                                                        // found on rootView and views found later through
                                                                        // findViewById are therefore the same objects.
                                                                        setContentView((ConstraintLayout) rootView);
                                                                        // This is the same view as adNativeRingtone, looked up
                                                                        // again after setContentView. It hosts the banner
                                                                        // whose ad unit comes from the
                                                                        // admob_banner_collapsable string.
                                                                        AdBannerBuilder bannerBuilder = AdBannerHelper.createBanner(this, findViewById(R.id.adNativeRingtone), getString(R.string.admob_banner_collapsable));
                                                                        bannerBuilder.collapsible = false;
                                                                        bannerBuilder.backgroundColor = "#000000";
                                                                        bannerBuilder.position = 2;
                                                                        bannerBuilder.load();
                                                                        // Set here so getAnalytics can be called from this
                                                                        // point on.
                                                                        this.analytics = FirebaseAnalytics.getInstance(this);
                                                                        // The toolbar has to be installed as the support
                                                                        // action bar before getSupportActionBar can return
                                                                        // it for the Up arrow setup below.
                                                                        setSupportActionBar(toolbar);
                                                                        // getSupportActionBar can return null, so each call
                                                                        // is checked on its own. Without an action bar, both
                                                                        // the Up arrow and the display options are skipped.
                                                                        ActionBar actionBar = getSupportActionBar();
                                                                        if (actionBar != null) {
                                                                            actionBar.setDisplayHomeAsUpEnabled(true);
                                                                        }
                                                                        ActionBar supportActionBar = getSupportActionBar();
                                                                        if (supportActionBar != null) {
                                                                            supportActionBar.setDisplayShowHomeEnabled(true);
                                                                        }
                                                                        // binding was assigned a few lines above, so each
                                                                        // tone field here receives its radio button rather
                                                                        // than null.
                                                                        ActivityRingToneBinding ringToneBinding = this.binding;
                                                                        this.toneButton1 = ringToneBinding != null ? ringToneBinding.radio1 : null;
                                                                        this.toneButton2 = ringToneBinding != null ? ringToneBinding.radio2 : null;
                                                                        this.toneButton3 = ringToneBinding != null ? ringToneBinding.radio3 : null;
                                                                        this.toneButton4 = ringToneBinding != null ? ringToneBinding.radio4 : null;
                                                                        this.toneButton5 = ringToneBinding != null ? ringToneBinding.radio5 : null;
                                                                        this.toneButton6 = ringToneBinding != null ? ringToneBinding.radio6 : null;
                                                                        this.radioTone7 = ringToneBinding != null ? ringToneBinding.radio7 : null;
                                                                        // A new instance starts with selectedTitle equal to
                                                                        // "", so on first creation this always loads the
                                                                        // title from the preferences file named after the
                                                                        // package. getString's default of null means a
                                                                        // missing key leaves selectedTitle null, and
                                                                        // TextView shows null as empty text.
                                                                        if (Intrinsics.areEqual(this.selectedTitle, "")) {
                                                                            Context applicationContext = getApplicationContext();
                                                                            this.selectedTitle = applicationContext != null ? applicationContext.getSharedPreferences(applicationContext.getPackageName(), MODE_PRIVATE).getString("ringTitleKey", null) : null;
                                                                            TextView toneText = binding != null ? binding.tvTone : null;
                                                                            if (toneText != null) {
                                                                                toneText.setText(this.selectedTitle);
                                                                            }
                                                                        }
                                                                        // PrefManager.getInt is called again for each test,
                                                                        // so the key is read up to seven times. The values 1
                                                                        // to 6 check the matching preset button, 5555
                                                                        // selects button 7, and any other value takes the
                                                                        // last branch. For example, a stored 4 fails the
                                                                        // tests for 1, 2 and 3 and checks only toneButton4.
                                                                        if (PrefManager.getInt(getApplicationContext(), "tone_id") == 1) {
                                                                            if (toneButton1 != null) {
                                                                                toneButton1.setChecked(true);
                                                                            }
                                                                        } else if (PrefManager.getInt(getApplicationContext(), "tone_id") == 2) {
                                                                            if (toneButton2 != null) {
                                                                                toneButton2.setChecked(true);
                                                                            }
                                                                        } else if (PrefManager.getInt(getApplicationContext(), "tone_id") == 3) {
                                                                            if (toneButton3 != null) {
                                                                                toneButton3.setChecked(true);
                                                                            }
                                                                        } else if (PrefManager.getInt(getApplicationContext(), "tone_id") == 4) {
                                                                            if (toneButton4 != null) {
                                                                                toneButton4.setChecked(true);
                                                                            }
                                                                        } else if (PrefManager.getInt(getApplicationContext(), "tone_id") == 5) {
                                                                            if (toneButton5 != null) {
                                                                                toneButton5.setChecked(true);
                                                                            }
                                                                        } else if (PrefManager.getInt(getApplicationContext(), "tone_id") == 6) {
                                                                            if (toneButton6 != null) {
                                                                                toneButton6.setChecked(true);
                                                                            }
                                                                        } else if (PrefManager.getInt(getApplicationContext(), "tone_id") == 5555) {
                                                                            // A custom ringtone picked from the system
                                                                            // The six preset buttons are unchecked explicitly
                                                                            // before button 7 is checked, so only button 7 shows
                                                                            // as selected.
                                                                            if (toneButton1 != null) {
                                                                                toneButton1.setChecked(false);
                                                                            }
                                                                            if (toneButton2 != null) {
                                                                                toneButton2.setChecked(false);
                                                                            }
                                                                            if (toneButton3 != null) {
                                                                                toneButton3.setChecked(false);
                                                                            }
                                                                            if (toneButton4 != null) {
                                                                                toneButton4.setChecked(false);
                                                                            }
                                                                            if (toneButton5 != null) {
                                                                                toneButton5.setChecked(false);
                                                                            }
                                                                            if (toneButton6 != null) {
                                                                                toneButton6.setChecked(false);
                                                                            }
                                                                            if (radioTone7 != null) {
                                                                                radioTone7.setChecked(true);
                                                                            }
                                                                            // The title shown comes from the ringtone at the
                                                                            // stored "toneurl", not from "ringTitleKey", so it
                                                                            // follows the system's name for that sound. When that
                                                                            // sound no longer opens, the saved title stays.
                                                                            Ringtone ringtone = RingtoneManager.getRingtone(this, Uri.parse(PrefManager.getString(this, "toneurl")));
                                                                            // getTitle(this) returns the system's display name
                                                                            // for the sound. When getRingtone returns null, the
                                                                            // stored selectedTitle is shown instead.
                                                                            String title = ringtone != null ? ringtone.getTitle(this) : this.selectedTitle;
                                                                            TextView toneText = binding != null ? binding.tvTone : null;
                                                                            if (toneText != null) {
                                                                                toneText.setText(title);
                                                                            }
                                                                        } else {
                                                                            // Covers every value other than 1 to 6 and 5555.
                                                                            // Button 1 is checked, and the tone_one string
                                                                            // becomes both selectedTitle and the stored
                                                                            // "ringTitleKey", so later visits load that title.
                                                                            // The label keeps whatever text it was given from
                                                                            // preferences above.
                                                                            if (toneButton1 != null) {
                                                                                toneButton1.setChecked(true);
                                                                            }
                                                                            String defaultTitle = getString(R.string.tone_one);
                                                                            this.selectedTitle = defaultTitle;
                                                                            Context applicationContext = getApplicationContext();
                                                                            if (applicationContext != null) {
                                                                                SharedPreferences titlePreferences = applicationContext.getSharedPreferences(applicationContext.getPackageName(), MODE_PRIVATE);
                                                                                SharedPreferences.Editor editor = titlePreferences.edit();
                                                                                editor.putString("ringTitleKey", defaultTitle);
                                                                                // apply writes to disk in the background, but the
                                                                                // in-memory preferences return the new title at
                                                                                // once.
                                                                                editor.apply();
                                                                            }
                                                                        }
                                                                        if (toneButton1 != null) {
                                                                            // Each tone button gets its own listener with a
                                                                            // distinct code, 2 to 8 in button order, and Cancel
                                                                            // and Save below take 0 and 1. One listener class
                                                                            // therefore serves all nine views, told apart by
                                                                            // that code.
                                                                            toneButton1.setOnClickListener(new ToneSelectClickListener(this, 2));
                                                                        }
                                                                        if (toneButton2 != null) {
                                                                            toneButton2.setOnClickListener(new ToneSelectClickListener(this, 3));
                                                                        }
                                                                        if (toneButton3 != null) {
                                                                            toneButton3.setOnClickListener(new ToneSelectClickListener(this, 4));
                                                                        }
                                                                        if (toneButton4 != null) {
                                                                            toneButton4.setOnClickListener(new ToneSelectClickListener(this, 5));
                                                                        }
                                                                        if (toneButton5 != null) {
                                                                            toneButton5.setOnClickListener(new ToneSelectClickListener(this, 6));
                                                                        }
                                                                        if (toneButton6 != null) {
                                                                            toneButton6.setOnClickListener(new ToneSelectClickListener(this, 7));
                                                                        }
                                                                        if (radioTone7 != null) {
                                                                            radioTone7.setOnClickListener(new ToneSelectClickListener(this, 8));
                                                                        }
                                                                        ActivityRingToneBinding cancelBinding = this.binding;
                                                                        // cancelButton is assigned inside the condition. The
                                                                        // listener is set only when binding and btnCancel
                                                                        // are both non-null.
                                                                        if (!(cancelBinding == null || (cancelButton = cancelBinding.btnCancel) == null)) {
                                                                            cancelButton.setOnClickListener(new ToneSelectClickListener(this, 0));
                                                                        }
                                                                        ActivityRingToneBinding saveBinding = this.binding;
                                                                        if (saveBinding != null && (saveButton = saveBinding.btnSave) != null) {
                                                                            saveButton.setOnClickListener(new ToneSelectClickListener(this, 1));
                                                                            // This return, and the one after it, end the
                                                                            // successful path. Without them, control would fall
                                                                            // through to the exception at the end of the method.
                                                                            return;
                                                                        }
                                                                        // Reached when binding or btnSave is null. It still
                                                                        // returns before the missing-view exception.
                                                                        return;
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required view check yields null. The message names the resource for
        // the id held in missingId at that moment.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }

    public final FirebaseAnalytics getAnalytics() {
        // Returns the instance set in onCreate. Before that, throw null raises a
        // NullPointerException.
        FirebaseAnalytics firebaseAnalytics = this.analytics;
        if (firebaseAnalytics != null) {
            return firebaseAnalytics;
        }
        throw null;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // android.R.id.home is the Up arrow enabled in onCreate. onBackPressed already calls
        // stopTone, so the call after it stops the player a second time and runs the clap branch
        // again.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
            stopTone();
        }
        // The superclass result is returned for every item, home included.
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * resId must be a raw resource id for MediaPlayer.create. Any previous player is stopped and released
     * before it is replaced. create returns null when the resource cannot be prepared; then
     * nothing plays and mediaPlayer becomes null.
     */
    public final void playTone(int resId) {
        // A built-in tone replaces a ringtone picked from the phone as the choice Save stores.
        this.isPlaying = false;
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        // MediaPlayer.create returns a player that is already prepared, so start can follow
        // directly without a prepare call.
        this.mediaPlayer = MediaPlayer.create(getApplicationContext(), resId);
        if (mediaPlayer != null) {
            // Looping is left at its default of off, so the tone plays through once.
            mediaPlayer.start();
        }
    }

    @Override
    public final void onDestroy() {
        // Clearing the binding drops its view references after destroy. Every read of binding in
        // this class checks for null. The last preview player is released with the screen.
        super.onDestroy();
        this.binding = null;
        if (this.mediaPlayer != null) {
            this.mediaPlayer.release();
        }
    }
}
