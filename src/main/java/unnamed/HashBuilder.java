/*
 * Wraps commons-lang's HashCodeBuilder with append methods that each forward one value and return
 * this, so calls chain. toHashCode, getHash, build and hashCode all read the same running result.
 * That result depends on the order of appends, so objects meant to be equal must append the same
 * fields in the same order.
 */
package unnamed;

import org.apache.commons.lang3.builder.Builder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * Builds a hash code from the fields appended in turn, with the odd initial value and multiplier
 * given (the reader's objects use 17 and 37), as commons-lang's HashCodeBuilder does.
 */
public class HashBuilder implements Builder<Integer> {
    private final HashCodeBuilder builder;

    /**
     * HashCodeBuilder rejects an even initial value or multiplier with IllegalArgumentException.
     */
    public HashBuilder(int initialOddNumber, int multiplierOddNumber) {
        builder = new HashCodeBuilder(initialOddNumber, multiplierOddNumber);
    }

    /**
     * append and appendObject do the same thing: both use the Object overload, so a primitive
     * argument is boxed first.
     */
    public HashBuilder append(Object object) {
        builder.append(object);
        return this;
    }

    public HashBuilder appendObject(Object object) {
        builder.append(object);
        return this;
    }

    public HashBuilder appendInt(int value) {
        builder.append(value);
        return this;
    }

    public HashBuilder appendLong(long value) {
        builder.append(value);
        return this;
    }

    public HashBuilder appendDouble(double value) {
        builder.append(value);
        return this;
    }

    public HashBuilder appendBoolean(boolean value) {
        builder.append(value);
        return this;
    }

    public HashBuilder appendSuper(int superHashCode) {
        builder.appendSuper(superHashCode);
        return this;
    }

    public int toHashCode() {
        return builder.toHashCode();
    }

    public int getHash() {
        return builder.toHashCode();
    }

    @Override
    public Integer build() {
        return builder.build();
    }

    @Override
    public int hashCode() {
        return builder.toHashCode();
    }
}
