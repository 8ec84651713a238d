/*
 * Immutable holder of the Language screen's views. The constructor stores each argument as given
 * in a final public field, with root as the layout's top view.
 */
package binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The views of R.layout.activity_language, as the Language screen binds them.
 */
public final class ActivityLanguageBinding {
    public final RelativeLayout root;
    public final FrameLayout adNativeLanguage;
    public final CardView card;
    public final ImageView countryFlag;
    public final TextView countryName;
    public final RecyclerView recycler;
    public final TextView setLanguage;
    public final Toolbar toolbar;

    /**
     * Arguments are stored without null checks, so a missing view surfaces only when its field is
     * used.
     */
    public ActivityLanguageBinding(RelativeLayout root, FrameLayout adNativeLanguage, CardView card, ImageView countryFlag,
                                   TextView countryName, RecyclerView recycler, TextView setLanguage, Toolbar toolbar) {
        // Each field is assigned exactly once here and never changes afterwards.
        this.root = root;
        this.adNativeLanguage = adNativeLanguage;
        this.card = card;
        this.countryFlag = countryFlag;
        this.countryName = countryName;
        this.recycler = recycler;
        this.setLanguage = setLanguage;
        this.toolbar = toolbar;
    }
}
