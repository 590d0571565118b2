/*
 * Data-binding base class holding typed references to six views of one layout, passed in once
 * through the constructor and exposed as final fields. The binding component, root view and count
 * of local observable fields go to the ViewDataBinding base.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.calbedex.android_sdk.ui.view.StoriesView;

public abstract class StoriesBinding extends androidx.databinding.ViewDataBinding {
   public final View container;

   public final LinearLayout titleBar;

   public final TextView titleText;

   public final ConstraintLayout contentLayout;

   public final RecyclerView itemsList;

   public final StoriesView storiesView;

   public StoriesBinding(Object bindingComponent, View root, int localFieldCount, View container, LinearLayout titleBar, TextView titleText, ConstraintLayout contentLayout, RecyclerView itemsList, StoriesView storiesView) {
      super(bindingComponent, root, localFieldCount);
      this.container = container;
      this.titleBar = titleBar;
      this.titleText = titleText;
      this.contentLayout = contentLayout;
      this.itemsList = itemsList;
      this.storiesView = storiesView;
   }
}
