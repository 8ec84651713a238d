package mail.pop3;

import javax.mail.Provider;

/**
 * Provider object for the POP3 protocol.
 */
public final class Pop3Provider extends Provider {
  /**
   * Maps the "pop3" protocol to Pop3BaseStore as a store.
   */
  public Pop3Provider() {
    super(
        Type.STORE,
        "pop3", Pop3BaseStore.class.getName(),
        "Oracle", null);
  }
}
