// Stand-in for the MoEngage SDK, which no registry serves: accepts the calls and records nothing remote.
package com.moengage.core.internal.notifier;

/** The common type of the SDK's state observers. */
public interface BaseObserver {
}
