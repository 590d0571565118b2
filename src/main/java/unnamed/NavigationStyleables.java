/*
 * Attribute arrays for styleable lookups; each array holds a single attribute, so the index
 * fields, left at their default of 0, point at its only slot.
 */
package unnamed;

public abstract class NavigationStyleables {
   public static int[] DialogFragmentNavigator = new int[]{android.R.attr.name};
   public static int DialogFragmentNavigator_android_name;
   public static int[] FragmentNavigator = new int[]{android.R.attr.name};
   public static int FragmentNavigator_android_name;
   public static int[] NavHostFragment = new int[]{2130969194};
   public static int NavHostFragment_defaultNavHost;
}
