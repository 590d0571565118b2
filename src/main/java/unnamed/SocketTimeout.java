/*
 * Timeout watcher for one socket: when the timeout fires it closes the socket, and it reports
 * timeouts as SocketTimeoutException "timeout".
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.logging.Level;

/**
 * Closes the socket when the timeout fires.
 */
public final class SocketTimeout extends TimeoutWatcher {
  public final Socket socket;

  public SocketTimeout(Socket socket) {
    super();
    NullChecks.checkParameterNotNull(socket, "socket");
    this.socket = socket;
  }

  @Override
  public IOException newTimeoutException(IOException ioe) {
    SocketTimeoutException ste = new SocketTimeoutException("timeout");
    // With a null cause, the returned exception carries no cause.
    if (ioe != null) {
      ste.initCause(ioe);
    }
    return ste;
  }

  @Override
  public void timedOut() {
    try {
      socket.close();
    } catch (Exception e) {
      SocketSupport.getLogger().log(Level.WARNING, "Failed to close timed out socket " + socket, e);
    } catch (AssertionError ae) {
      // Only assertion errors that SocketSupport treats as recoverable are logged; any other
      // assertion error is rethrown.
      if (!SocketSupport.isRecoverableAssertion(ae)) {
        throw ae;
      }
      SocketSupport.getLogger().log(Level.WARNING, "Failed to close timed out socket " + socket, ae);
    }
  }
}
