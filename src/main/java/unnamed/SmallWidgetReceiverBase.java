/*
 * Each broadcast first ensures injection through a double-checked flag, so simultaneous first
 * broadcasts inject once and later ones skip the lock entirely.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.calbevel.ink.metro.module.widget.MetroAppSmallWidgetReceiver;
import com.calbevel.ink.metro.module.widget.MetroAppSmallWidgetReceiver_GeneratedInjector;
import com.calbevel.ink.metro.module.widget.WidgetReceiverBase;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of MetroAppSmallWidgetReceiver: injects the receiver on its first broadcast, before the
 * widget callbacks run.
 */
public abstract class SmallWidgetReceiverBase extends WidgetReceiverBase {
  /**
   * Volatile, so a thread that reads true also sees what the injecting thread wrote.
   */
  private volatile boolean injected = false;

  private final Object injectedLock = new Object();

  @Override
  public void onReceive(Context context, Intent intent) {
    // Injection comes first, so the callbacks that super.onReceive triggers find the receiver
    // already injected.
    inject(context);
    super.onReceive(context, intent);
  }

  protected void inject(Context context) {
    if (!injected) {
      synchronized (injectedLock) {
        // Checked again under the lock: a thread that waited here finds true and does not inject a
        // second time.
        if (!injected) {
          ((MetroAppSmallWidgetReceiver_GeneratedInjector) BroadcastReceiverComponentManager.generatedComponent(context)).injectMetroAppSmallWidgetReceiver(UnsafeCasts.<MetroAppSmallWidgetReceiver>unsafeCast(this));
          injected = true;
        }
      }
    }
  }
}
