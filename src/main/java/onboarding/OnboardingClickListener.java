/*
 * Handles clicks on the onboarding screen and its exit dialog, with behaviour chosen by an action
 * number fixed at construction. Action 3 (decline) builds a new dialog in the shared
 * StartingActivity.dialog field and wires its three buttons to new listeners with actions 0, 1 and
 * 2, which later dismiss, cancel or close that same dialog. Any other number counts as agree: it
 * stores the agree flag, advances StartingActivity's static pager and hides the agree and decline
 * buttons.
 */
package onboarding;

import analytics.AnalyticsHelper;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import app.antitheft.ui.AgreementFragment;

import com.norlafen.antitheft.R;
import com.norlafen.antitheft.StartingActivity;
import com.norlafen.antitheft.activities.Ratingandfeedback1;

import java.util.Locale;
import java.util.Objects;

public final class OnboardingClickListener implements View.OnClickListener {
    /**
     * 0 rates and exits, 1 goes back, 2 exits, 3 declines; any other value takes the agree branch.
     */
    public final int action;
    public final StartingActivity activity;

    public OnboardingClickListener(StartingActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                // finishAffinity ends this activity and those beneath it in the task that share
                // its affinity, then the rating screen is opened.
                activity.dialog.dismiss();
                activity.finishAffinity();
                activity.startActivity(new Intent(activity, Ratingandfeedback1.class));
                break;
            case 1:
                // Closes only the dialog, leaving the onboarding screen open.
                activity.dialog.cancel();
                break;
            case 2:
                // Same as action 0 but without opening the rating screen.
                activity.dialog.dismiss();
                activity.finishAffinity();
                break;
            case 3:
                {
                    Bundle bundle = AnalyticsHelper.createBundle("Decline", "decline");
                    activity.analytics.logEvent("Decline", bundle);
                    // Applies the saved language code to the resources before the dialog is
                    // inflated, so its strings, such as go_back and yes, load in that language.
                    activity.languagePrefs = activity.getSharedPreferences("Languages", Context.MODE_PRIVATE);
                    activity.languagePrefs.getString("languageName", "");
                    activity.languagePrefs.getString("languageName", "");
                    activity.languageCode = activity.languagePrefs.getString("languageCode", "");
                    int checkedItem = activity.languagePrefs.getInt("checkedItem", 0);
                    Locale locale = Locale.forLanguageTag(activity.languageCode);
                    Configuration config = activity.getResources().getConfiguration();
                    config.locale = locale;
                    activity.getResources().updateConfiguration(config, activity.getResources().getDisplayMetrics());
                    // Replaces the shared dialog field; the button listeners below reach this new
                    // instance through it.
                    activity.dialog = new Dialog(activity);
                    // Must come before setContentView.
                    activity.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    activity.dialog.setContentView(R.layout.exit_dialogue1);
                    // Back presses and outside taps will not close it, so only its buttons do.
                    activity.dialog.setCancelable(false);
                    Window window = activity.dialog.getWindow();
                    // Full width, wrapped height, centred.
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    window.setGravity(Gravity.CENTER);
                    TextView textView = activity.dialog.findViewById(R.id.textView);
                    TextView noBtn = activity.dialog.findViewById(R.id.no_btn);
                    TextView okBtn = activity.dialog.findViewById(R.id.ok_btn);
                    activity.dialog.findViewById(R.id.ratesus_btn).setOnClickListener(new OnboardingClickListener(activity, 0));
                    noBtn.setText(activity.getResources().getString(R.string.go_back));
                    noBtn.setOnClickListener(new OnboardingClickListener(activity, 1));
                    okBtn.setText(activity.getResources().getString(R.string.yes));
                    okBtn.setOnClickListener(new OnboardingClickListener(activity, 2));
                    activity.dialog.show();
                    break;
                }
            default:
                {
                    Bundle bundle = AnalyticsHelper.createBundle("Agree", "agree");
                    activity.analytics.logEvent("Agree", bundle);
                    // Persists agree=true, the flag PagerChangeListener checks before letting the
                    // pager leave page 0.
                    SharedPreferences.Editor editor = Objects.requireNonNull(activity.getApplicationContext()).getSharedPreferences("prefrences", Context.MODE_PRIVATE).edit();
                    editor.putBoolean("agree", true);
                    editor.apply();

                    // Example: on page 0 the target is 1, below 2, so the pager moves to the PIN
                    // setup page; on page 1 the target is 2, the pager stays put and, if no
                    // password is saved yet, a toast asks for the pin.
                    AgreementFragment.pagerPosition = 1 + StartingActivity.viewPager.getCurrentItem();
                    if (AgreementFragment.pagerPosition < 2) {
                        StartingActivity.viewPager.setCurrentItem(AgreementFragment.pagerPosition);
                    } else if (activity.getApplicationContext().getSharedPreferences("prefrences", Context.MODE_PRIVATE).getString("password", null) == null) {
                        Toast.makeText(activity.getApplicationContext(), "Please enter pin code first.", Toast.LENGTH_SHORT).show();
                    }
                    // Hides both buttons once agreed.
                    activity.agreeButton.setVisibility(View.GONE);
                    activity.declineButton.setVisibility(View.GONE);
                    break;
                }
        }
    }
}
