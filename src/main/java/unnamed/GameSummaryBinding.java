/*
 * Binds a game summary layout by looking up its icon, message and title by id under a root view.
 * That root must be a LinearLayout, because bind casts it. bind returns a binding holding all
 * three views, or throws if any of them is absent.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GameSummaryBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView gameSummaryIcon;
    public final TextView gameSummaryMessage;
    public final TextView gameSummaryTitle;

    public GameSummaryBinding(LinearLayout rootView, ImageView gameSummaryIcon,
                              TextView gameSummaryMessage, TextView gameSummaryTitle) {
        this.rootView = rootView;
        this.gameSummaryIcon = gameSummaryIcon;
        this.gameSummaryMessage = gameSummaryMessage;
        this.gameSummaryTitle = gameSummaryTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * id always holds the id of the lookup just tried, so a failure reports the first missing
     * view. For example, if the icon is found but the message is not, the exception names
     * gameSummaryMessage.
     */
    public static GameSummaryBinding bind(View view) {
        int id = GameSummaryIds.gameSummaryIcon;
        ImageView icon = (ImageView)ViewBindings.findChildViewById(view, id);
        if (icon != null) {
            id = GameSummaryIds.gameSummaryMessage;
            TextView message = (TextView)ViewBindings.findChildViewById(view, id);
            if (message != null) {
                id = GameSummaryIds.gameSummaryTitle;
                TextView title = (TextView)ViewBindings.findChildViewById(view, id);
                if (title != null) {
                    // The passed view itself becomes the root, so it must be a LinearLayout or the
                    // cast throws.
                    return new GameSummaryBinding((LinearLayout)view, icon, message, title);
                }
            }
        }

        // The message uses getResourceName, which gives the full resource name of the missing id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
