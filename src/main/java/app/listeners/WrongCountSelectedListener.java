/*
 * Stores the value selected in the alert screen's wrongPinSpinner under "wrongc", or 2 when the
 * selection is cleared.
 */
package app.listeners;

import android.content.SharedPreferences;

public final class WrongCountSelectedListener implements android.widget.AdapterView.OnItemSelectedListener {
    public final com.norlafen.antitheft.activities.IntruderAlert alert;
    public final SharedPreferences.Editor editor;

    public WrongCountSelectedListener(com.norlafen.antitheft.activities.IntruderAlert alert, SharedPreferences.Editor editor) {
        this.alert = alert;
        this.editor = editor;
    }

    @Override
    public void onItemSelected(android.widget.AdapterView<?> parent, android.view.View view, int position, long id) {
        // Stores the item itself, not its position: an item 3 at position 1 stores 3.
        Object selectedItem = alert.wrongPinSpinner.getSelectedItem();
        // The spinner's adapter must hold Integer items; any other type makes this cast throw
        // ClassCastException.
        int value = ((Integer) selectedItem).intValue();
        editor.putInt("wrongc", value);
        editor.apply();
    }

    @Override
    public void onNothingSelected(android.widget.AdapterView<?> parent) {
        editor.putInt("wrongc", 2);
        editor.apply();
    }
}
