/*
 * Media3 Extractor for WebP images: sniff checks the container header bytes itself, while init,
 * read and seek pass straight to a SingleSampleExtractor set up with the image/webp MIME type, and
 * release does nothing.
 */
package unnamed;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.SingleSampleExtractor;

import java.io.IOException;

public final class WebpExtractor implements Extractor {
    public final SingleSampleExtractor delegate = new SingleSampleExtractor(-1, -1, "image/webp");
    /**
     * Four-byte buffer reused by sniff; it is reset before each peek so every read starts at
     * offset 0.
     */
    public final BitReader scratch = new BitReader(4);

    @Override // androidx.media3.extractor.Extractor
    public void init(ExtractorOutput output) {
        this.delegate.init(output);
    }

    @Override // androidx.media3.extractor.Extractor
    public int read(ExtractorInput input, LongHolder seekPosition) throws IOException {
        return this.delegate.read(input, seekPosition);
    }

    @Override // androidx.media3.extractor.Extractor
    public void release() {
    }

    @Override // androidx.media3.extractor.Extractor
    public void seek(long position, long timeUs) {
        this.delegate.seek(position, timeUs);
    }

    @Override // androidx.media3.extractor.Extractor
    public boolean sniff(ExtractorInput input) throws IOException {
        // "RIFF" header
        this.scratch.reset(4);
        input.peekFully(this.scratch.getData(), 0, 4);
        if (this.scratch.readUnsignedInt() != 1380533830L) {
            // Peeking does not move the read position, so a failed sniff leaves the input ready
            // for another extractor.
            return false;
        }
        // After the first peek the peek position is at byte 4; skipping four more leaves bytes 4
        // to 7 unchecked and puts the second peek at bytes 8 to 11.
        input.advancePeekPosition(4);
        // "WEBP" form type
        this.scratch.reset(4);
        input.peekFully(this.scratch.getData(), 0, 4);
        return this.scratch.readUnsignedInt() == 1464156752L;
    }
}
