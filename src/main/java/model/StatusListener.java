package model;

/**
 * Callback that receives {@link StatusMessage}s.
 */
public interface StatusListener {

    /**
     * Receives a {@link StatusMessage}.
     *
     * @param message the message.
     */
    void onStatus(StatusMessage message);
}
