/*
 * Marks a failed outcome by carrying its final throwable; the BaseSentinel is built with
 * Integer.MAX_VALUE and null, and getFinalException returns the stored throwable.
 */
package unnamed;

public final class FailureResult extends BaseSentinel {
    public final Throwable finalException;

    public FailureResult(Throwable finalException) {
        super(Integer.MAX_VALUE, null);
        Intrinsics.checkNotNullParameter(finalException, "finalException");
        this.finalException = finalException;
    }

    public final Throwable getFinalException() {
        return this.finalException;
    }
}
