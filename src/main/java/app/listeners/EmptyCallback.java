/*
 * Implements EventCallback with no behavior and ignores the activity it is given.
 */
package app.listeners;

public final class EmptyCallback implements events.EventCallback {
    public EmptyCallback(ui.BaseActivity activity) {
    }
}
