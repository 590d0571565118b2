/*
 * Holds the share button of an item view, looked up in init.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;

public class ShareItemViewHolder extends BaseViewHolder2 {
    public ImageView shareButton;

    public ShareItemViewHolder(View itemView, View.OnClickListener listener) {
        super(itemView, listener);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
    }

    /**
     * Returns null until init has run.
     */
    public final ImageView getShareButton() {
        return this.shareButton;
    }

    @Override
    public void init(View view) {
        Intrinsics.checkNotNullParameter(view, "v");
        super.init(view);
        // The button is found inside the view given to init, after the base class's own init.
        this.shareButton = (ImageView) view.findViewById(ShareItemIds.ps_item_shareButton);
    }
}
