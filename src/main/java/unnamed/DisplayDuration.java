package unnamed;

import kotlin.enums.EnumEntries;

public enum DisplayDuration {
   Short,
   Long,
   Indefinite;

   /**
    * entries follows declaration order: Short, Long, Indefinite.
    */
   private static final EnumEntries entries = EnumEntriesFactory.enumEntries(values());
}
