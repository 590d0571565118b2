/*
 * Binds a crossword list item to a badged icon inside a row view. The main icon is chosen by the
 * item's lowercased name from a fixed map of two names. A badge is then hidden, set to a paused
 * drawable or set to a success drawable according to the item's play status. The badged icon view
 * and the two badge drawables are resolved lazily on first use and reused by every later bind. The
 * two main icons are loaded eagerly in the constructor.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.calbevel.ink.metro.puzzles.common.ui.BadgedIcon;
import com.calbevel.ink.metro.puzzles.crosswords.model.GamePlayStatus;
import com.calbevel.ink.metro.puzzles.index.ui.ListItem;

import java.util.Locale;
import java.util.Map;

import androidx.core.content.ContextCompat;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.NoWhenBranchMatchedException;

public final class IndexItemViewHolder {
    private final View itemView;
    /**
     * Each lambda passes this to a static getter that defers to a private loader, so nothing is
     * looked up or loaded until the first getValue.
     */
    private final Lazy badgedIconLazy;
    private final Lazy successIconLazy;
    private final Lazy pausedIconLazy;
    /**
     * Keys are the lowercase strings "quick" and "cryptic"; bind lowercases item names before the
     * lookup, so "Quick" and "CRYPTIC" also match.
     */
    private final Map icons;

    public IndexItemViewHolder(View itemView) {
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        this.itemView = itemView;
        this.badgedIconLazy = LazyKt.lazy(() -> getBadgedIcon(this));
        this.successIconLazy = LazyKt.lazy(() -> getSuccessIcon(this));
        this.pausedIconLazy = LazyKt.lazy(() -> getPausedIcon(this));
        Pair[] pairs = new Pair[2];
        Context context = itemView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        pairs[0] = TuplesKt.to("quick", ContextCompat.getDrawable(context, DrawableResourceIds.ic_quick_crossword));
        Context context2 = itemView.getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
        pairs[1] = TuplesKt.to("cryptic", ContextCompat.getDrawable(context2, DrawableResourceIds.ic_cryptic_crossword));
        this.icons = MapsKt.mapOf(pairs);
    }

    public static BadgedIcon getBadgedIcon(IndexItemViewHolder indexItemViewHolder) {
        return findBadgedIcon(indexItemViewHolder);
    }

    public static Drawable getPausedIcon(IndexItemViewHolder indexItemViewHolder) {
        return loadPausedIcon(indexItemViewHolder);
    }

    public static Drawable getSuccessIcon(IndexItemViewHolder indexItemViewHolder) {
        return loadSuccessIcon(indexItemViewHolder);
    }

    private static final BadgedIcon findBadgedIcon(IndexItemViewHolder indexItemViewHolder) {
        // The row layout must contain a view with the id ViewIds.crosswordBadgedIcon for bind to
        // be able to set the icon.
        return (BadgedIcon) indexItemViewHolder.itemView.findViewById(ViewIds.crosswordBadgedIcon);
    }

    private static final Drawable loadSuccessIcon(IndexItemViewHolder indexItemViewHolder) {
        Context context = indexItemViewHolder.itemView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        return ContextCompat.getDrawable(context, DrawableResourceIds.ic_badge_success);
    }

    private final BadgedIcon badgedIconView() {
        return (BadgedIcon) this.badgedIconLazy.getValue();
    }

    private final Drawable successIcon() {
        return (Drawable) this.successIconLazy.getValue();
    }

    private final Drawable pausedIcon() {
        return (Drawable) this.pausedIconLazy.getValue();
    }

    private static final Drawable loadPausedIcon(IndexItemViewHolder indexItemViewHolder) {
        Context context = indexItemViewHolder.itemView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        return ContextCompat.getDrawable(context, DrawableResourceIds.ic_badge_paused);
    }

    public final void bind(ListItem.CrosswordItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        Map map = this.icons;
        // Locale.ROOT keeps the lowercasing the same on every device locale, so "QUICK" always
        // becomes "quick".
        String lowerCase = item.getName().toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
        Drawable drawable = (Drawable) map.get(lowerCase);
        // A name outside the map, in any letter case, leaves the row's icon and badge as they
        // were.
        if (drawable != null) {
            badgedIconView().setIcon(drawable);
            GamePlayStatus status = item.getPlayStatus();
            // Branches on the constant's ordinal: 0 hides the badge, 1 shows the paused badge and
            // 2 shows the success badge. Reordering GamePlayStatus changes which badge appears.
            int i = status.ordinal();
            if (i == 0) {
                badgedIconView().hideBadge();
            } else if (i == 1) {
                badgedIconView().showBadge();
                badgedIconView().setBadge(pausedIcon());
            } else if (i == 2) {
                badgedIconView().showBadge();
                badgedIconView().setBadge(successIcon());
            } else {
                // Any ordinal above 2 throws.
                throw new NoWhenBranchMatchedException();
            }
        }
    }
}
