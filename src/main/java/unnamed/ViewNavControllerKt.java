package unnamed;

import android.view.View;

import androidx.navigation.NavController;

abstract class ViewNavControllerKt {
   /**
    * Looks up the NavController that owns this view through NavigationViews.
    */
   public static final NavController findNavController(View view) {
      Intrinsics.h(view, "<this>");
      return NavigationViews.findNavController(view);
   }
}
