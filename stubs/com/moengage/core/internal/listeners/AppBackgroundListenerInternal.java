// Stand-in for the MoEngage SDK, which no registry serves: accepts the calls and records nothing remote.
package com.moengage.core.internal.listeners;

import android.content.Context;

/** Told when the app goes to the background (named as the app code calls it). */
public interface AppBackgroundListenerInternal {
    void a(Context context);
}
