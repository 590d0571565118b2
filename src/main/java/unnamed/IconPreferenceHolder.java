/*
 * A list item holder that reshapes a preference row: it hides the icon frame and the summary and
 * puts an arrow icon into the widget frame. The title view and the icon are resolved lazily. The
 * static helpers give the title lookup and the icon construction public entry points.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

public final class IconPreferenceHolder extends RecyclerView.x {
    /**
     * Created on first access; the constructor reads it when a widget frame exists, so in that
     * case the icon is built during construction.
     */
    private final Lazy iconLazy;
    private final Lazy titleLazy;

    public IconPreferenceHolder(View itemView) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        this.titleLazy = LazyKt.lazy(new TitleViewLookup(itemView));
        this.iconLazy = LazyKt.lazy(new ArrowIconFactory(itemView));
        View frameView = itemView.findViewById(PreferenceIds.icon_frame);
        if (frameView != null) {
            ViewExtensions.hide(frameView);
        }
        View summaryView = itemView.findViewById(android.R.id.summary);
        if (summaryView != null) {
            ViewExtensions.hide(summaryView);
        }
        View widgetFrame = itemView.findViewById(android.R.id.widget_frame);
        // A missing widget frame, or one that is not a ViewGroup, leaves the icon unattached.
        ViewGroup iconWidget = widgetFrame instanceof ViewGroup ? (ViewGroup) widgetFrame : null;
        if (iconWidget != null) {
            iconWidget.addView(getIconView());
        }
    }

    public final TextView getTitleView() {
        // Throws if the row has no view with the title id, because the lookup result is checked
        // for null.
        Object value = this.titleLazy.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        return (TextView) value;
    }

    public final ImageView getIconView() {
        return (ImageView) this.iconLazy.getValue();
    }

    public static final TextView titleViewOf(View itemView) {
        return findTitleView(itemView);
    }

    private static final TextView findTitleView(View itemView) {
        return (TextView) itemView.findViewById(android.R.id.title);
    }

    public static final ImageView arrowIconOf(View itemView) {
        return buildArrowIcon(itemView);
    }

    /**
     * Each call builds a new ImageView holding the external-arrow drawable.
     */
    private static final ImageView buildArrowIcon(View itemView) {
        ImageView icon = new ImageView(itemView.getContext());
        icon.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), Drawables.ic_external_arrow));
        return icon;
    }
}
