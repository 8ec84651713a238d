/*
 * RecyclerView adapter that shows LanguageItem rows as cards and highlights the row whose code
 * equals selectedCode. Each bind sets the card colour, name and flag. It also attaches a
 * CellClickListener built from the row position, the value 2 and this adapter.
 */
package language;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.norlafen.antitheft.R;

import java.util.List;

import onboarding.CellClickListener;

public final class CountryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public CountryAdapter(Context context, List items, LanguageSelectionListener clickListener) {
        this.items = items;
        this.clickListener = clickListener;
        context.getSharedPreferences("Languages", Context.MODE_PRIVATE);
    }
    public final List items;
    public final LanguageSelectionListener clickListener;
    /**
     * Must be set before any row binds; a null here throws NullPointerException in onBindViewHolder.
     */
    public String selectedCode;

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CountryViewHolder viewHolder = (CountryViewHolder) holder;
        // The comparison is exact and case-sensitive: with selectedCode "en" only an item coded
        // exactly "en" turns blue. Colours change only on bind, so rows must be rebound after
        // selectedCode changes.
        boolean isSelected = this.selectedCode.equals(((LanguageItem) this.items.get(position)).code);
        viewHolder.card.setCardBackgroundColor(Color.parseColor(isSelected ? "#0075FF" : "#ffffff"));
        // A new listener is made on each bind and keeps the position as of that bind.
        viewHolder.card.setOnClickListener(new CellClickListener(position, 2, this));
        viewHolder.countryName.setText(((LanguageItem) this.items.get(position)).name);
        viewHolder.countryFlag.setImageResource(((LanguageItem) this.items.get(position)).flagRes);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent supplies only the
        // layout parameters.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.language_sample_item, parent, false);
        return new CountryViewHolder(view);
    }
}
