/*
 * Singleton of content color and opacity tokens, most of them for the disabled state, which the
 * static initializer fills once at class load. Only the disabled color and the disabled opacity
 * can be read from outside, through the two getters.
 */
package unnamed;

public final class ContentColorTokens {
   public static final ContentColorTokens INSTANCE = new ContentColorTokens();
   private static final e32 baseContentColor = e32.OnSurface;
   private static final float baseContentOpacity;
   private static final e32 variantContentColor;
   private static final float variantContentOpacity;
   private static final e32 disabledColor;
   private static final float disabledOpacity;
   private static final e32 disabledLabelColor;
   private static final e32 disabledIconColor;
   private static final e32 disabledLeadingColor;
   private static final e32 disabledTrailingColor;
   private static final e32 disabledSupportingColor;
   private static final e32 disabledHeadlineColor;
   private static final e32 disabledOverlineColor;
   private static final e32 disabledTrailingSupportingColor;

   static {
      baseContentOpacity = 0.1F;
      variantContentColor = e32.OnSurfaceVariant;
      variantContentOpacity = 0.38F;
      // Through this chain of assignments every disabled color below resolves to OnSurfaceVariant,
      // so changing variantContentColor changes all of them.
      disabledColor = variantContentColor;
      // Matches variantContentOpacity at 0.38, while the base content opacity is 0.1.
      disabledOpacity = 0.38F;
      disabledLabelColor = disabledColor;
      disabledIconColor = disabledLabelColor;
      disabledLeadingColor = disabledIconColor;
      disabledTrailingColor = disabledLeadingColor;
      disabledSupportingColor = disabledTrailingColor;
      disabledHeadlineColor = disabledSupportingColor;
      disabledOverlineColor = disabledHeadlineColor;
      disabledTrailingSupportingColor = disabledOverlineColor;
   }

   private ContentColorTokens() {
   }

   public final e32 getDisabledColor() {
      return disabledColor;
   }

   public final float getDisabledOpacity() {
      return disabledOpacity;
   }
}
