/*
 * Abstract loader that keeps a chunk index beside the arguments forwarded to y02, passing 1 as the
 * fixed third argument, and leaves isLastChunk to subclasses.
 */
package unnamed;

import androidx.media3.common.Format;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;

public abstract class MediaChunkLoader extends y02 {
    public final long index;

    public MediaChunkLoader(DataSource dataSource, DataSpec dataSpec, Format format, int i, Object obj, long j, long j2, long j3) {
        super(dataSource, dataSpec, 1, format, i, obj, j, j2);
        Preconditions3.f(format);
        this.index = j3;
    }

    public long getNextIndex() {
        // -1 stays -1; any other index n gives n + 1, so 4 gives 5.
        long j = this.index;
        if (j != -1) {
            return 1 + j;
        }
        return -1L;
    }

    public abstract boolean isLastChunk();
}
