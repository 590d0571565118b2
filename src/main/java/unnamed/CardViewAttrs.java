/*
 * Names one static int per card-view attribute, from background color and corner radius to
 * elevation, padding and style. None of the fields is final, so any code can reassign them.
 */
package unnamed;

public abstract class CardViewAttrs {
   public static int cardBackgroundColor = 2130968856;
   public static int cardCornerRadius = 2130968857;
   public static int cardElevation = 2130968858;
   public static int cardMaxElevation = 2130968860;
   public static int cardPreventCornerOverlap = 2130968861;
   public static int cardUseCompatPadding = 2130968862;
   public static int cardViewStyle = 2130968863;
   public static int contentPadding = 2130969128;
   public static int contentPaddingBottom = 2130969129;
   public static int contentPaddingLeft = 2130969131;
   public static int contentPaddingRight = 2130969132;
   public static int contentPaddingTop = 2130969134;
}
