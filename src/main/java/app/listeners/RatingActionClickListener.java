/*
 * Handles the three buttons of the Ratingandfeedback1 screen, picked by the type given at
 * construction. Type 0 just closes the screen and type 1 logs an exit event first. Every other
 * type logs a submit event and then routes by the star value: a rating under five opens an email
 * chooser carrying the rating, and five goes to the store listing, with a plain link as fallback.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.norlafen.antitheft.activities.Ratingandfeedback1;

import analytics.AnalyticsHelper;

public final class RatingActionClickListener implements View.OnClickListener {
    public final int type;
    public final Ratingandfeedback1 activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Intent viewIntent;
        Ratingandfeedback1 ratingActivity = this.activity;
        switch (type) {
            case 0:
                ratingActivity.finish();
                return;
            case 1:
                Bundle exitBundle = AnalyticsHelper.createBundle("ExitBtnRateus", "exitbtnrateus");
                ratingActivity.analytics.logEvent("ExitBtnRateus", exitBundle);
                ratingActivity.finish();
                return;
            default:
                Bundle submitBundle = AnalyticsHelper.createBundle("SubmitBtnRateus", "submitbtnrateus");
                ratingActivity.analytics.logEvent("SubmitBtnRateus", submitBundle);
                // Strict less-than: 4.5 goes to email, while only 5.0 or more reaches the store
                // link below.
                if (ratingActivity.ratingBar.getRating() < 5.0f) {
                    String[] recipients = {"support@feedback.example"};
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.putExtra("android.intent.extra.EMAIL", recipients);
                    // Subject and body both call getRating() again, so they carry the same float
                    // text, such as "4.0".
                    intent.putExtra("android.intent.extra.SUBJECT", "Anti-Theft Feedback Rating : " + ratingActivity.ratingBar.getRating());
                    intent.putExtra("android.intent.extra.TEXT", "Hi Developer, \n \n I just rate your app Anti-Theft : " + ratingActivity.ratingBar.getRating());
                    intent.setType("message/rfc822");
                    ratingActivity.startActivity(Intent.createChooser(intent, "Choose an Email client :"));
                    return;
                }
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.norlafen.antitheft");
                viewIntent = new Intent("android.intent.action.VIEW", uri);
                viewIntent.addFlags(1208483840);
                try {
                    ratingActivity.startActivity(viewIntent);
                    return;
                } catch (ActivityNotFoundException unused) {
                    ratingActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.norlafen.antitheft")));
                    return;
                }
        }
    }

    public RatingActionClickListener(Ratingandfeedback1 ratingActivity, int type) {
        this.type = type;
        this.activity = ratingActivity;
    }
}
