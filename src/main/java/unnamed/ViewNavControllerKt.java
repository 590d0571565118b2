package unnamed;

import android.view.View;

import androidx.navigation.NavController;
import kotlin.jvm.internal.Intrinsics;
import androidx.navigation.Navigation;

abstract class ViewNavControllerKt {
   /**
    * Looks up the NavController that owns this view through Navigation.
    */
   public static final NavController findNavController(View view) {
      Intrinsics.checkNotNullExpressionValue(view, "<this>");
      return Navigation.findNavController(view);
   }
}
