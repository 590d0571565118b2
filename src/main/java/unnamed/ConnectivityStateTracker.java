/*
 * Holds a volatile connectivity state that changes only through setState. SHUTDOWN is final, and
 * an update to the current value is ignored. Each real change detaches the listeners queued so far
 * and swaps in a new, empty list before they are visited.
 */
package unnamed;

import com.google.common.base.Preconditions;

import java.util.ArrayList;

public final class ConnectivityStateTracker {
  public ArrayList pendingListeners = new ArrayList<>();
  public volatile ConnectivityState state = ConnectivityState.IDLE;

  /** Updates the state unless it is unchanged or already shut down. */
  public void setState(ConnectivityState newState) {
    Preconditions.checkNotNull(newState, "newState");
    if (state == newState || state == ConnectivityState.SHUTDOWN) {
      return;
    }
    state = newState;
    if (pendingListeners.isEmpty()) {
      return;
    }
    ArrayList listeners = pendingListeners;
    pendingListeners = new ArrayList<>();
    for (Object listener : listeners) {
      CastStub.cast(listener);
      throw null;
    }
  }
}
