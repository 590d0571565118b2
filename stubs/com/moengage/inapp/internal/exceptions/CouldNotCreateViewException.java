// Stand-in for the MoEngage SDK, which no registry serves: accepts the calls and records nothing remote.
package com.moengage.inapp.internal.exceptions;

public class CouldNotCreateViewException extends Exception {
    public CouldNotCreateViewException() {
        super();
    }

    public CouldNotCreateViewException(String message) {
        super(message);
    }
}
