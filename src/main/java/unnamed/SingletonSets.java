/*
 * Wraps one value in a one-element array and builds a set from it.
 */
package unnamed;

import java.util.Set;

public abstract class SingletonSets {
   public static  Set singletonSet(Object arg){
       return SetFactory.setOf(new Object[]{arg});
   }
}
