/*
 * Saved view state that carries a Bundle through a Parcel alongside the parent state.
 * writeToParcel writes superState and then savedBundle, and the parcel constructor reads the
 * bundle after super(parcel, classLoader), so both must keep that order. The Parcelable
 * constructor leaves savedBundle null.
 */
package app.parcel;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.appcompat.widget.s3_2;

import viewstate.AbsSavedState;

public final class SavedState extends AbsSavedState {
    public static final Parcelable.Creator<SavedState> CREATOR =
            new s3_2(12);

    public Bundle savedBundle;

    public SavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        this.savedBundle = parcel.readBundle(classLoader);
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(superState, flags);
        parcel.writeBundle(this.savedBundle);
    }

    public SavedState(Parcelable parcelable) {
        super(parcelable);
    }
}
