/*
 * Draws a multi-paragraph text layout on a canvas, giving each paragraph's draw call the brush,
 * alpha, shadow, decoration, style and blend mode. drawText chooses a path by brush: single
 * paragraphs and solid colours go through drawLines unchanged, while a shader brush over several
 * paragraphs gets one shader, sized to the whole text, that every paragraph shares.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Shader;

import androidx.compose.ui.graphics.Canvas;
import androidx.compose.ui.text.MultiParagraph;
import androidx.compose.ui.text.ParagraphInfo;

import java.util.Iterator;

import kotlin.NoWhenBranchMatchedException;
import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.ShaderBrush;
import androidx.compose.ui.graphics.drawscope.DrawStyle;
import androidx.compose.ui.text.style.TextDecoration;

public abstract class TextPainter extends Object {

   /**
    * Paints every paragraph of the given multi-paragraph onto the canvas, one below the other.
    * A shader brush is created once for the size of all paragraphs and shifted for each one.
    */
   public static final void drawText(MultiParagraph layoutResult, Canvas canvas, Brush brush, float alpha, Shadow shadow, TextDecoration decoration, DrawStyle drawStyle, int blendMode) {
      // canvas.save() runs once before any branch and canvas.m() once after, with the
      // per-paragraph canvas.c calls between them.
      canvas.save();
      // With at most one paragraph, any brush is passed through as it is, so the shared-shader
      // path is used only for several paragraphs.
      if (layoutResult.C().size() <= 1) {
         drawLines(
            layoutResult,
            canvas,
            brush,
            alpha,
            shadow,
            decoration,
            drawStyle,
            blendMode
         );
      } else if (brush instanceof SolidColor) {
         drawLines(
            layoutResult,
            canvas,
            brush,
            alpha,
            shadow,
            decoration,
            drawStyle,
            blendMode
         );
      } else {
         if (brush instanceof ShaderBrush) {
            float totalHeight = 0.0F;
            float maxWidth = 0.0F;

            // The total height adds up the paragraph heights, and the width takes the widest
            // paragraph: paragraphs of 100x20 and 80x30 give 100x50.
            for (ParagraphInfo layoutInput : layoutResult.C()) {
               totalHeight += layoutInput.e().getHeight();
               maxWidth = Math.max(maxWidth, layoutInput.e().getWidth());
            }

            // The width's float bits fill the upper 32 bits and the height's the lower 32. The
            // mask stops a set sign bit in the height from spreading into the width half.
            Shader shader = ((ShaderBrush) brush).createShader(PackedSize.of((long)Float.floatToRawIntBits(maxWidth) << 32 | (long)Float.floatToRawIntBits(totalHeight) & 4294967295L));
            Matrix matrix = new Matrix();
            shader.getLocalMatrix(matrix);
            Iterator iterator = layoutResult.C().iterator();

            while (iterator.hasNext()) {
               ParagraphInfo paragraph = (ParagraphInfo) iterator.next();
               paragraph.e().o(
                  canvas,
                  BrushFactory.shaderBrush(shader),
                  alpha,
                  shadow,
                  decoration,
                  drawStyle,
                  blendMode
               );
               canvas.c(0.0F, paragraph.e().getHeight());
               // After each paragraph, the shader's local matrix is set to a vertical shift of
               // minus that paragraph's height.
               matrix.setTranslate(0.0F, -paragraph.e().getHeight());
               shader.setLocalMatrix(matrix);
            }
         } else {
            // Any brush other than SolidColor or ShaderBrush, over several paragraphs, throws
            // here.
            throw new NoWhenBranchMatchedException();
         }
      }

      canvas.m();
   }

   private static final void drawLines(
      MultiParagraph layoutResult,
      Canvas canvas,
      Brush brush,
      float alpha,
      Shadow shadow,
      TextDecoration decoration,
      DrawStyle drawStyle,
      int blendMode
   ) {
      Iterator iterator = layoutResult.C().iterator();

      while (iterator.hasNext()) {
         ParagraphInfo paragraph = (ParagraphInfo) iterator.next();
         paragraph.e().o(
            canvas,
            brush,
            alpha,
            shadow,
            decoration,
            drawStyle,
            blendMode
         );
         // canvas.c receives 0 and the paragraph's height after every draw, the same step the
         // shader path takes.
         canvas.c(0.0F, paragraph.e().getHeight());
      }
   }
}
