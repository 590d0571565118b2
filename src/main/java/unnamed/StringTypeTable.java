/*
 * String table built from a Types message and a string array. It passes the strings, a set made
 * from the local-name list and an expanded record list up to StringTableBase, and keeps the Types
 * message itself.
 */
package unnamed;

import java.util.List;
import java.util.Set;

public final class StringTypeTable extends StringTableBase {
   public final StringTableProto.Types types;

   public StringTypeTable(StringTableProto.Types types, String[] strings) {
      super(strings, typeSetOf(types, strings), RecordLists.expand(recordListOf(types)));
      this.types = types;
   }

   // Checks the arguments and collects the local names; runs before the super constructor.
   private static Set typeSetOf(StringTableProto.Types types, String[] strings) {
      ny7.i(types, "types");
      ny7.i(strings, "strings");
      List list = types.getLocalNameList();
      // An empty local-name list takes its own branch and skips the list conversion below.
      if(list.isEmpty()) {
         return k6f.e();
      }
      ny7.h(list, "_init_$lambda$0");
      return l92.j1(list);
   }

   private static List recordListOf(StringTableProto.Types types) {
      List list = types.getRecordList();
      ny7.h(list, "types.recordList");
      return list;
   }
}
