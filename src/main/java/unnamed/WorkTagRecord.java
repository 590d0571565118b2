/*
 * Room row linking a tag to a work spec id, stored under the columns "tag" and "work_spec_id".
 * Both values are required: the constructor throws on null, and the getters return them unchanged.
 */
package unnamed;

import androidx.room.ColumnInfo;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class WorkTagRecord {
   @ColumnInfo(
      name = "tag"
   )
   @NotNull
   private final String tag;
   @ColumnInfo(
      name = "work_spec_id"
   )
   @NotNull
   private final String workSpecId;

   public WorkTagRecord(@NotNull String tag, @NotNull String workSpecId) {
      Intrinsics.checkNotNullParameter(tag, "tag");
      Intrinsics.checkNotNullParameter(workSpecId, "workSpecId");
      this.tag = tag;
      this.workSpecId = workSpecId;
   }

   @NotNull
   public final String getTag() {
      return this.tag;
   }

   @NotNull
   public final String getWorkSpecId() {
      return this.workSpecId;
   }
}
