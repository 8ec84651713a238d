package com.google.android.material.datepicker;

import android.view.View;

import language.CountryAdapter;
import language.LanguageItem;

/**
 * The app's click listener for list and grid cells (not a Material class); kind selects the role
 * and the type of owner, position is the tapped cell.
 * Kind 2: a row of the language list (owner = CountryAdapter): the row becomes the selected one
 * and the adapter's listener is told.
 */
public final class x_2 implements View.OnClickListener {
    public final int position;
    public final int kind;
    public final Object owner;

    public x_2(int position, int kind, Object owner) {
        this.position = position;
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 2:
                CountryAdapter adapter = (CountryAdapter) owner;
                LanguageItem item = (LanguageItem) adapter.items.get(position);
                adapter.selectedCode = item.code;
                adapter.notifyDataSetChanged();
                adapter.clickListener.onLanguageSelected(item);
                return;
        }
    }
}
