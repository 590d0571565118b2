/*
 * Captures the placeable, state, refreshing flag, threshold, elevation and shape so that
 * PullToRefreshLayout.placeIndicator can run later as a one-argument function.
 */
package unnamed;

import androidx.compose.material3.pulltorefresh.PullToRefreshState;
import androidx.compose.ui.graphics.Shape;

import kotlin.jvm.functions.Function1;

public final class PullToRefreshLayoutFunction implements Function1 {
   public final boolean isRefreshing;
   public final androidx.compose.ui.layout.s placeable;
   public final float threshold;
   public final float elevation;
   public final PullToRefreshState state;
   public final Shape shape;

   public PullToRefreshLayoutFunction(androidx.compose.ui.layout.s placeable, PullToRefreshState state, boolean isRefreshing, float threshold, float elevation, Shape shape) {
      this.placeable = placeable;
      this.state = state;
      this.isRefreshing = isRefreshing;
      this.threshold = threshold;
      this.elevation = elevation;
      this.shape = shape;
   }

   /**
    * The argument is cast to s.a_2 and passed last, so an argument of any other type throws
    * ClassCastException.
    */
   public final Object invoke(Object scope) {
      return PullToRefreshLayout.placeIndicator(this.placeable, this.state, this.isRefreshing, this.threshold, this.elevation, this.shape, (androidx.compose.ui.layout.s.a_2)scope);
   }
}
