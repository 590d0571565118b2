/*
 * Wraps a MaybeSource so each subscriber is handed straight to the wrapped source, unchanged.
 */
package unnamed;

import io.reactivex.MaybeObserver;
import io.reactivex.MaybeSource;

public final class MaybeSourceAdapter extends UpstreamMaybe
{
        public MaybeSourceAdapter(MaybeSource a) {
            super(a);
        }

        @Override
        protected void subscribeActual(MaybeObserver c) {
            source.subscribe(c);
        }
}
