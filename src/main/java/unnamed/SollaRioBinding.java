package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of the edition screen (activity_page_suite): a container the edition fragment goes in.
 */
public abstract class SollaRioBinding extends ViewDataBinding {
   public final FrameLayout fragmentContainer;

   protected SollaRioBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout fragmentContainer) {
      super(bindingComponent, root, localFieldCount);
      this.fragmentContainer = fragmentContainer;
   }
}
