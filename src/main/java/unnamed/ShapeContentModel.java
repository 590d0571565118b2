/*
 * Lottie ContentModel that stores twelve values given at construction: a name, a position,
 * opacity, stroke width, gradient start and end, a highlight, fill type, blend mode, an alpha
 * float, a dash pattern list and an offset. No field changes after construction. Each getter
 * returns the stored reference as is, so the dash pattern is the same list the caller passed in.
 */
package unnamed;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.model.content.ContentModel;

import java.util.List;

public class ShapeContentModel implements ContentModel {
   private final String name;
   private final os5 position;
   private final kx opacity;
   private final lx strokeWidth;
   private final ox gradientStart;
   private final ox gradientEnd;
   private final jx gradientHighlight;
   private final fad.b fillType;
   private final fad.c blendMode;
   private final float alpha;
   private final List dashPattern;
   private final jx offset;

   public ShapeContentModel(String name, os5 position, kx opacity, lx strokeWidth, ox gradientStart, ox gradientEnd, jx gradientHighlight, fad.b fillType, fad.c blendMode, float alpha, List dashPattern, jx offset) {
      this.name = name;
      this.position = position;
      this.opacity = opacity;
      this.strokeWidth = strokeWidth;
      this.gradientStart = gradientStart;
      this.gradientEnd = gradientEnd;
      this.gradientHighlight = gradientHighlight;
      this.fillType = fillType;
      this.blendMode = blendMode;
      this.alpha = alpha;
      this.dashPattern = dashPattern;
      this.offset = offset;
   }

   /**
    * Builds a new content object on every call by passing the drawable, the layer and this model
    * to com.airbnb.lottie.animation.content.f; one model instance can therefore back several
    * contents.
    */
   @Override
   public Content a(LottieDrawable drawable, vt0 layer) {
      return new com.airbnb.lottie.animation.content.f(drawable, layer, this);
   }

   public fad.b getFillType() {
      return this.fillType;
   }

   public jx getOffset() {
      return this.offset;
   }

   public ox getGradientEnd() {
      return this.gradientEnd;
   }

   public kx getOpacity() {
      return this.opacity;
   }

   public os5 getPosition() {
      return this.position;
   }

   public fad.c getBlendMode() {
      return this.blendMode;
   }

   public List getDashPattern() {
      return this.dashPattern;
   }

   public float getAlpha() {
      return this.alpha;
   }

   public String getName() {
      return this.name;
   }

   public lx getStrokeWidth() {
      return this.strokeWidth;
   }

   public ox getGradientStart() {
      return this.gradientStart;
   }

   public jx getGradientHighlight() {
      return this.gradientHighlight;
   }
}
