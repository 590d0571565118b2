package unnamed;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.mp3.Mp3Extractor;

/**
 * Factory creating the mp3 extractor.
 */
public final class Mp3ExtractorsFactory implements ExtractorsFactory {

    @Override
    public Extractor[] createExtractors() {
        // Each call goes to Mp3Extractor.FACTORY; this factory caches nothing between calls.
        return Mp3Extractor.FACTORY.createExtractors();
    }
}
