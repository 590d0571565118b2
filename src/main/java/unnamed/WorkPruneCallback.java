/*
 * Room callback that, on each open of the database, deletes workspec rows in state 2, 3 or 5 whose
 * last enqueue time plus minimum retention falls before a cutoff, in a single transaction. The
 * cutoff is the clock's current time minus WorkConstants.PRUNE_THRESHOLD_MILLIS, computed afresh
 * on every open.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.work.Clock;

public final class WorkPruneCallback extends RoomDatabase.Callback {
   private final Clock clock;

    public WorkPruneCallback(Clock clock) {
      super();
      v17.h(clock, "clock");
      this.clock = clock;
   }

   private final long retentionCutoffMillis() {
      // Example: with a clock at 10,000,000 and a threshold of 1,000,000, the cutoff is 9,000,000,
      // so a row enqueued at 8,500,000 with 400,000 retention (8,900,000) qualifies.
      return this.clock.currentTimeMillis() - WorkConstants.PRUNE_THRESHOLD_MILLIS;
   }

   private final String pruneQuery() {
      long retentionCutoffMillis = this.retentionCutoffMillis();
      // The cutoff is built into the SQL text as a number. The final subquery spares a row while
      // any dependency lists it as prerequisite of a work_spec not in state 2, 3 or 5.
      return "DELETE FROM workspec WHERE state IN (2, 3, 5) AND (last_enqueue_time + minimum_retention_duration) < " + retentionCutoffMillis + " AND (SELECT COUNT(*)=0 FROM dependency WHERE     prerequisite_id=id AND     work_spec_id NOT IN         (SELECT id FROM workspec WHERE state IN (2, 3, 5)))";
   }

   @Override
   public void onOpen(SupportSQLiteDatabase db) {
      v17.h(db, "db");
      super.onOpen(db);

      // If execSQL throws, setTransactionSuccessful is skipped, so endTransaction in the finally
      // block rolls the delete back and the exception leaves onOpen.
      db.beginTransaction();

      try {
         final String pruneQuery = this.pruneQuery();
         db.execSQL(pruneQuery);
         db.setTransactionSuccessful();
      } finally {
         db.endTransaction();
      }

   }
}
