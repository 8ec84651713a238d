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

/**
 * Screen for choosing among seven tone options and previewing them with a MediaPlayer. The choice
 * is kept under "tone_id" and "toneurl", and the title under "ringTitleKey".
 */
public final class RingToneActivity extends BaseActivity {
    public static final int DEFAULT_VALUE;
    public ActivityRingToneBinding binding;
    public RadioButton toneButton1;
    public RadioButton toneButton2;
    public RadioButton toneButton3;
    public RadioButton toneButton4;
    public RadioButton toneButton5;
    public RadioButton toneButton6;
    public RadioButton radioTone7;
    public MediaPlayer mediaPlayer;
    public boolean isPlaying;
    /**
     * Title of the selected tone as kept under "ringTitleKey"; starts empty.
     */
    public String selectedTitle = "";
    public int selectedToneIndex;
    public FirebaseAnalytics analytics;
    public SharedPreferences languagePreferences;
    public String languageCode = "";
    public final ActivityResultLauncher<Intent> resultLauncher;

    static {
        DEFAULT_VALUE = 0;
    }

    public RingToneActivity() {
        ActivityResultContracts.StartActivityForResult obj = new ActivityResultContracts.StartActivityForResult();
        // Registered during construction, so the launcher exists before onCreate runs and stays
        // the same object for the life of this instance.
        this.resultLauncher = registerForResult(new ActivityResultHandler(this, 21), obj);
    }

