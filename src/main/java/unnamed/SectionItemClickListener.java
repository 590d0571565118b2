/*
 * Binds one item and its position when created. On each click it passes them, with the clicked
 * view, to SectionItemRetriever.onItemClicked.
 */
package unnamed;

import android.view.View;

import uicomponents.model.SectionItemModel;

public final class SectionItemClickListener implements View.OnClickListener {
    public final SectionItemModel item;
    public final int position;

    public SectionItemClickListener(SectionItemModel item, int position) {
        this.item = item;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SectionItemRetriever.onItemClicked(this.item, this.position, view);
    }
}
