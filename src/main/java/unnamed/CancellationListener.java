/*
 * Links a CancellationSignal to ContinuationUtils: once the signal is cancelled, onCancel hands
 * the stored CancellationTarget to ContinuationUtils.cancel.
 */
package unnamed;

import android.os.CancellationSignal;

public final class CancellationListener implements CancellationSignal.OnCancelListener {
  public final CancellationTarget target;

  public CancellationListener(CancellationTarget target) {
    this.target = target;
  }

  @Override // android.os.CancellationSignal.OnCancelListener
  public final void onCancel() {
    ContinuationUtils.cancel(this.target);
  }
}
