// Stand-in for the MoEngage SDK, which no registry serves: accepts the calls and records nothing remote.
package com.moengage.inapp.internal.exceptions;

public class ActivityInstanceNotFoundException extends Exception {
    public ActivityInstanceNotFoundException() {
        super();
    }

    public ActivityInstanceNotFoundException(String message) {
        super(message);
    }
}
