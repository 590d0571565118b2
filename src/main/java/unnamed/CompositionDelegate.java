/*
 * Answers slot lookups against the wrapped composition: each anchor first goes through its C, and
 * that result goes to b1 for data or f0 for an int.
 */
package unnamed;

public final class CompositionDelegate extends SlotLookup {
    public final androidx.compose.runtime.o composition;

    public CompositionDelegate(androidx.compose.runtime.o composition) {
        this.composition = composition;
    }

    @Override
    public SlotData dataFor(SlotAnchor anchor) {
        return this.composition.b1(this.composition.C(anchor));
    }

    @Override
    public int intFor(SlotAnchor anchor) {
        return this.composition.f0(this.composition.C(anchor));
    }
}
