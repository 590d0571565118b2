/*
 * A Function1 that passes its stored workSpecId and tag, plus the argument cast to
 * SQLiteConnection, to androidx.work.impl.model.c.U and returns the result.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

public final class WorkDaoInvoker implements Function1 {
   public final String workSpecId;
   public final String tag;

   public WorkDaoInvoker(String workSpecId, String tag) {
      this.workSpecId = workSpecId;
      this.tag = tag;
   }

   @Override
   public final Object invoke(Object connection) {
      return androidx.work.impl.model.c.U(this.workSpecId, this.tag, (SQLiteConnection)connection);
   }
}
