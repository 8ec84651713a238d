/*
 * Routes the rating screen's two buttons by type: one closes the screen, and the other turns the
 * star rating into either a feedback e-mail or a visit to the store page.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.norlafen.antitheft.activities.Ratingandfeedback;

/**
 * Buttons on the older rating screen, which has no analytics. type 0 closes it, and type 1 is the
 * rate button: below five stars it opens an e-mail to the feedback address, at five the store page.
 */
public final class RatingClickListener implements View.OnClickListener {
    public final int type;
    public final Ratingandfeedback activity;

    public RatingClickListener(Ratingandfeedback ratingandfeedback, int type) {
        this.type = type;
        this.activity = ratingandfeedback;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Ratingandfeedback ratingandfeedback = this.activity;
        // Types other than 0 and 1 do nothing.
        switch (this.type) {
            case 0:
                ratingandfeedback.finish();
                return;
            case 1:
                // Example: 4.5 stars is below 5.0 and gets the e-mail; only a full 5.0 reaches the
                // store.
                if (ratingandfeedback.ratingBar.getRating() < 5.0f) {
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.putExtra("android.intent.extra.EMAIL", new String[]{"support@feedback.example"});
                    // The rating goes into both subject and body as a float, for example 4.0.
                    intent.putExtra("android.intent.extra.SUBJECT", "Anti-Theft Feedback Rating : " + ratingandfeedback.ratingBar.getRating());
                    intent.putExtra("android.intent.extra.TEXT", "Hi Developer, \n \n I just rate your app Anti-Theft : " + ratingandfeedback.ratingBar.getRating());
                    // The rfc822 type aims the chooser at e-mail clients.
                    intent.setType("message/rfc822");
                    ratingandfeedback.startActivity(Intent.createChooser(intent, "Choose an Email client :"));
                    return;
                }
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.norlafen.antitheft");
                Intent viewIntent = new Intent("android.intent.action.VIEW", uri);
                // These flags open the page as its own document without keeping it in the back
                // history.
                viewIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                try {
                    ratingandfeedback.startActivity(viewIntent);
                } catch (ActivityNotFoundException unused) {
                    // If no app handles the flagged intent, the same link is retried without
                    // flags; a second failure is not caught.
                    ratingandfeedback.startActivity(new Intent("android.intent.action.VIEW", uri));
                }
                return;
        }
    }
}
