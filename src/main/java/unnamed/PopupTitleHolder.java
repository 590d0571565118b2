/*
 * Extends ShareItemViewHolder with a title TextView that init finds by id after the base init has
 * run. title stays null until init is called on a view that contains that id.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

public class PopupTitleHolder extends ShareItemViewHolder {

    public TextView title;

    public PopupTitleHolder(View itemView, View.OnClickListener listener) {
        super(itemView, listener);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
    }

    public final TextView getTitle() {
        return title;
    }

    @Override
    public void init(View view) {
        Intrinsics.checkNotNullParameter(view, "v");
        super.init(view);
        title = view.findViewById(R.id.ps_item_popupTitle);
    }
}
