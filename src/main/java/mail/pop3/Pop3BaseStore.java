package mail.pop3;

import javax.mail.Store;

/**
 * This class provides the support for the POP3 protocol.
 */
public abstract class Pop3BaseStore extends Store {
  /**
   * Builds the Store with a null session and null URL name.
   */
  protected Pop3BaseStore() {
    super(null, null);
  }
}
