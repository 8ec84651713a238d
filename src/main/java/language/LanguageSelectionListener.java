/*
 * Callback that CountryAdapter calls after it has already stored the selected code and redrawn.
 */
package language;

/**
 * Told by CountryAdapter which language row was tapped.
 */
public interface LanguageSelectionListener {
    void onLanguageSelected(LanguageItem item);
}
