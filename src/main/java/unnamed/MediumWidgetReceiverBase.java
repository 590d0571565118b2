/*
 * Injects a widget receiver before it handles any broadcast: onReceive calls inject and then hands
 * off to WidgetReceiverBase. inject uses double-checked locking on a volatile flag, so only one
 * thread builds the component and injects, even if broadcasts overlap.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.calbevel.ink.metro.module.widget.MetroAppMediumWidgetReceiver;
import com.calbevel.ink.metro.module.widget.MetroAppMediumWidgetReceiver_GeneratedInjector;
import com.calbevel.ink.metro.module.widget.WidgetReceiverBase;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of MetroAppMediumWidgetReceiver: injects the receiver on its first broadcast, before the
 * widget callbacks run.
 */
public abstract class MediumWidgetReceiverBase extends WidgetReceiverBase {
  /**
   * volatile makes the write after injection visible to the unlocked check on other threads.
   */
  private volatile boolean injected = false;

  private final Object injectedLock = new Object();

  @Override
  public void onReceive(Context context, Intent intent) {
    // Injection comes first, so code reached through super.onReceive sees the injected fields.
    inject(context);
    super.onReceive(context, intent);
  }

  protected void inject(Context context) {
    if (!injected) {
      synchronized (injectedLock) {
        if (!injected) {
          ((MetroAppMediumWidgetReceiver_GeneratedInjector) BroadcastReceiverComponentManager.generatedComponent(context)).injectMetroAppMediumWidgetReceiver(UnsafeCasts.<MetroAppMediumWidgetReceiver>unsafeCast(this));
          // The flag is set only after injection returns. If injection throws, the flag stays
          // false and the next broadcast tries again.
          injected = true;
        }
      }
    }
  }
}
