package mail.pop3;

import javax.mail.Provider;

/**
 * Provider object for the POP3S protocol.
 */
public final class Pop3sProvider extends Provider {
  /**
   * Maps "pop3s" to javax.mail's POP3 store over SSL, as Pop3BaseStore is abstract.
   */
  public Pop3sProvider() {
    super(
        Type.STORE,
        "pop3s", com.sun.mail.pop3.POP3SSLStore.class.getName(),
        "Oracle", null);
  }
}
