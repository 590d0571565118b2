package unnamed;

import kotlin.enums.EnumEntries;

public enum MinMax {
   Min,
   Max;

   /**
    * Built once from values(), so the order is Min, then Max.
    */
   private static final EnumEntries entries = EnumEntriesFactory.create(values());
}
