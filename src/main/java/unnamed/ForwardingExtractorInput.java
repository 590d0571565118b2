/*
 * Wraps another ExtractorInput and hands each call declared here to it unchanged, returning its
 * results and letting its exceptions propagate. Because the class is abstract, it acts as a base:
 * subclasses override only the calls they need to change, and every other call reaches the wrapped
 * input directly. The read, peek and skip positions are always the delegate's own, since this
 * class keeps no position state.
 */
package unnamed;

import androidx.media3.extractor.ExtractorInput;

public abstract class ForwardingExtractorInput implements ExtractorInput {
    /**
     * The wrapped input; each position change made through this class moves the delegate's
     * positions, and no separate copy exists.
     */
    public final ExtractorInput delegate;

    public ForwardingExtractorInput(ExtractorInput extractorInput) {
        this.delegate = extractorInput;
    }

    @Override // androidx.media3.extractor.ExtractorInput
    public void advancePeekPosition(int i) {
        this.delegate.advancePeekPosition(i);
    }

    @Override
    public long getLength() {
        return this.delegate.getLength();
    }

    @Override
    public long getPeekPosition() {
        return this.delegate.getPeekPosition();
    }

    @Override
    public long getPosition() {
        return this.delegate.getPosition();
    }

    @Override
    public void peekFully(byte[] bArr, int i, int i2) {
        this.delegate.peekFully(bArr, i, i2);
    }

    @Override
    public void readFully(byte[] bArr, int i, int i2) {
        this.delegate.readFully(bArr, i, i2);
    }

    @Override
    public void skipFully(int i) {
        this.delegate.skipFully(i);
    }

    /**
     * Overloads that take a boolean pass allowEndOfInput straight through, so the delegate decides
     * whether reaching end of input returns false or throws.
     */
    @Override
    public boolean advancePeekPosition(int i, boolean z) {
        return this.delegate.advancePeekPosition(i, z);
    }

    @Override
    public int peek(byte[] bArr, int i, int i2) {
        // The count of bytes peeked, or the end-of-input result, comes straight from the delegate;
        // the same holds for read and skip.
        return this.delegate.peek(bArr, i, i2);
    }

    @Override
    public boolean peekFully(byte[] bArr, int i, int i2, boolean z) {
        return this.delegate.peekFully(bArr, i, i2, z);
    }

    @Override
    public int read(byte[] bArr, int i, int i2) {
        return this.delegate.read(bArr, i, i2);
    }

    @Override
    public boolean readFully(byte[] bArr, int i, int i2, boolean z) {
        return this.delegate.readFully(bArr, i, i2, z);
    }

    @Override
    public void resetPeekPosition() {
        this.delegate.resetPeekPosition();
    }

    @Override
    public int skip(int i) {
        return this.delegate.skip(i);
    }

    @Override
    public boolean skipFully(int i, boolean z) {
        return this.delegate.skipFully(i, z);
    }
}
