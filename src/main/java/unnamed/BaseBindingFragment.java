package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import uicomponents.common.dependencies.DeviceInfo;

/**
 * Base fragment that inflates its data-binding layout from the given layout id.
 */
public abstract class BaseBindingFragment extends Fragment {

   /**
    * Non-null only between onCreateView and onDestroyView.
    */
   private ViewBinding binding;
   /**
    * flowBus and deviceInfo must be assigned before their getters are called. Otherwise the
    * getters throw UninitializedPropertyAccessException.
    */
   public FlowBus flowBus;
   public DeviceInfo deviceInfo;
   /**
    * viewJobs are cleared in onDestroyView and pauseJobs in onPause. Add work to the one matching
    * its lifetime.
    */
   private final CompositeJob viewJobs = new CompositeJob();
   private final CompositeJob pauseJobs = new CompositeJob();
   private final int layoutId;

   public BaseBindingFragment(int layoutId) {
      this.layoutId = layoutId;
   }

   /**
    * The current binding object, which will be null if called before the view is created,
    * or after it is destroyed.
    *
    * @return The binding object
    */
   protected final ViewBinding getBinding() {
      return this.binding;
   }

   /**
    * Get device info
    *
    * @return [DeviceInfo]
    */
   public final DeviceInfo getDeviceInfo() {
      DeviceInfo deviceInfo = this.deviceInfo;
      if (deviceInfo != null) {
         return deviceInfo;
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("deviceInfo");
         return null;
      }
   }

   /**
    * Get flow bus
    *
    * @return [FlowBus]
    */
   public final FlowBus getFlowBus() {
      FlowBus flowBus = this.flowBus;
      if (flowBus != null) {
         return flowBus;
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("flowBus");
         return null;
      }
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      // Inflates with the ThemeContextWrapper context, not the incoming inflater. attachToRoot is
      // false because the fragment's view is added by the fragment manager.
      this.binding = DataBindingUtil.inflate(
         LayoutInflater.from(ThemeContextWrapper.INSTANCE.wrap(requireContext())),
         this.layoutId,
         container,
         false
      );
      ViewBinding currentBinding = this.getBinding();
      // If binding is null, the fragment gets no view.
      return currentBinding != null ? currentBinding.getRoot() : null;
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      viewJobs.clear();
      // Cleared after super so the fragment keeps no reference to the destroyed view tree.
      this.binding = null;
   }

   @Override
   public void onPause() {
      super.onPause();
      pauseJobs.clear();
   }
}
