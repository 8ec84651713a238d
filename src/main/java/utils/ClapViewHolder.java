/*
 * Looks up four views once from the given root so callers can reuse the references. A view missing
 * from the root leaves its field null.
 */
package utils;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.norlafen.antitheft.R;

/**
 * The views of layout activity_clap_to_find_phone that the clap screen and its listeners use.
 */
public final class ClapViewHolder {
    public final SwitchCompat clapSwitch;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView statusText;

    public ClapViewHolder(View root) {
        this.clapSwitch = root.findViewById(R.id.clapSwitch);
        this.titleText = root.findViewById(R.id.titleText);
        this.subtitleText = root.findViewById(R.id.subtitleText);
        this.statusText = root.findViewById(R.id.statusText);
    }
}
