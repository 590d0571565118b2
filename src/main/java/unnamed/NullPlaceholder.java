/*
 * Shared sentinel instance, built by passing -1 and null to BaseSentinel.
 */
package unnamed;

public final class NullPlaceholder extends BaseSentinel {
    public static final NullPlaceholder instance = new NullPlaceholder();

    public NullPlaceholder() {
        super(-1, null);
    }
}
