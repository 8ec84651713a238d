/*
 * Appends one character to the PIN entry field, or clears it, depending on the index given at
 * construction.
 */
package app.listeners;

public final class PinPadClickListener implements android.view.View.OnClickListener {
    /**
     * Holds the branch index for onClick, which differs from the appended character in most
     * branches.
     */
    public final int digit;
    public final com.norlafen.antitheft.activities.EnterPin pinActivity;

    public PinPadClickListener(com.norlafen.antitheft.activities.EnterPin pinActivity, int digit) {
        this.digit = digit;
        this.pinActivity = pinActivity;
    }

    @Override
    public void onClick(android.view.View v) {
        // Index maps to text as follows: 0 appends "9", 1 appends "0" and 2 clears the field. 3 to
        // 9 append the index minus two, so 5 appends "3", and any other value appends "8".
        switch (digit) {
            case 0: {
                pinActivity.pinInput.append("9");
                break;
            }
            case 1: {
                pinActivity.pinInput.append("0");
                break;
            }
            case 2: {
                // Clearing replaces the whole entry, not just the last character.
                pinActivity.pinInput.setText("");
                break;
            }
            case 3: {
                pinActivity.pinInput.append("1");
                break;
            }
            case 4: {
                pinActivity.pinInput.append("2");
                break;
            }
            case 5: {
                pinActivity.pinInput.append("3");
                break;
            }
            case 6: {
                pinActivity.pinInput.append("4");
                break;
            }
            case 7: {
                pinActivity.pinInput.append("5");
                break;
            }
            case 8: {
                pinActivity.pinInput.append("6");
                break;
            }
            case 9: {
                pinActivity.pinInput.append("7");
                break;
            }
            default: {
                pinActivity.pinInput.append("8");
                break;
            }
        }
    }
}
