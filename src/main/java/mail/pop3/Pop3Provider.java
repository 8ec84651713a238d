package mail.pop3;

import javax.mail.Provider;

/**
 * Provider object for the POP3 protocol.
 */
public final class Pop3Provider extends Provider {
  /**
   * Maps the "pop3" protocol to javax.mail's POP3 store, as Pop3BaseStore is abstract.
   */
  public Pop3Provider() {
    super(
        Type.STORE,
        "pop3", com.sun.mail.pop3.POP3Store.class.getName(),
        "Oracle", null);
  }
}
