/*
 * Glance layout helpers that each append one element to the given modifier chain with then,
 * ModifierElement for width and ModifierElement2 for height, holding either a fill, a wrap or a
 * fixed float dimension.
 */
package unnamed;

import androidx.glance.GlanceModifier;

public abstract class GlanceModifierKt {

   public static final GlanceModifier fillMaxSize(GlanceModifier modifier) {
      return fillMaxWidth(fillMaxHeight(modifier));
   }

   public static final GlanceModifier fillMaxWidth(GlanceModifier modifier) {
      return modifier.then(new ModifierElement(Dimension.Fill.INSTANCE));
   }

   public static final GlanceModifier fillMaxHeight(GlanceModifier modifier) {
      return modifier.then(new ModifierElement2(Dimension.Fill.INSTANCE));
   }

   /**
    * The height element is appended first, then the width, both with the same value: size(m, 48f)
    * yields m.then(height 48).then(width 48); fillMaxSize orders its two fill elements the same
    * way.
    */
   public static final GlanceModifier size(GlanceModifier modifier, float size) {
      return width(height(modifier, size), size);
   }

   public static final GlanceModifier width(GlanceModifier modifier, float width) {
      return modifier.then(new ModifierElement(new Dimension.FloatDimension(width, null)));
   }

   public static final GlanceModifier height(GlanceModifier modifier, float height) {
      return modifier.then(new ModifierElement2(new Dimension.FloatDimension(height, null)));
   }

   public static final GlanceModifier wrapContentWidth(GlanceModifier modifier) {
      return modifier.then(new ModifierElement(Dimension.Wrap.INSTANCE));
   }
}
