// Stand-in for the MoEngage SDK, which no registry serves: accepts the calls and records nothing remote.
package com.moengage.core.listeners;

/** Told when a user logout has finished. */
public interface OnLogoutCompleteListener {
    void logoutComplete();
}
