/*
 * Singleton that builds one RemoteViews from a map of sizes to RemoteViews. It uses the platform
 * constructor that chooses among the mapped layouts by the size the host gives it.
 */
package unnamed;

import android.util.SizeF;
import android.widget.RemoteViews;

import androidx.annotation.DoNotInline;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class SizedRemoteViewsBuilder {
    public static final SizedRemoteViewsBuilder INSTANCE;

    static {
        INSTANCE = new SizedRemoteViewsBuilder();
    }

    @NotNull
    @DoNotInline
    public final RemoteViews createRemoteViews(@NotNull final Map<SizeF, ? extends RemoteViews> map) {
        return new RemoteViews((Map) map);
    }
}
