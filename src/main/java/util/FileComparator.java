/*
 * Newest-first ordering of File objects, decided only by their modification times.
 */
package util;

import com.norlafen.antitheft.activities.IntruderImagesActivity;

import java.io.File;
import java.util.Comparator;

/**
 * Orders the intruder photos of IntruderImagesActivity (kind 3) newest first, by last-modified
 * time.
 */
public final class FileComparator implements Comparator<File> {

    public final IntruderImagesActivity activity;
    public final int kind;

    public FileComparator(IntruderImagesActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public int compare(File first, File second) {
        // The arguments are swapped to get descending order: a file modified at 2000 ms sorts
        // before one modified at 1000 ms. Long.compare avoids the overflow that subtracting two
        // longs could cause.
        return Long.compare(second.lastModified(), first.lastModified());
    }
}
