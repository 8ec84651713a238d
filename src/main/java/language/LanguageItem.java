/*
 * Immutable language row: display name, flag drawable resource id, and the code compared against
 * the current selection.
 */
package language;

public final class LanguageItem {
    public final String name;
    public final int flagRes;
    public final String code;

    public LanguageItem(int flagRes, String name, String code) {
        this.flagRes = flagRes;
        this.name = name;
        this.code = code;
    }
}
