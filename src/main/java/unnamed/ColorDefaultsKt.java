/*
 * Holds drawing defaults that are read once from their providers when the class initializes,
 * together with small helpers for comparing colors, checking color filters and forcing opaque
 * colors.
 */
package unnamed;

import androidx.compose.ui.graphics.f;
import androidx.compose.ui.graphics.h;
import androidx.compose.ui.graphics.m;

import java.util.List;
import androidx.compose.ui.graphics.BlendModeColorFilter;

public abstract class ColorDefaultsKt {
   public static final List emptyList = ListFactories.emptyList();
   public static final int defaultMode = ModeDefaults.Companion.getDefaultMode();
   public static final int defaultStyle = StyleDefaults.Companion.getDefaultStyle();
   /**
    * This is the same blend mode that isBlendModeAllowed accepts first.
    */
   public static final int defaultBlendMode = f.a.z();
   public static final long defaultColor = ColorValues.Companion.getDefaultColor();
   public static final int defaultFilterQuality = m.a.b();

   public static final int getDefaultFilterQuality() {
      return defaultFilterQuality;
   }

   public static final int getDefaultMode() {
      return defaultMode;
   }

   public static final int getDefaultStyle() {
      return defaultStyle;
   }

   public static final List getEmptyList() {
      return emptyList;
   }

   /**
    * Only the red, green and blue channels are compared, so two colors that differ only in alpha
    * count as equal.
    */
   public static final boolean colorsEqual(long first, long second) {
      boolean equal;
      if (ColorValues.red(first) == ColorValues.red(second) && ColorValues.green(first) == ColorValues.green(second) && ColorValues.blue(first) == ColorValues.blue(second)) {
         equal = true;
      } else {
         equal = false;
      }

      return equal;
   }

   /**
    * A null filter is allowed. A BlendModeColorFilter is allowed only when f.E matches its blend
    * mode to f.a.z() or to f.a.B(). Any other non-null filter is refused.
    */
   public static final boolean isBlendModeAllowed(h filter) {
      boolean allowed;
      if (filter instanceof BlendModeColorFilter) {
         BlendModeColorFilter blendFilter = (BlendModeColorFilter) filter;
         allowed = true;
         if (!f.E(blendFilter.getBlendMode(), f.a.z())) {
            if (!f.E(blendFilter.getBlendMode(), f.a.B())) {
               allowed = false;
            }
         }
      } else {
         allowed = true;
         if (filter != null) {
            allowed = false;
         }
      }

      return allowed;
   }

   public static final long withFullAlpha(long color) {
      long result;
      // A color that is already fully opaque is returned as is.
      if (ColorValues.alpha(color) == 1.0F) {
         result = color;
      } else {
         // Only alpha is passed explicitly. The mask 14 marks the other three channel arguments as
         // defaulted, so their 0.0F values are not used.
         result = ColorValues.copy$default(color, 1.0F, 0.0F, 0.0F, 0.0F, 14, null);
      }

      return result;
   }
}
