/*
 * Function1 that holds two strings and, when invoked with an SQLiteConnection, passes them with
 * that connection to ConnectionQueries.query and returns its result.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

public final class ConnectionInvoker2 implements Function1 {
   public final String first;
   public final String second;

   public ConnectionInvoker2(String first, String second) {
      super();
      this.first = first;
      this.second = second;
   }

   @Override
   public final Object invoke(Object connection) {
      // Any argument that is not an SQLiteConnection fails here with a ClassCastException.
      return ConnectionQueries.query(this.first, this.second, (SQLiteConnection)connection);
   }
}
