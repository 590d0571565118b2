/*
 * Keeps a vector path built from pathData and draws it with a fill brush and a stroke brush,
 * optionally trimmed to a fraction of its length. Setters only record values and set dirty flags.
 * The draw method a() then rebuilds the source path, the trimmed path and the Stroke from those
 * flags. trimmedPath aliases sourcePath when the trim spans 0 to 1; otherwise it is a separate
 * path that receives segments measured along the source.
 */
package unnamed;

import androidx.compose.ui.graphics.Path;
import androidx.compose.ui.graphics.PathMeasure;
import androidx.compose.ui.graphics.drawscope.DrawScope;
import androidx.compose.ui.graphics.drawscope.Stroke;

import java.util.List;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.vector.VectorNode;
import kotlin.jvm.internal.Intrinsics;

/**
 * Paints a trimmed vector path, filled and stroked.
 */
public final class TrimmedPathPainter extends VectorNode {
   private String name = "";
   private float alpha = 1.0f;
   private List pathData = PathDefaults.d();
   private int fillType = PathDefaults.a();
   private Brush fill;
   private Brush stroke;
   private float strokeAlpha = 1.0f;
   private float strokeWidth;
   private int strokeCap = PathDefaults.b();
   private int strokeJoin = PathDefaults.c();
   private float strokeMiter = 4f;
   private float trimStart;
   private float trimEnd = 1f;
   private float trimOffset;
   private boolean pathDirty = true;
   private boolean trimDirty;
   private boolean strokeDirty = true;
   /**
    * The cached Stroke, rebuilt in draw only after a width, cap, join or miter change; alpha and
    * brush changes reuse it.
    */
   private Stroke strokeStyle;
   @NotNull
   private final Path sourcePath = androidx.compose.ui.graphics.e.a();
   @NotNull
   private Path trimmedPath;
   /**
    * Created on first use, which comes only when a trim other than 0 to 1 is needed. NONE mode
    * takes no lock, so concurrent first access from several threads is not guarded.
    */
   private final Lazy pathMeasure = LazyKt.a(LazyThreadSafetyMode.NONE, new Function0() {
      @NotNull
      public final PathMeasure invoke() {
         return gu.a();
      }
   });

   private final PathMeasure getPathMeasure() {
      return (PathMeasure)this.pathMeasure.getValue();
   }

   /**
    * A new source makes any old trim stale, so the trim is recomputed each time after
    * PathDataUtils.c gets pathData and sourcePath.
    */
   private final void rebuildPath() {
      PathDataUtils.c(this.pathData, this.sourcePath);
      this.updateTrimmedPath();
   }

   private final void updateTrimmedPath() {
      // For the full range there is no copy: trimmedPath is sourcePath itself, and trimOffset is
      // not consulted.
      if (this.trimStart == 0.0F && this.trimEnd == 1.0F) {
         this.trimmedPath = this.sourcePath;
      } else {
         // The first time the trim leaves the full range, a separate path is needed, or the
         // segments would be written into sourcePath.
         if (Intrinsics.areEqual(this.trimmedPath, this.sourcePath)) {
            this.trimmedPath = androidx.compose.ui.graphics.e.a();
         } else {
            // Otherwise the separate path is reused: its j() value is read before d() and handed
            // back through q(), the same call setFillType makes.
            int fillType = this.trimmedPath.j();
            this.trimmedPath.d();
            this.trimmedPath.q(fillType);
         }

         this.getPathMeasure().b(this.sourcePath, false);
         float pathLength = this.getPathMeasure().getLength();
         // Example: length 100, trimStart 0.5, trimEnd 0.9 and trimOffset 0.3 give start 80 and
         // end (1.2 % 1) × 100 = 20.
         float start = (this.trimStart + this.trimOffset) % 1.0F * pathLength;
         float end = (this.trimEnd + this.trimOffset) % 1.0F * pathLength;
         // A start past the end means the range wraps the path's start, so two pieces are added,
         // 80 to 100 and 0 to 20 above. An end landing exactly on 1 becomes 0, so trimStart 0.2
         // with trimEnd 1 gives 20 to 100 plus an empty 0 to 0.
         if (start > end) {
            this.getPathMeasure().a(start, pathLength, this.trimmedPath, true);
            this.getPathMeasure().a(0.0F, end, this.trimmedPath, true);
         } else {
            this.getPathMeasure().a(start, end, this.trimmedPath, true);
         }

      }
   }

