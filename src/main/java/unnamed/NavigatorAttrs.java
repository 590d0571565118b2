package unnamed;

/**
 * Attribute tables held as static fields. The index fields are not set here, so they start at 0,
 * which indexes the single entry of each array.
 */
public abstract class NavigatorAttrs {

   public static int[] DialogFragmentNavigator;
   public static int DialogFragmentNavigator_android_name;
   public static int[] FragmentNavigator;
   public static int FragmentNavigator_android_name;
   public static int[] NavHostFragment;
   public static int NavHostFragment_defaultNavHost;

   static {
      DialogFragmentNavigator = new int[]{16842755};
      FragmentNavigator = new int[]{16842755};
      NavHostFragment = new int[]{2130969187};
   }
}
