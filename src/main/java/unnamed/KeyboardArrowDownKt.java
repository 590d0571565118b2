/*
 * Builds the outlined arrow-down vector icon on first request and caches it in a static field.
 * Later calls return the cached instance without rebuilding it.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public abstract class KeyboardArrowDownKt {
   public static ImageVector keyboardArrowDownIcon;

   public static final ImageVector getKeyboardArrowDown(IconScope.Builder scope) {
      ImageVector icon = keyboardArrowDownIcon;
      if(icon != null) {
         Intrinsics.checkNotNull(icon);
      } else {
         // Names the icon and sizes it at 24 by 24 dp over a 24 by 24 viewport.
         ImageVector.Builder builder = new ImageVector.Builder("Outlined.KeyboardArrowDown", DimensionUtils.toDp(24.0F), DimensionUtils.toDp(24.0F), 24.0F, 24.0F, 0L, 0, false, 96, null);
         int fillType = ColorDefaultsKt.getDefaultFilterQuality();
         SolidColor fill = new SolidColor(ColorValues.Black.getValue(), null);
         int strokeCap = ColorCategory.Butt.getValue();
         int strokeJoin = ColorStyle.Miter.getValue();
         PathBuilder path = new PathBuilder();
         // Traces a chevron from (7.41, 8.59) down to the tip (12, 13.17), up to (16.59, 8.59),
         // then (18, 10). The lower edge runs back to (12, 16) and (6, 10), and the last relative
         // step returns to the start at (7.41, 8.59).
         path.moveTo(7.41F, 8.59F);
         path.lineTo(12.0F, 13.17F);
         path.lineToRelative(4.59F, -4.58F);
         path.lineTo(18.0F, 10.0F);
         path.lineToRelative(-6.0F, 6.0F);
         path.lineToRelative(-6.0F, -6.0F);
         path.lineToRelative(1.41F, -1.41F);
         path.close();
         // 14336 is the default-argument mask for the trim path parameters
         icon = ImageVector.Builder.addPath$default(builder, path.getNodes(), fillType, "", fill, 1.0F, null, 1.0F, 1.0F, strokeCap, strokeJoin, 1.0F, 0.0F, 0.0F, 0.0F, 14336, null).build();
         keyboardArrowDownIcon = icon;
         Intrinsics.checkNotNull(icon);
      }

      return icon;
   }
}
