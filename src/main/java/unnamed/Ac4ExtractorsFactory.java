package unnamed;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.ts.Ac4Extractor;

public final class Ac4ExtractorsFactory implements ExtractorsFactory {
   /**
    * Returns whatever Ac4Extractor.FACTORY builds on each call; the factory holds no state.
    */
   public final Extractor[] createExtractors() {
      return Ac4Extractor.FACTORY.createExtractors();
   }
}
