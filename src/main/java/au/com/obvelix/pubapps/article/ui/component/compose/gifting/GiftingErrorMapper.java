/*
 * Maps a gifting error to a failure value. A NoNetworkException, or any subclass of it, becomes
 * Network and anything else becomes Generic, and each is logged with the given tag plus a suffix
 * naming the case.
 */
package au.com.obvelix.pubapps.article.ui.component.compose.gifting;

import androidx.annotation.NonNull;

import au.com.obvelix.pubapps.core.network.util.NoNetworkException;

import unnamed.Logger;

public abstract class GiftingErrorMapper {

    @NonNull
    public static GiftingFailure mapError(@NonNull final Throwable exception, @NonNull final String tag) {
        if (exception instanceof NoNetworkException) {
            Logger.INSTANCE.error(exception, tag + " - no network");
            return GiftingFailure.Network.INSTANCE;
        } else {
            Logger.INSTANCE.error(exception, tag + " - error");
            return GiftingFailure.Generic.INSTANCE;
        }
    }
}
