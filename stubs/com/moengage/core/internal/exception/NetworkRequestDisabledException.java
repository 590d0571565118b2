// Stand-in for the MoEngage SDK, which no registry serves: accepts the calls and records nothing remote.
package com.moengage.core.internal.exception;

public class NetworkRequestDisabledException extends Exception {
    public NetworkRequestDisabledException() {
        super();
    }

    public NetworkRequestDisabledException(String message) {
        super(message);
    }
}