    @Override
    public final void onBackPressed() {
        // Default back handling runs first; stopTone still runs afterwards, so the preview stops
        // and clap detection is restored while the activity finishes.
        super.onBackPressed();
        stopTone();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    // Stops the preview tone and turns clap detection back on when it was enabled.
    public final void stopTone() {
        MediaPlayer mediaPlayer = this.mediaPlayer;
        if (mediaPlayer != null) {
            // When no tone has been previewed yet there is no player, and only the clap part below
            // runs.
            mediaPlayer.stop();
        }
        // isClapEnabled is static, so it is shared by every instance in the process. Both
        // preference flags are written before the service is started.
        if (ClapToFindPhoneActivity.isClapEnabled) {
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
        // The saved "languageCode" is applied to the resources before the layout is inflated, so
        // the inflated views get their strings from that locale.
        this.languagePreferences = getSharedPreferences("Languages", 0);
        this.languagePreferences.getString("languageName", "");
        SharedPreferences sharedPreferences = this.languagePreferences;
        sharedPreferences.getString("languageName", "");
        String string = sharedPreferences.getString("languageCode", "");
        this.languageCode = string;
        SharedPreferences sharedPreferences2 = this.languagePreferences;
        sharedPreferences2.getInt("checkedItem", 0);
        Locale locale = Locale.forLanguageTag(this.languageCode);
        Configuration configuration = getResources().getConfiguration();
        configuration.locale = locale;
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
        // Inflated with no parent and attached later through setContentView. Each required view is
        // checked in turn, and i always holds the id of the current check. A null result skips all
        // remaining steps and reaches the exception at the end of the method, which names that id.
        View inflate = getLayoutInflater().inflate(R.layout.activity_ring_tone, null, false);
        int i = R.id.adNativeRingtone;
        FrameLayout frameLayout = (FrameLayout) inflate.findViewById(R.id.adNativeRingtone);
        if (frameLayout != null) {
            i = R.id.btn_cancel;
            Button button = (Button) inflate.findViewById(R.id.btn_cancel);
            if (button != null) {
                i = R.id.btn_save;
                Button button2 = (Button) inflate.findViewById(R.id.btn_save);
                if (button2 != null) {
                    i = R.id.llbutton;
                    LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.llbutton);
                    if (linearLayout != null) {
                        i = R.id.nested_scroll_view;
                        NestedScrollView nestedScrollView = (NestedScrollView) inflate.findViewById(R.id.nested_scroll_view);
                        if (nestedScrollView != null) {
                            i = R.id.radio1;
                            RadioButton radioButton = (RadioButton) inflate.findViewById(R.id.radio1);
                            if (radioButton != null) {
                                i = R.id.radio2;
                                RadioButton radioButton2 = (RadioButton) inflate.findViewById(R.id.radio2);
                                if (radioButton2 != null) {
                                    i = R.id.radio3;
                                    RadioButton radioButton3 = (RadioButton) inflate.findViewById(R.id.radio3);
                                    if (radioButton3 != null) {
                                        i = R.id.radio4;
                                        RadioButton radioButton4 = (RadioButton) inflate.findViewById(R.id.radio4);
                                        if (radioButton4 != null) {
                                            i = R.id.radio5;
                                            RadioButton radioButton5 = (RadioButton) inflate.findViewById(R.id.radio5);
                                            if (radioButton5 != null) {
                                                i = R.id.radio6;
                                                RadioButton radioButton6 = (RadioButton) inflate.findViewById(R.id.radio6);
                                                if (radioButton6 != null) {
                                                    i = R.id.radio7;
                                                    RadioButton radioButton7 = (RadioButton) inflate.findViewById(R.id.radio7);
                                                    if (radioButton7 != null) {
                                                        i = R.id.radioGroup;
                                                        RadioGroup radioGroup = (RadioGroup) inflate.findViewById(R.id.radioGroup);
                                                        if (radioGroup != null) {
                                                            i = R.id.textLabel;
                                                            TextView textView = (TextView) inflate.findViewById(R.id.textLabel);
                                                            if (textView != null) {
                                                                i = R.id.toolbarmain;
                                                                Toolbar toolbar = (Toolbar) inflate.findViewById(R.id.toolbarmain);
                                                                if (toolbar != null) {
                                                                    i = R.id.tv_tone;
                                                                    TextView textView2 = (TextView) inflate.findViewById(R.id.tv_tone);
                                                                    if (textView2 != null) {
                                                                        // llbutton, nested_scroll_view, radioGroup,
                                                                        // textLabel and toolbarmain must be present, but
                                                                        // they are not kept in the binding.
                                                                        this.binding = new ActivityRingToneBinding((ConstraintLayout) inflate, frameLayout, button, button2, radioButton, radioButton2, radioButton3, radioButton4, radioButton5, radioButton6, radioButton7, textView2);
                                                                        setContentView((ConstraintLayout) inflate);
                                                                        // This is the same view as frameLayout, looked up
                                                                        // again after setContentView. It hosts the banner
                                                                        // whose ad unit comes from the
                                                                        // admob_banner_collapsable string.
                                                                        View findViewById = findViewById(R.id.adNativeRingtone);
                                                                        FrameLayout frameLayout2 = (FrameLayout) findViewById;
                                                                        String string2 = getString(R.string.admob_banner_collapsable);
                                                                        AdBannerBuilder bannerBuilder = AdBannerHelper.createBanner(this, frameLayout2, string2);
                                                                        bannerBuilder.collapsible = false;
                                                                        bannerBuilder.backgroundColor = "#000000";
                                                                        bannerBuilder.position = 2;
                                                                        bannerBuilder.load();
                                                                        FirebaseAnalytics instance = FirebaseAnalytics.getInstance(this);
                                                                        this.analytics = instance;
                                                                        setSupportActionBar(toolbar);
                                                                        // getSupportActionBar can return null, so each call
                                                                        // is checked on its own. Without an action bar, both
                                                                        // the Up arrow and the display options are skipped.
                                                                        ActionBar actionBar = getSupportActionBar();
                                                                        if (actionBar != null) {
                                                                            actionBar.setDisplayHomeAsUpEnabled(true);
                                                                        }
                                                                        ActionBar actionBar2 = getSupportActionBar();
                                                                        if (actionBar2 != null) {
                                                                            actionBar2.setDisplayShowHomeEnabled(true);
                                                                        }
                                                                        ActivityRingToneBinding ringToneBinding = this.binding;
                                                                        // These are copied out of the binding. The fields
                                                                        // keep the buttons even after onDestroy clears
                                                                        // binding.
                                                                        this.toneButton1 = ringToneBinding != null ? ringToneBinding.radio1 : null;
                                                                        this.toneButton2 = ringToneBinding != null ? ringToneBinding.radio2 : null;
                                                                        this.toneButton3 = ringToneBinding != null ? ringToneBinding.radio3 : null;
                                                                        this.toneButton4 = ringToneBinding != null ? ringToneBinding.radio4 : null;
                                                                        this.toneButton5 = ringToneBinding != null ? ringToneBinding.radio5 : null;
                                                                        this.toneButton6 = ringToneBinding != null ? ringToneBinding.radio6 : null;
                                                                        this.radioTone7 = ringToneBinding != null ? ringToneBinding.radio7 : null;
                                                                        if (Intrinsics.areEqual(this.selectedTitle, "")) {
                                                                            Context applicationContext = getApplicationContext();
                                                                            // Read from the preferences file named after the
                                                                            // package. It stays null when there is no
                                                                            // application context or no saved title, and setText
                                                                            // then receives null.
                                                                            this.selectedTitle = applicationContext != null ? applicationContext.getSharedPreferences(applicationContext.getPackageName(), 0).getString("ringTitleKey", null) : null;
                                                                            ActivityRingToneBinding ringToneBinding2 = this.binding;
                                                                            TextView textView3 = ringToneBinding2 != null ? ringToneBinding2.tvTone : null;
                                                                            if (textView3 != null) {
                                                                                textView3.setText(this.selectedTitle);
                                                                            }
                                                                        }
                                                                        // tone_id picks the checked button. Values 1 to 6
                                                                        // check buttons 1 to 6, and 5555 checks button 7.
                                                                        // Any other value, 7 included, falls to the last
                                                                        // branch, which checks tone 1 and saves its title
                                                                        // without changing tone_id. The value is read again
                                                                        // for each comparison.
                                                                        if (PrefManager.getInt(getApplicationContext(), "tone_id") == 1) {
                                                                            RadioButton radioButton8 = this.toneButton1;
                                                                            if (radioButton8 != null) {
                                                                                radioButton8.setChecked(true);
                                                                            }
                                                                        } else if (PrefManager.getInt(getApplicationContext(), "tone_id") == 2) {
                                                                            RadioButton radioButton9 = this.toneButton2;
                                                                            if (radioButton9 != null) {
                                                                                radioButton9.setChecked(true);
                                                                            }
                                                                        } else if (PrefManager.getInt(getApplicationContext(), "tone_id") == 3) {
                                                                            RadioButton radioButton10 = this.toneButton3;
                                                                            if (radioButton10 != null) {
                                                                                radioButton10.setChecked(true);
                                                                            }
                                                                        } else if (PrefManager.getInt(getApplicationContext(), "tone_id") == 4) {
                                                                            RadioButton radioButton11 = this.toneButton4;
                                                                            if (radioButton11 != null) {
                                                                                radioButton11.setChecked(true);
                                                                            }
                                                                        } else if (PrefManager.getInt(getApplicationContext(), "tone_id") == 5) {
                                                                            RadioButton radioButton12 = this.toneButton5;
                                                                            if (radioButton12 != null) {
                                                                                radioButton12.setChecked(true);
                                                                            }
                                                                        } else if (PrefManager.getInt(getApplicationContext(), "tone_id") == 6) {
                                                                            RadioButton radioButton13 = this.toneButton6;
                                                                            if (radioButton13 != null) {
                                                                                radioButton13.setChecked(true);
                                                                            }
                                                                        } else if (PrefManager.getInt(getApplicationContext(), "tone_id") == 5555) {
                                                                            // A custom ringtone picked from the system
                                                                            RadioButton radioButton14 = this.toneButton1;
                                                                            // The six preset buttons are unchecked explicitly
                                                                            // before button 7 is checked, so only button 7 shows
                                                                            // as selected.
                                                                            if (radioButton14 != null) {
                                                                                radioButton14.setChecked(false);
                                                                            }
                                                                            RadioButton radioButton15 = this.toneButton2;
                                                                            if (radioButton15 != null) {
                                                                                radioButton15.setChecked(false);
                                                                            }
                                                                            RadioButton radioButton16 = this.toneButton3;
                                                                            if (radioButton16 != null) {
                                                                                radioButton16.setChecked(false);
                                                                            }
                                                                            RadioButton radioButton17 = this.toneButton4;
                                                                            if (radioButton17 != null) {
                                                                                radioButton17.setChecked(false);
                                                                            }
                                                                            RadioButton radioButton18 = this.toneButton5;
                                                                            if (radioButton18 != null) {
                                                                                radioButton18.setChecked(false);
                                                                            }
                                                                            RadioButton radioButton19 = this.toneButton6;
                                                                            if (radioButton19 != null) {
                                                                                radioButton19.setChecked(false);
                                                                            }
                                                                            RadioButton radioButton20 = this.radioTone7;
                                                                            if (radioButton20 != null) {
                                                                                radioButton20.setChecked(true);
                                                                            }
                                                                            // The title shown comes from the ringtone at the
                                                                            // stored "toneurl", not from "ringTitleKey", so it
                                                                            // follows the system's name for that sound. When that
                                                                            // sound no longer opens, the saved title stays.
                                                                            Ringtone ringtone = RingtoneManager.getRingtone(this, Uri.parse(PrefManager.getString(this, "toneurl")));
                                                                            String title = ringtone != null ? ringtone.getTitle(this) : this.selectedTitle;
                                                                            ActivityRingToneBinding ringToneBinding3 = this.binding;
                                                                            TextView textView4 = ringToneBinding3 != null ? ringToneBinding3.tvTone : null;
                                                                            if (textView4 != null) {
                                                                                textView4.setText(title);
                                                                            }
                                                                        } else {
                                                                            RadioButton radioButton21 = this.toneButton1;
                                                                            if (radioButton21 != null) {
                                                                                radioButton21.setChecked(true);
                                                                            }
                                                                            // apply() updates the in-memory preferences at once
                                                                            // and writes to disk in the background.
                                                                            String string3 = getString(R.string.tone_one);
                                                                            this.selectedTitle = string3;
                                                                            Context applicationContext2 = getApplicationContext();
                                                                            if (applicationContext2 != null) {
                                                                                SharedPreferences sharedPreferences3 = applicationContext2.getSharedPreferences(applicationContext2.getPackageName(), 0);
                                                                                SharedPreferences.Editor edit = sharedPreferences3.edit();
                                                                                edit.putString("ringTitleKey", string3);
                                                                                edit.apply();
                                                                            }
                                                                        }
                                                                        // Buttons 1 to 7 get codes 2 to 8, cancel gets 0 and
                                                                        // save gets 1, all on the same listener class.
                                                                        RadioButton radioButton22 = this.toneButton1;
                                                                        if (radioButton22 != null) {
                                                                            radioButton22.setOnClickListener(new ToneSelectClickListener(this, 2));
                                                                        }
                                                                        RadioButton radioButton23 = this.toneButton2;
                                                                        if (radioButton23 != null) {
                                                                            radioButton23.setOnClickListener(new ToneSelectClickListener(this, 3));
                                                                        }
                                                                        RadioButton radioButton24 = this.toneButton3;
                                                                        if (radioButton24 != null) {
                                                                            radioButton24.setOnClickListener(new ToneSelectClickListener(this, 4));
                                                                        }
                                                                        RadioButton radioButton25 = this.toneButton4;
                                                                        if (radioButton25 != null) {
                                                                            radioButton25.setOnClickListener(new ToneSelectClickListener(this, 5));
                                                                        }
                                                                        RadioButton radioButton26 = this.toneButton5;
                                                                        if (radioButton26 != null) {
                                                                            radioButton26.setOnClickListener(new ToneSelectClickListener(this, 6));
                                                                        }
                                                                        RadioButton radioButton27 = this.toneButton6;
                                                                        if (radioButton27 != null) {
                                                                            radioButton27.setOnClickListener(new ToneSelectClickListener(this, 7));
                                                                        }
                                                                        RadioButton radioButton28 = this.radioTone7;
                                                                        if (radioButton28 != null) {
                                                                            radioButton28.setOnClickListener(new ToneSelectClickListener(this, 8));
                                                                        }
                                                                        ActivityRingToneBinding ringToneBinding4 = this.binding;
                                                                        // Cancel and save are wired last. If the binding or
                                                                        // either button is absent, onCreate returns without
                                                                        // that listener.
                                                                        if (!(ringToneBinding4 == null || (cancelButton = ringToneBinding4.btnCancel) == null)) {
                                                                            cancelButton.setOnClickListener(new ToneSelectClickListener(this, 0));
                                                                        }
                                                                        ActivityRingToneBinding ringToneBinding5 = this.binding;
                                                                        if (ringToneBinding5 != null && (saveButton = ringToneBinding5.btnSave) != null) {
                                                                            saveButton.setOnClickListener(new ToneSelectClickListener(this, 1));
                                                                            return;
                                                                        }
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
        // the id held in i at that moment.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    /**
     * Throws NullPointerException when called before onCreate has assigned analytics.
     */
    public final FirebaseAnalytics getAnalytics() {
        FirebaseAnalytics firebaseAnalytics = this.analytics;
        if (firebaseAnalytics != null) {
            return firebaseAnalytics;
        }
        throw null;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // 16908332 is android.R.id.home, the Up arrow. It goes through onBackPressed, which
        // already calls stopTone, before stopTone is called here. The item is still passed to the
        // superclass afterwards.
        if (menuItem.getItemId() == 16908332) {
            onBackPressed();
            stopTone();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * i must be a raw resource id for MediaPlayer.create. Any previous player is stopped and released
     * before it is replaced. create returns null when the resource cannot be prepared; then
     * nothing plays and mediaPlayer becomes null.
     */
    public final void playTone(int i) {
        // A built-in tone replaces a ringtone picked from the phone as the choice Save stores.
        this.isPlaying = false;
        MediaPlayer mediaPlayer = this.mediaPlayer;
        if (mediaPlayer != null) {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
            }
            MediaPlayer mediaPlayer3 = this.mediaPlayer;
            if (mediaPlayer3 != null) {
                mediaPlayer3.release();
            }
        }
        MediaPlayer create = MediaPlayer.create(getApplicationContext(), i);
        this.mediaPlayer = create;
        if (create != null) {
            create.start();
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
