/*
 * Pairs a name with an array of strings; getValues returns the stored array itself, so element
 * changes made by a caller show through here.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class NameAndValues {
   @NotNull
   private final String name;
   @NotNull
   private final String[] values;

   public NameAndValues(@NotNull String name, @NotNull String[] values) {
      this.name = name;
      this.values = values;
   }

   @NotNull
   public final String getName() {
      return this.name;
   }

   @NotNull
   public final String[] getValues() {
      return this.values;
   }
}
