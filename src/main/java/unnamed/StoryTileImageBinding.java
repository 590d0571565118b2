/*
 * Abstract data binding base that keeps the story tile image view and passes the binding
 * component, root view and local field count to ViewDataBinding.
 */
package unnamed;

import android.view.View;

import uicomponents.homepage.ui.views.StoryTileImageView;

public abstract class StoryTileImageBinding extends androidx.databinding.ViewDataBinding {
   public final StoryTileImageView storyTileImageView;

   protected StoryTileImageBinding(Object bindingComponent, View root, int localFieldCount, StoryTileImageView storyTileImageView) {
      super(bindingComponent, root, localFieldCount);
      this.storyTileImageView = storyTileImageView;
   }
}
