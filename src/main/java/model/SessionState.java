/*
 * Mutable holder of a flag, name and handler; the copy constructor copies the fields, so both
 * copies share one handler.
 */
package model;

import state.StateHandler;

public final class SessionState {

    public boolean flag;
    public String  name;
    public StateHandler handler;

    public SessionState() {}
    public SessionState(SessionState another) {
        flag     = another.flag;
        name     = another.name;
        handler  = another.handler;
    }
}
