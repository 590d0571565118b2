// Stand-in for the MoEngage SDK, which no registry serves: accepts the calls and records nothing remote.
package com.moengage.core.exceptions;

public class InvalidEncryptionKeyException extends Exception {
    public InvalidEncryptionKeyException() {
        super();
    }

    public InvalidEncryptionKeyException(String message) {
        super(message);
    }
}
