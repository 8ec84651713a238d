/*
 * Carries video and ad display options across a Parcel. The short constructor sets identifier to
 * null and adChoicesPlacement to -1, and the full one stores every value as given. writeToParcel
 * writes each field under a numbered tag between an opening header and a closing call. CREATOR is
 * an e2_2 built with 14.
 */
package app.ads.click;

import android.os.Parcel;
import android.os.Parcelable;

import q5.e2_2;

import w6.c0_2;

public final class VideoOptionsParcel extends j6.a_2 {

    public static final Parcelable.Creator<VideoOptionsParcel> CREATOR = new e2_2(14);
    public final boolean startMuted;
    public final boolean customControlsRequested;
    public final String identifier;
    public final boolean clickToExpand;
    public final float aspectRatio;
    public final int adChoicesPlacement;
    public final boolean reportImpressions;
    public final boolean allowCustomClick;
    public final boolean useNativeControls;

    public VideoOptionsParcel(boolean startMuted, boolean customControlsRequested, boolean clickToExpand,
            float aspectRatio, boolean reportImpressions, boolean allowCustomClick, boolean useNativeControls) {
        // Without an identifier or placement, these default to null and -1.
        this(startMuted, customControlsRequested, null, clickToExpand, aspectRatio, -1, reportImpressions,
                allowCustomClick, useNativeControls);
    }

    public VideoOptionsParcel(boolean startMuted, boolean customControlsRequested, String identifier,
            boolean clickToExpand, float aspectRatio, int adChoicesPlacement, boolean reportImpressions,
            boolean allowCustomClick, boolean useNativeControls) {
        this.startMuted = startMuted;
        this.customControlsRequested = customControlsRequested;
        this.identifier = identifier;
        this.clickToExpand = clickToExpand;
        this.aspectRatio = aspectRatio;
        this.adChoicesPlacement = adChoicesPlacement;
        this.reportImpressions = reportImpressions;
        this.allowCustomClick = allowCustomClick;
        this.useNativeControls = useNativeControls;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Opens the block and returns a position that is passed to n0 at the end; every field must
        // be written between these two calls.
        int g0 = c0_2.g0(20293, parcel);
        // Tags run from 2 upward in field order; changing a tag changes where a reader looks for
        // that value.
        c0_2.U(parcel, 2, startMuted);
        c0_2.U(parcel, 3, customControlsRequested);
        c0_2.b0(parcel, 4, identifier);
        c0_2.U(parcel, 5, clickToExpand);
        // Writes a raw int ahead of the float instead of using a helper like the other fields, so
        // these two writes must stay together.
        parcel.writeInt(262150);
        parcel.writeFloat(aspectRatio);
        c0_2.Y(parcel, 7, adChoicesPlacement);
        c0_2.U(parcel, 8, reportImpressions);
        c0_2.U(parcel, 9, allowCustomClick);
        c0_2.U(parcel, 10, useNativeControls);
        c0_2.n0(g0, parcel);
    }
}
