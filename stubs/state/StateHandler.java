// Stand-in for the consent SDK's debug settings (User Messaging Platform's ConsentDebugSettings),
// which can't be had here. The app only carries it in model.SessionState; no debug geography is
// ever set.
package state;

public final class StateHandler {
}