   /**
    * pathDirty is checked first because rebuildPath already redoes the trim, and both flags are
    * cleared afterwards. The fill is drawn before the stroke, each only when its brush is
    * non-null, and both over trimmedPath.
    */
   @Override
   public void a(@NotNull DrawScope $this$draw) {
      if (this.pathDirty) {
         this.rebuildPath();
      } else if (this.trimDirty) {
         this.updateTrimmedPath();
      }

      this.pathDirty = false;
      this.trimDirty = false;
      Brush fillBrush = this.fill;
      if (fillBrush != null) {
         DrawScope.X0($this$draw, this.trimmedPath, fillBrush, this.alpha, null, null, 0, 56, null);
      }

      Brush strokeBrush = this.stroke;
      if (strokeBrush != null) {
         Stroke strokeStyle = this.strokeStyle;
         if (this.strokeDirty || strokeStyle == null) {
            strokeStyle = new Stroke(this.strokeWidth, this.strokeMiter, this.strokeCap, this.strokeJoin, null, 16, null);
            this.strokeStyle = strokeStyle;
            this.strokeDirty = false;
         }

         DrawScope.X0($this$draw, this.trimmedPath, strokeBrush, this.strokeAlpha, strokeStyle, null, 0, 48, null);
      }

   }

   @Nullable
   public final Brush getFill() {
      return this.fill;
   }

   @Nullable
   public final Brush getStroke() {
      return this.stroke;
   }

   /**
    * The brush and alpha setters only store the value before c(); draw reads these fields fresh,
    * so no flag is needed.
    */
   public final void setFill(@Nullable Brush value) {
      this.fill = value;
      this.c();
   }

   public final void setFillAlpha(float value) {
      this.alpha = value;
      this.c();
   }

   public final void setName(@NotNull String value) {
      this.name = value;
      this.c();
   }

   public final void setPathData(@NotNull List value) {
      this.pathData = value;
      this.pathDirty = true;
      this.c();
   }

   /**
    * Applied to trimmedPath at once through q(); while trimmedPath aliases sourcePath, this also
    * reaches the source.
    */
   public final void setFillType(int value) {
      this.fillType = value;
      this.trimmedPath.q(value);
      this.c();
   }

   public final void setStroke(@Nullable Brush value) {
      this.stroke = value;
      this.c();
   }

   public final void setStrokeAlpha(float value) {
      this.strokeAlpha = value;
      this.c();
   }

   public final void setStrokeCap(int value) {
      this.strokeCap = value;
      this.strokeDirty = true;
      this.c();
   }

   public final void setStrokeJoin(int value) {
      this.strokeJoin = value;
      this.strokeDirty = true;
      this.c();
   }

   public final void setStrokeMiter(float value) {
      this.strokeMiter = value;
      this.strokeDirty = true;
      this.c();
   }

   public final void setStrokeWidth(float value) {
      this.strokeWidth = value;
      this.strokeDirty = true;
      this.c();
   }

   public final void setTrimEnd(float value) {
      this.trimEnd = value;
      this.trimDirty = true;
      this.c();
   }

   public final void setTrimOffset(float value) {
      this.trimOffset = value;
      this.trimDirty = true;
      this.c();
   }

   @NotNull
   public String toString() {
      return this.sourcePath.toString();
   }

   public final void setTrimStart(float value) {
      this.trimStart = value;
      this.trimDirty = true;
      this.c();
   }

   /**
    * trimmedPath starts as an alias of sourcePath, which matches the default full 0 to 1 trim.
    */
   public TrimmedPathPainter() {
      super(null);
      this.trimmedPath = this.sourcePath;
   }
}
