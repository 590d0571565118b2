package unnamed;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.amr.AmrExtractor;

/** A factory for {@link AmrExtractor} instances. */
public final class AmrExtractorsFactory implements ExtractorsFactory {

  @Override
  public Extractor[] createExtractors() {
    // Hands back the result of AmrExtractor.FACTORY without adding or wrapping extractors.
    return AmrExtractor.FACTORY.createExtractors();
  }
}
