/*
 * Row type linking a work spec id and its generation to an integer system id, with column names
 * set by Room annotations and value-based equality.
 */
package unnamed;

import androidx.room.ColumnInfo;

import kotlin.jvm.JvmField;

import org.jetbrains.annotations.NotNull;
import kotlin.jvm.internal.Intrinsics;

public final class SystemIdInfo {
    /**
     * Rows inserted without this column get 0 from the database default.
     */
    @ColumnInfo(defaultValue = "0")
    private final int generation;

    @ColumnInfo(name = "system_id")
    @JvmField
    public final int systemId;

    @ColumnInfo(name = "work_spec_id")
    @JvmField
    @NotNull
    public final String workSpecId;

    /**
     * workSpecId must be non-null; the two ints are stored without range checks.
     */
    public SystemIdInfo(@NotNull String workSpecId, int generation, int systemId) {
        Intrinsics.checkNotNullParameter(workSpecId, "workSpecId");
        this.workSpecId = workSpecId;
        this.generation = generation;
        this.systemId = systemId;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SystemIdInfo)) {
            return false;
        }
        SystemIdInfo systemIdInfo = (SystemIdInfo) other;
        // Equality and the hash both use all three fields, so two rows for the same work spec that
        // differ only in generation are distinct.
        return Intrinsics.areEqual(this.workSpecId, systemIdInfo.workSpecId) && this.generation == systemIdInfo.generation && this.systemId == systemIdInfo.systemId;
    }

    public final int getGeneration() {
        return this.generation;
    }

    @Override
    public int hashCode() {
        return (((this.workSpecId.hashCode() * 31) + Integer.hashCode(this.generation)) * 31) + Integer.hashCode(this.systemId);
    }

    @NotNull
    @Override
    public String toString() {
        return "SystemIdInfo(workSpecId=" + this.workSpecId + ", generation=" + this.generation + ", systemId=" + this.systemId + ')';
    }
}
