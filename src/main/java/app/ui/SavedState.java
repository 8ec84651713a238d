/*
 * Parcelable saved state that appends one boolean flag after the state its superclass reads,
 * storing the flag as an int that is 1 for true.
 */
package app.ui;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.appcompat.widget.s3_2;

public final class SavedState extends v0.b_2 {
    public static final Parcelable.Creator<SavedState> CREATOR = new s3_2(10);
    public boolean checked;

    public SavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        // Any value other than 1 reads back as false. The read comes after the superclass
        // constructor, matching the write order in writeToParcel.
        this.checked = parcel.readInt() == 1;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(this.q, i);
        parcel.writeInt(this.checked ? 1 : 0);
    }

    public SavedState(Parcelable parcelable) {
        super(parcelable);
    }
}
