package model;

/**
 * A status code together with its message.
 */
public final class StatusMessage {

    public final int    code;
    public final String message;

    /**
     * Both fields are final, so an instance never changes after construction.
     */
    public StatusMessage(int code, String message) {
        this.code    = code;
        this.message = message;
    }

}
