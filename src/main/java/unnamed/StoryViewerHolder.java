/*
 * View holder that runs the ViewerHolderBase constructor and then keeps a final reference to a
 * StoryViewer.
 */
package unnamed;

import com.calbedex.android_sdk.ui.slider.StoryViewer;

public final class StoryViewerHolder extends ViewerHolderBase {
    public final StoryViewer viewer;

    public StoryViewerHolder(StoryViewer viewer) {
        super();
        this.viewer = viewer;
    }
}
