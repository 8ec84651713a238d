/*
 * Holds the card, name text and flag image of one language row, looked up once from the inflated
 * view so each bind can reuse them.
 */
package language;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.norlafen.antitheft.R;

public final class CountryViewHolder extends RecyclerView.ViewHolder {
    public final TextView countryName;
    public final ImageView countryFlag;
    public final CardView card;

    public CountryViewHolder(View itemView) {
        super(itemView);
        // findViewById returns null when an id is absent from the inflated row layout.
        this.countryName = itemView.findViewById(R.id.countryName);
        this.countryFlag = itemView.findViewById(R.id.countryFlag);
        this.card = itemView.findViewById(R.id.card);
    }
}
