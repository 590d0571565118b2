/*
 * Adapter child-click listener that forwards the adapter, the clicked view and the position,
 * together with its widget, to RecommendationsWidget.Companion.onHeaderItemClick.
 */
package unnamed;

import android.view.View;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.calbevel.ink.metro.modules.recommendations.RecommendationsWidget;

public final class RecommendationsChildClickListener implements OnItemChildClickListener {
    public final RecommendationsWidget widget;

    public RecommendationsChildClickListener(RecommendationsWidget recommendationsWidget) {
        this.widget = recommendationsWidget;
    }

    @Override
    public final void onItemChildClick(com.chad.library.adapter.base.a_2 adapter, View view, int i) {
        RecommendationsWidget.Companion.onHeaderItemClick(this.widget, adapter, view, i);
    }
}
