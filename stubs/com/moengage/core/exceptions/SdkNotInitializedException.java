// Stand-in for the MoEngage SDK, which no registry serves: accepts the calls and records nothing remote.
package com.moengage.core.exceptions;

public class SdkNotInitializedException extends Exception {
    public SdkNotInitializedException() {
        super();
    }

    public SdkNotInitializedException(String message) {
        super(message);
    }
}
