package unnamed;

import kotlin.Unit;
import android.view.View;

import com.calbedex.android_sdk.ui.slider.CalbedexMeHandlerActivity;

import kotlin.jvm.functions.Function0;

public final class ImageFadeOutAction extends LambdaBase implements Function0 {
   public final CalbedexMeHandlerActivity activity;

    public ImageFadeOutAction(CalbedexMeHandlerActivity activity1) {
      super(0);
      this.activity = activity1;
   }

   @Override
   public final Object invoke() {
      View imageView = CalbedexMeHandlerActivity.h0(this.activity);
      if (imageView == null) {
         v17.z("imageView");
      }
      // Fades the view to fully transparent over 500 ms; only alpha changes, so the view keeps its
      // place in layout. CalbedexAnimatorListener receives the animation callbacks.
      imageView.animate().setDuration(500L).alpha(0.0F).setListener(new CalbedexAnimatorListener(this.activity));
      return Unit.INSTANCE;
   }
}
