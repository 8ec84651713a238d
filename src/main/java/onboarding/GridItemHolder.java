/*
 * Holds one grid cell's image and date views, stored as the cell's tag.
 */
package onboarding;

import android.widget.ImageView;
import android.widget.TextView;

public final class GridItemHolder {
    public ImageView image;
    public TextView dateTime;
}
