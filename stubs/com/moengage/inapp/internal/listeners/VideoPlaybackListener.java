// Stand-in for the MoEngage SDK, which no registry serves: accepts the calls and records nothing remote.
package com.moengage.inapp.internal.listeners;

/** Told when an in-app video starts or pauses. */
public interface VideoPlaybackListener {
    void onStart();

    void onPause();
}
