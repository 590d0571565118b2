/*
 * A zero-argument function bound to one WorkDatabase_Impl; invoking it returns the result of
 * WorkDatabase_Impl.m called with that database.
 */
package unnamed;

import androidx.work.impl.WorkDatabase_Impl;

import kotlin.jvm.functions.Function0;

public final class WorkDatabaseInvoker implements Function0 {
   public final WorkDatabase_Impl database;

   public WorkDatabaseInvoker(WorkDatabase_Impl database) {
      this.database = database;
   }

   @Override
   public final Object invoke() {
      return WorkDatabase_Impl.m(this.database);
   }
}
