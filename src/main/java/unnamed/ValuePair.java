/*
 * An abstract pair whose subclasses decide how to supply the primary and secondary PairElement
 * values.
 */
package unnamed;

public abstract class ValuePair {
    public abstract PairElement getPrimary();

    public abstract PairElement getSecondary();
}
