/*
 * Updates an emoji image and a text label as the star value moves, on one of two rating screens.
 * Type 0 casts the held activity to Ratingandfeedback and every other type to Ratingandfeedback1,
 * so the activity passed in must match the type or the cast throws ClassCastException. Both
 * branches use the same inclusive upper bounds: up to 1 is Terrible, up to 2 Bad, up to 3 Ok, up
 * to 4 Good and up to 5 Great. The value is read from ratingBar.getRating() and fromUser is
 * ignored, so changes set in code update the screen too.
 */
package app.listeners;

import android.app.Activity;
import android.widget.RatingBar;
import android.widget.TextView;

import com.norlafen.antitheft.R;
import com.norlafen.antitheft.activities.Ratingandfeedback;
import com.norlafen.antitheft.activities.Ratingandfeedback1;

public final class RatingBarListener implements RatingBar.OnRatingBarChangeListener {
    public final int type;
    public final Activity activity;

    @Override // android.widget.RatingBar.OnRatingBarChangeListener
    public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // Starts as "Great" so the last band can use it without reassigning; each earlier band
        // overwrites it before setting the text.
        String label = "Great";
        switch (type) {
            case 0:
                // Bands are tested from the lowest up and the first match returns: 2.5 fails the 1
                // and 2 checks and lands in Ok.
                if (ratingBar.getRating() <= 1.0f) {
                    Ratingandfeedback ratingScreen = (Ratingandfeedback) activity;
                    ratingScreen.emojiImage.setBackgroundResource(R.drawable.terribleemoji);
                    label = "Terrible";
                    ratingScreen.starValue.setText(label);
                    return;
                }
                if (ratingBar.getRating() <= 2.0f) {
                    Ratingandfeedback ratingScreen = (Ratingandfeedback) activity;
                    ratingScreen.emojiImage.setBackgroundResource(R.drawable.bad);
                    label = "Bad";
                    ratingScreen.starValue.setText(label);
                    return;
                }
                if (ratingBar.getRating() <= 3.0f) {
                    Ratingandfeedback ratingScreen = (Ratingandfeedback) activity;
                    ratingScreen.emojiImage.setBackgroundResource(R.drawable.oky);
                    label = "Ok";
                    ratingScreen.starValue.setText(label);
                    return;
                }
                if (ratingBar.getRating() <= 4.0f) {
                    Ratingandfeedback ratingScreen = (Ratingandfeedback) activity;
                    ratingScreen.emojiImage.setBackgroundResource(R.drawable.good);
                    label = "Good";
                    ratingScreen.starValue.setText(label);
                    return;
                }
                if (ratingBar.getRating() <= 5.0f) {
                    ((Ratingandfeedback) activity).emojiImage.setBackgroundResource(R.drawable.great);
                    ((Ratingandfeedback) activity).starValue.setText(label);
                    return;
                }
                // A rating above 5.0 matches no band and leaves the image and label as they were.
                return;
            // Covers every type other than 0; the bands and drawables are the same, only the
            // screen class differs.
            default:
                if (ratingBar.getRating() <= 1.0f) {
                    Ratingandfeedback1 ratingScreen = (Ratingandfeedback1) activity;
                    ratingScreen.emojiImage.setBackgroundResource(R.drawable.terribleemoji);
                    label = "Terrible";
                    ratingScreen.starValue.setText(label);
                    return;
                }
                if (ratingBar.getRating() <= 2.0f) {
                    Ratingandfeedback1 ratingScreen = (Ratingandfeedback1) activity;
                    ratingScreen.emojiImage.setBackgroundResource(R.drawable.bad);
                    label = "Bad";
                    ratingScreen.starValue.setText(label);
                    return;
                }
                if (ratingBar.getRating() <= 3.0f) {
                    Ratingandfeedback1 ratingScreen = (Ratingandfeedback1) activity;
                    ratingScreen.emojiImage.setBackgroundResource(R.drawable.oky);
                    label = "Ok";
                    ratingScreen.starValue.setText(label);
                    return;
                }
                if (ratingBar.getRating() <= 4.0f) {
                    Ratingandfeedback1 ratingScreen = (Ratingandfeedback1) activity;
                    ratingScreen.emojiImage.setBackgroundResource(R.drawable.good);
                    label = "Good";
                    ratingScreen.starValue.setText(label);
                    return;
                }
                if (ratingBar.getRating() <= 5.0f) {
                    ((Ratingandfeedback1) activity).emojiImage.setBackgroundResource(R.drawable.great);
                    ((Ratingandfeedback1) activity).starValue.setText(label);
                    return;
                }
                return;
        }
    }

    /**
     * The type decides which screen class activity is cast to on each rating change, not here.
     */
    public RatingBarListener(Activity activity, int type) {
        this.type = type;
        this.activity = activity;
    }
}
