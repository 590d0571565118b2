package unnamed;

import android.view.View;

import androidx.navigation.NavController;
import kotlin.jvm.internal.Intrinsics;

abstract class ViewNavControllerKt {
   /**
    * Looks up the NavController that owns this view through NavigationViews.
    */
   public static final NavController findNavController(View view) {
      Intrinsics.checkNotNullExpressionValue(view, "<this>");
      return NavigationViews.findNavController(view);
   }
}
