/*
 * Caches the views of one preference row and remembers its default background and title colours,
 * so a recycled row can be reset. The constructor looks up the title, summary, icon and two
 * icon-frame views once. Any of them may be absent and stored as null. restoreDefaults puts back
 * the background and title colour captured at construction. Selectable and dimmed are plain flags
 * that the holder stores but does not apply.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder that caches the views of a preference item so they are not looked up on every bind.
 */
public class PreferenceViewHolder extends RecyclerView.ViewHolder {
    public final Drawable defaultBackground;
    public boolean dimmed;
    public ColorStateList titleColors;

    public boolean selectable;
    public final SparseArray<View> viewCache = new SparseArray<>(4);

    public PreferenceViewHolder(View itemView) {
        super(itemView);

        TextView title = itemView.findViewById(android.R.id.title);
        viewCache.put(android.R.id.title, title);
        viewCache.put(android.R.id.summary, itemView.findViewById(android.R.id.summary));
        viewCache.put(android.R.id.icon, itemView.findViewById(android.R.id.icon));
        viewCache.put(ViewIds3.icon_frame, itemView.findViewById(ViewIds3.icon_frame));
        viewCache.put(
                android.R.id.icon_frame,
                itemView.findViewById(android.R.id.icon_frame));

        defaultBackground = itemView.getBackground();
        // With no title view, titleColors stays null and restoreDefaults skips the colour step.
        if (title != null) {
            titleColors = title.getTextColors();
        }
    }

    /**
     * A cached version of {@link View#findViewById(int)}, which caches the found View for
     * later use.
     */
    public View findViewCached(int id) {
        // A null entry, including one the constructor stored for a missing view, counts as a miss
        // and triggers a new lookup; only views that are found get cached.
        View view = viewCache.get(id);
        if (view != null) {
            return view;
        }
        view = itemView.findViewById(id);
        if (view != null) {
            viewCache.put(id, view);
        }
        return view;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public boolean isDimmed() {
        return dimmed;
    }

    public void restoreDefaults() {
        // The background is compared by reference and reset only when it differs, which avoids a
        // needless set.
        if (itemView.getBackground() != defaultBackground) {
            ViewCompat.setBackground(itemView, defaultBackground);
        }
        // Restore title color
        TextView titleView = (TextView) findViewCached(android.R.id.title);
        // The colour is restored only when both the view and the captured colours exist and the
        // current colours are not equal to the captured ones.
        if (titleView != null && titleColors != null && !titleView
                .getTextColors()
                .equals(titleColors)) {
            titleView.setTextColor(titleColors);
        }
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setDimmed(boolean dimmed) {
        this.dimmed = dimmed;
    }
}
