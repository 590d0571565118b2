/*
 * ExtractorsFactory whose createExtractors delegates to FlacExtractor.FACTORY and returns the
 * array that factory creates.
 */
package unnamed;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.flac.FlacExtractor;

public final class FlacExtractorsFactory implements ExtractorsFactory {

        @Override
        public final Extractor[] createExtractors() {
                return FlacExtractor.FACTORY.createExtractors();
        }

}
