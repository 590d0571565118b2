/*
 * Holds, in final fields, one logged remote message: a log type label, a time string and the
 * message itself. All three must be non-null at construction and come back unchanged through plain
 * getters, with no check of their contents.
 */
package unnamed;

public final class RemoteLogEntry {
    private final String logType;
    private final RemoteMessage2 remoteMessage;
    private final String time;

    public RemoteLogEntry(String logType, String time, RemoteMessage2 remoteMessage) {
        Intrinsics.checkNotNullParameter(logType, "logType");
        Intrinsics.checkNotNullParameter(time, "time");
        Intrinsics.checkNotNullParameter(remoteMessage, "remoteMessage");
        this.logType = logType;
        this.time = time;
        this.remoteMessage = remoteMessage;
    }

    public final String getLogType() {
        return this.logType;
    }

    public final String getTime() {
        return this.time;
    }

    public final RemoteMessage2 getRemoteMessage() {
        return this.remoteMessage;
    }
}
