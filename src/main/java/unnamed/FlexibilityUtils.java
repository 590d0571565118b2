/*
 * Reports whether a type flexibility is anything other than INFLEXIBLE.
 */
package unnamed;

public abstract class FlexibilityUtils {
   public static final boolean isFlexible(TypeFlexibility flexibility) {
      ny7.i(flexibility, "<this>");
      return flexibility != TypeFlexibility.INFLEXIBLE;
   }
}
