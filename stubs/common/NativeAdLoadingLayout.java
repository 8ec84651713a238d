// Stand-in for the ad helper's native-ad loading placeholder (no ads here): while a native ad
// loads, the slot shows a spinner in the loading colour; the helper's own loading layouts per
// size and style are not available, so one spinner stands for them all.
package common;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public final class NativeAdLoadingLayout {

    private NativeAdLoadingLayout() {
    }

    public static void showLoadingLayout(Activity activity, FrameLayout container, int size, int style, String color) {
        ProgressBar spinner = new ProgressBar(activity);
        spinner.setIndeterminateTintList(ColorStateList.valueOf(Color.parseColor(color)));
        container.addView(spinner, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
