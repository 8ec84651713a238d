/*
 * Holds a table, sized by the array u.h_2.e(3) returns, that maps indexes 0 to 2 to switch labels
 * 1 to 3.
 */
package app.ads;

public abstract class AdTypeOrdinalMap {
    public static final int[] switchMapping;

    static {
        int[] mapping = new int[u.h_2.e(3).length];
        // Each store has its own catch, so a failing entry leaves the others set.
        try {
            mapping[0] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[1] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[2] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        switchMapping = mapping;
    }
}
