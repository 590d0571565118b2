/*
 * ExtractorsFactory bound to one Format given at construction. Each createExtractors call passes
 * that Format to DefaultMediaSourceFactory.a and returns whatever array it produces.
 */
package unnamed;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;

public final class FormatExtractorsFactory implements ExtractorsFactory {
   public final Format format;

   public FormatExtractorsFactory(Format format) {
      this.format = format;
   }

   @Override
   public final Extractor[] createExtractors() {
      return DefaultMediaSourceFactory.a(this.format);
   }
}
