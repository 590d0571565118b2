/*
 * Runnable that calls onPrepared on the stored HlsSampleStreamWrapper.Callback when run, so the
 * notification can be queued wherever a Runnable is accepted.
 */
package unnamed;

import com.google.android.exoplayer2.source.hls.HlsSampleStreamWrapper;

public final class PreparedRunnable implements Runnable {

        public final HlsSampleStreamWrapper.Callback callback;

        public PreparedRunnable(final HlsSampleStreamWrapper.Callback callback) {
                this.callback = callback;
        }

        @Override
        public final void run() {
                callback.onPrepared();
        }

}
