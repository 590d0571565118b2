/*
 * Receives metadata output and hands each Metadata object unchanged to the static
 * DownloadHelper.e, keeping no state of its own.
 */
package unnamed;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.MetadataOutput;
import com.google.android.exoplayer2.offline.DownloadHelper;

public final class DownloadMetadataOutput implements MetadataOutput {
    @Override // com.google.android.exoplayer2.metadata.MetadataOutput
    public final void onMetadata(Metadata metadata) {
        DownloadHelper.e(metadata);
    }
}
