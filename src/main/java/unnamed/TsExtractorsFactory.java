package unnamed;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.ts.TsExtractor;

public final class TsExtractorsFactory implements ExtractorsFactory {

   @Override
   public final Extractor[] createExtractors() {
      // Returns the array from TsExtractor.FACTORY as is; no other extractors are added here.
      return TsExtractor.FACTORY.createExtractors();
   }
}
