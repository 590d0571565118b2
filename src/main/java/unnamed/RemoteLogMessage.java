/*
 * Immutable value holding a log message, its data list and an optional error string. Equality, the
 * hash and the text form are all built from the three fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class RemoteLogMessage {
    private final String message;
    private final List logData;
    private final String errorString;

    public RemoteLogMessage(String message, List logData, String errorString) {
        // message and logData must be non-null; errorString may be null, which hashCode maps to 0
        // and equals compares through areEqual.
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(logData, "logData");
        this.message = message;
        this.logData = logData;
        this.errorString = errorString;
    }

    public final String getErrorString() {
        return this.errorString;
    }

    public final List getLogData() {
        return this.logData;
    }

    public final String getMessage() {
        return this.message;
    }

    @Override
    public String toString() {
        // The text starts with RemoteMessage rather than the class name, e.g.
        // RemoteMessage(message=hi, logData=[], errorString=null).
        return "RemoteMessage(message=" + this.message + ", logData=" + this.logData + ", errorString=" + this.errorString + ')';
    }

    @Override
    public int hashCode() {
        // With field hashes m, l and e the result is (m*31 + l)*31 + e, and int overflow wraps
        // silently.
        return (this.message.hashCode() * 31 + this.logData.hashCode()) * 31 + (this.errorString == null ? 0 : this.errorString.hashCode());
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof RemoteLogMessage)) {
            return false;
        } else {
            RemoteLogMessage that = (RemoteLogMessage) other;
            // Fields are compared in declaration order, so a mismatch in message returns before
            // the list is compared.
            if (!Intrinsics.areEqual(this.message, that.message)) {
                return false;
            } else if (!Intrinsics.areEqual(this.logData, that.logData)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.errorString, that.errorString);
            }
        }
    }
}
