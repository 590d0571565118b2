/*
 * Converts between sRGB ARGB colours, CIE XYZ and the L* lightness of CIELAB, using the D65 white
 * point. Channels are linearised to a 0 to 100 scale and multiplied by the sRGB-to-XYZ matrix; the
 * middle row gives Y. yToLstar and lstarToY are inverses across the 0.008856 / 903.2963 split of
 * the L* curve.
 */
package unnamed;

import android.graphics.Color;

public abstract class LabColorUtils {
   public static final float[][] xyzToLms = new float[][]{{0.401288F, 0.650173F, -0.051461F}, {-0.250268F, 1.204414F, 0.045854F}, {-0.002079F, 0.048952F, 0.953127F}};
   public static final float[][] lmsToXyz = new float[][]{{1.8620678F, -1.0112547F, 0.14918678F}, {0.38752654F, 0.62144744F, -0.00897398F}, {-0.0158415F, -0.03412294F, 1.0499644F}};
   public static final float[] whitePoint = new float[]{95.047F, 100.0F, 108.883F};
   /**
    * Rows map linear R, G, B to X, Y and Z; only the middle row is needed for luminance.
    */
   public static final float[][] srgbToXyz = new float[][]{{0.41233894F, 0.35762063F, 0.18051042F}, {0.2126F, 0.7152F, 0.0722F}, {0.01932141F, 0.11916382F, 0.9503448F}};

   // Converts an L* value to the grey ARGB colour of that lightness
   public static int labToArgb(float lstar) {
      if (lstar < 1.0F) {
         // L* below 1 gives opaque black (0xFF000000) and above 99 gives opaque white (-1 is
         // 0xFFFFFFFF).
         return -16777216;
      } else if (lstar > 99.0F) {
         return -1;
      } else {
         float y = (lstar + 16.0F) / 116.0F;
         float z = lstar > 8.0F ? y * y * y : lstar / 903.2963F;
         float x = y * y * y > 0.008856452F ? y * y * y : (116.0F * y - 16.0F) / 903.2963F;
         // For a grey all three CIELAB f-values equal y, so X and Z reuse the same cube; L* 50
         // gives X = 0.184 * 95.047 = 17.5, Y = 18.4 and Z = 20.0.
         x *= whitePoint[0];
         z *= whitePoint[1];
         return ColorFactory.argbFromXyz(x, z, (y * y * y > 0.008856452F ? y * y * y : (116.0F * y - 16.0F) / 903.2963F) * whitePoint[2]);
      }
   }

   public static float argbToLstar(int rgb) {
      return yToLstar(argbToY(rgb));
   }

   public static float yToLstar(float yy) {
      float y = yy / 100.0F;
      // Y is on a 0 to 100 scale; Y 18.42 gives y 0.1842, cube root 0.569 and 116 * 0.569 - 16 =
      // 50.
      return y <= 0.008856452F ? y * 903.2963F : 116.0F * (float)Math.cbrt((double)y) - 16.0F;
   }

   public static float interpolate(float start, float stop, float amount) {
      return start + (stop - start) * amount;
   }

   public static float srgbChannelToLinear(int rgbComponent) {
      float normalized = (float)rgbComponent / 255.0F;
      // Applies the sRGB transfer curve and scales to 0 to 100; 255 gives 1.0, then 1.0 to the
      // power 2.4 is 1, so 100.
      return (normalized <= 0.04045F ? normalized / 12.92F : (float)Math.pow((double)((normalized + 0.055F) / 1.055F), 2.4000000953674316)) * 100.0F;
   }

   public static void argbToXyz(int rgb, float[] xyz) {
      float r = srgbChannelToLinear(Color.red(rgb));
      float g = srgbChannelToLinear(Color.green(rgb));
      float b = srgbChannelToLinear(Color.blue(rgb));
      // The caller supplies xyz with room for at least three values; it is overwritten in place.
      xyz[0] = srgbToXyz[0][0] * r + srgbToXyz[0][1] * g + srgbToXyz[0][2] * b;
      xyz[1] = srgbToXyz[1][0] * r + srgbToXyz[1][1] * g + srgbToXyz[1][2] * b;
      xyz[2] = srgbToXyz[2][0] * r + srgbToXyz[2][1] * g + srgbToXyz[2][2] * b;
   }

   public static float argbToY(int rgb) {
      float r = srgbChannelToLinear(Color.red(rgb));
      float g = srgbChannelToLinear(Color.green(rgb));
      float b = srgbChannelToLinear(Color.blue(rgb));
      return srgbToXyz[1][0] * r + srgbToXyz[1][1] * g + srgbToXyz[1][2] * b;
   }

   public static float lstarToY(float lstar) {
      // Inverse of yToLstar: L* 50 gives (66/116) cubed times 100, about 18.4.
      return (lstar > 8.0F ? (float)Math.pow(((double)lstar + 16.0) / 116.0, 3.0) : lstar / 903.2963F) * 100.0F;
   }
}
