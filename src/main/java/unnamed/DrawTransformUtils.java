/*
 * Wraps a DrawContext in an anonymous DrawTransform whose operations act on the context's canvas,
 * fetched from the context on each call instead of cached. Rotate and scale about a pivot
 * translate to the pivot, apply, then translate back. Inset shrinks the context's size by the
 * insets, then moves the origin to the left and top inset.
 */
package unnamed;

import androidx.compose.ui.graphics.Canvas;
import androidx.compose.ui.graphics.Path;
import androidx.compose.ui.graphics.drawscope.DrawContext;
import androidx.compose.ui.graphics.drawscope.DrawTransform;

public abstract class DrawTransformUtils {
   public static final DrawTransform drawTransformOf(DrawContext context) {
      return createDrawTransform(context);
   }

   private static final DrawTransform createDrawTransform(final DrawContext context) {
      return new DrawTransform() {
         @Override
         public void c(float dx, float dy) {
            context.e().c(dx, dy);
         }

         @Override
         public void f(float degrees, long pivot) {
            Canvas canvas = context.e();
            // the pivot packs x into the high and y into the low 32 bits
            int pivotXBits = (int)(pivot >> 32);
            float pivotX = Float.intBitsToFloat(pivotXBits);
            int pivotYBits = (int)(pivot & 0xFFFFFFFFL);
            // Translating to the pivot first and back afterwards centres the rotation on the
            // pivot: rotating by 90 about (10, 10) leaves (10, 10) fixed.
            canvas.c(pivotX, Float.intBitsToFloat(pivotYBits));
            canvas.s(degrees);
            canvas.c(-Float.intBitsToFloat(pivotXBits), -Float.intBitsToFloat(pivotYBits));
         }

         @Override
         public void g(float left, float top, float right, float bottom) {
            Canvas canvas = context.e();
            DrawContext drawContext = context;
            // Width shrinks by both horizontal insets: 100 wide with left 10 and right 5 gives 85.
            float width = Float.intBitsToFloat((int)(this.j() >> 32)) - (right + left);
            float height = Float.intBitsToFloat((int)(this.j() & 4294967295L)) - (bottom + top);
            long widthBits = Float.floatToRawIntBits(width);
            long size = ukd.d(Float.floatToRawIntBits(height) & 4294967295L | widthBits << 32);
            // Insets larger than the current size give a negative dimension, which is the case
            // this check reports.
            if (!(Float.intBitsToFloat((int)(size >> 32)) >= 0.0F
                  && Float.intBitsToFloat((int)(size & 4294967295L)) >= 0.0F)) {
               fw6.a("Width and height must be greater than or equal to zero");
            }

            // Size is set before the translate, so later drawing sees the smaller area with its
            // origin moved.
            drawContext.f(size);
            canvas.c(left, top);
         }

         @Override
         public void b(float left, float top, float right, float bottom, int clipOp) {
            context.e().b(left, top, right, bottom, clipOp);
         }

         public long j() {
            return context.c();
         }

         @Override
         public void a(float[] matrix) {
            context.e().t(matrix);
         }

         @Override
         public void d(Path path, int clipOp) {
            context.e().d(path, clipOp);
         }

         @Override
         public void e(float scaleX, float scaleY, long pivot) {
            Canvas canvas = context.e();
            // the pivot packs x into the high and y into the low 32 bits
            int pivotXBits = (int)(pivot >> 32);
            float pivotX = Float.intBitsToFloat(pivotXBits);
            int pivotYBits = (int)(pivot & 0xFFFFFFFFL);
            // Same pattern as rotation: scaling by 2 about (50, 50) keeps that point fixed and
            // moves (60, 50) to (70, 50).
            canvas.c(pivotX, Float.intBitsToFloat(pivotYBits));
            canvas.i(scaleX, scaleY);
            canvas.c(-Float.intBitsToFloat(pivotXBits), -Float.intBitsToFloat(pivotYBits));
         }
      };
   }
}
