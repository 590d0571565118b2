/*
 * Reports a sniff failure that either allows or stops further sniffing, with one shared instance
 * for each case.
 */
package unnamed;

import androidx.media3.extractor.SniffFailure;

public final class SniffFailureResult implements SniffFailure {
    /**
     * Shared instances let callers reuse these two results instead of allocating new ones.
     */
    public static final SniffFailureResult CONTINUABLE = new SniffFailureResult(true);
    public static final SniffFailureResult NON_CONTINUABLE = new SniffFailureResult(false);

    /**
     * Fixed at construction; the two constants hold true and false respectively.
     */
    public final boolean continuable;

    public SniffFailureResult(boolean continuable) {
        this.continuable = continuable;
    }
}
