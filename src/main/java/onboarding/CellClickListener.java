/*
 * One listener is built per bound cell and captures that cell's position, kind and owner. onClick
 * casts owner to the adapter type that the kind implies and reads that adapter's list at position.
 * If kind and owner don't match, the cast throws ClassCastException, and any other kind does
 * nothing.
 */
package onboarding;

import android.content.Intent;
import android.view.View;

import com.norlafen.antitheft.activities.IntruderSingleImgActivity;

import language.CountryAdapter;
import language.LanguageItem;

/**
 * The app's click listener for list and grid cells; kind selects the role
 * and the type of owner, position is the tapped cell.
 * Kind 1: a cell of the intruder-photo grid (owner is its FileGridAdapter) opens that photo in
 * IntruderSingleImgActivity, with its path as "img" and its grid position as "position".
 * Kind 2: a row of the language list (owner = CountryAdapter): the row becomes the selected one
 * and the adapter's listener is told.
 */
public final class CellClickListener implements View.OnClickListener {

    public final int position;
    public final int kind;
    public final Object owner;

    public CellClickListener(int position, int kind, Object owner) {
        this.position = position;
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 1: {
                // Position is captured at construction, so adapter.files must still hold an entry
                // at that index when the cell is tapped.
                FileGridAdapter adapter = (FileGridAdapter) owner;
                Intent intent = new Intent(adapter.context, IntruderSingleImgActivity.class);
                // The element is cast to String, so the files list holds path strings, not File
                // objects.
                intent.putExtra("img", (String) adapter.files.get(position));
                intent.putExtra("position", position);
                adapter.context.startActivity(intent);
                return;
            }
            case 2:
                CountryAdapter adapter = (CountryAdapter) owner;
                LanguageItem item = (LanguageItem) adapter.items.get(position);
                // The code is stored before notifyDataSetChanged so the rebind draws the tapped
                // row as selected. The listener is told last, once the list already shows the
                // change.
                adapter.selectedCode = item.code;
                adapter.notifyDataSetChanged();
                adapter.clickListener.onLanguageSelected(item);
                return;
        }
    }
}
