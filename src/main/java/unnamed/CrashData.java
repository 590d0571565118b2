/*
 * Immutable crash record holding a numeric id, a trace text, a timestamp and a crash identifier.
 * Trace and crashId are rejected when null, and equality, hashing and the text form all cover the
 * four fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class CrashData {
    private final String crashId;
    private final int id;
    private final long time;
    private final String trace;

    /**
     * Parameters come in the order id, trace, time, crashId, which differs from the order the
     * fields are declared in, so callers must follow this order.
     */
    public CrashData(int id, String trace, long time, String crashId) {
        Intrinsics.checkNotNullParameter(trace, "trace");
        Intrinsics.checkNotNullParameter(crashId, "crashId");
        this.id = id;
        this.trace = trace;
        this.time = time;
        this.crashId = crashId;
    }

    public final String getCrashId() {
        return this.crashId;
    }

    public final int getId() {
        return this.id;
    }

    public final long getTime() {
        return this.time;
    }

    public final String getTrace() {
        return this.trace;
    }

    @Override // java.lang.Object
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CrashData)) {
            return false;
        }
        CrashData crashData = (CrashData) other;
        // Compares id, then trace, then time, then crashId, and stops at the first mismatch. It
        // returns true only when all four match.
        return this.id != crashData.id ? false : !Intrinsics.areEqual(this.trace, crashData.trace) ? false : this.time == crashData.time ? Intrinsics.areEqual(this.crashId, crashData.crashId) : false;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Folds the four field hashes in id, trace, time, crashId order with multiplier 31. These
        // are the same fields equals compares, so equal records hash equally.
        return (((((Integer.hashCode(this.id) * 31) + this.trace.hashCode()) * 31) + Long.hashCode(this.time)) * 31) + this.crashId.hashCode();
    }

    @Override // java.lang.Object
    public String toString() {
        return "CrashData(id=" + this.id + ", trace=" + this.trace + ", time=" + this.time + ", crashId=" + this.crashId + ")";
    }
}
