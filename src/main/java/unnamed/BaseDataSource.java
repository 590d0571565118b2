/*
 * A base for data sources that keeps a list of transfer listeners and forwards transfer events to
 * each of them, tagged with the source and its isNetwork flag. notifyTransferStarted stores the
 * DataSpec. notifyBytesTransferred and notifyTransferEnded then read it, and notifyTransferEnded
 * clears it again, so those two calls belong between a start and an end.
 */
package unnamed;

import java.util.ArrayList;

import tv.melsadex.android.exoplayer2.upstream.DataSource;
import tv.melsadex.android.exoplayer2.upstream.DataSpec;
import tv.melsadex.android.exoplayer2.upstream.TransferListener;

public abstract class BaseDataSource implements DataSource {
    public final boolean isNetwork;
    public final ArrayList listeners;
    /**
     * Rises only when a new listener is added, so it stays equal to listeners.size() and bounds
     * every notify loop.
     */
    public int listenerCount;
    public DataSpec dataSpec;

    public BaseDataSource(boolean isNetwork) {
        this.isNetwork = isNetwork;
        this.listeners = new ArrayList(1);
    }

    @Override // tv.melsadex.android.exoplayer2.upstream.DataSource
    public final void addTransferListener(TransferListener transferListener) {
        Preconditions3.checkNotNull(transferListener);
        // A listener added twice is ignored, so it never gets the same event twice.
        if (this.listeners.contains(transferListener)) {
            return;
        }
        this.listeners.add(transferListener);
        this.listenerCount++;
    }

    public final void notifyBytesTransferred(int i) {
        // Reads the spec stored by notifyTransferStarted, so it relies on that call having come
        // first.
        DataSpec dataSpec = (DataSpec) ExtractorUtil.castNonNull(this.dataSpec);
        for (int i2 = 0; i2 < this.listenerCount; i2++) {
            ((TransferListener) this.listeners.get(i2)).onBytesTransferred(this, dataSpec, this.isNetwork, i);
        }
    }

    public final void notifyTransferEnded() {
        DataSpec dataSpec = (DataSpec) ExtractorUtil.castNonNull(this.dataSpec);
        for (int i = 0; i < this.listenerCount; i++) {
            ((TransferListener) this.listeners.get(i)).e(this, dataSpec, this.isNetwork);
        }
        this.dataSpec = null;
    }

    /**
     * Takes the spec as an argument and does not store it, so it may run before
     * notifyTransferStarted.
     */
    public final void notifyTransferInitializing(DataSpec dataSpec) {
        for (int i = 0; i < this.listenerCount; i++) {
            ((TransferListener) this.listeners.get(i)).a(this, dataSpec, this.isNetwork);
        }
    }

    public final void notifyTransferStarted(DataSpec dataSpec) {
        this.dataSpec = dataSpec;
        for (int i = 0; i < this.listenerCount; i++) {
            ((TransferListener) this.listeners.get(i)).b(this, dataSpec, this.isNetwork);
        }
    }
}
