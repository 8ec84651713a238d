package mail.pop3;

import javax.mail.Provider;

/**
 * Provider object for the POP3S protocol.
 */
public final class Pop3sProvider extends Provider {
  /**
   * Maps "pop3s" to the same Pop3BaseStore class as "pop3".
   */
  public Pop3sProvider() {
    super(
        Type.STORE,
        "pop3s", Pop3BaseStore.class.getName(),
        "Oracle", null);
  }
}
