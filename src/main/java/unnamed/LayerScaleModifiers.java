/*
 * Builds graphics-layer modifiers that react to a header's scroll state. While the scroll position
 * is below the header height, the remaining header overlap drives a scale factor; once the header
 * is scrolled past, the scale is 1. applyScaleLayer shrinks by d/(d+offset), and
 * applyTranslateLayer grows by the inverse. Both pass the same origin fractions, 0.5 and 0.0.
 */
package unnamed;

import kotlin.Unit;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.GraphicsLayerScope;

public abstract class LayerScaleModifiers {
  public static final Modifier scaleDownModifier(Modifier modifier, ScrollMetrics metrics) {
    return androidx.compose.ui.graphics.j.a(modifier, (scope) -> {
      return applyScaleLayer(metrics, scope);
    });
  }

  public static final Unit applyScaleLayer(ScrollMetrics metrics, GraphicsLayerScope scope) {
    float currentScrollPosition = metrics.getState().getScrollPosition();
    float headerHeightInContentCoordinates = metrics.getState().getHeader().getHeight();
    // Offset is the part of the header still showing. For example, a header of 200 at scroll
    // position 50 gives 150, and any position at or beyond 200 gives 0.
    float scrollOffset = currentScrollPosition < headerHeightInContentCoordinates ? headerHeightInContentCoordinates - currentScrollPosition : 0.0F;
    // The low 32 bits of scope.c() hold a packed float dimension.
    float scale = scrollOffset > 0.0F ? 1.0F / ((Float.intBitsToFloat((int)(scope.c() & 0xffffffffL))
       + scrollOffset) / Float.intBitsToFloat((int)(scope.c() & 0xffffffffL))) : 1.0F;

    // Taking d as the float unpacked from scope.c(), the scale is d / (d + offset). For example, d
    // 300 and offset 150 give 300/450, about 0.67, so more visible header means a smaller value.
    scope.M(scale);
    scope.o0(TransformOrigins.of(0.5F, 0.0F));
    return Unit.INSTANCE;
  }

  public static final Modifier translateModifier(Modifier modifier, ScrollMetrics metrics) {
    return androidx.compose.ui.graphics.j.a(modifier, (scope) -> {
      return applyTranslateLayer(metrics, scope);
    });
  }

  public static final Unit applyTranslateLayer(ScrollMetrics metrics, GraphicsLayerScope scope) {
    float currentScrollPosition = metrics.getState().getScrollPosition();
    float headerHeightInContentCoordinates = metrics.getState().getHeader().getHeight();
    float scrollOffset = currentScrollPosition < headerHeightInContentCoordinates ? headerHeightInContentCoordinates - currentScrollPosition : 0.0F;
    // Inverse of applyScaleLayer: (d + offset) / d. For example, d 300 and offset 150 give 1.5,
    // and the value drops back to 1 once the offset reaches 0.
    float scale = scrollOffset > 0.0F ? (Float.intBitsToFloat((int)(scope.c() & 0xffffffffL))
       + scrollOffset) / Float.intBitsToFloat((int) (0xffffffffL & scope.c()))  : 1.0F;

    scope.M(scale);
    scope.o0(TransformOrigins.of(0.5F, 0.0F));
    return Unit.INSTANCE;
  }
}
