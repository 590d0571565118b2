/*
 * Evaluates numeric conditions over a list of NumberDataType items for the equal, not-equal,
 * in-range and greater-than checks. Each matcher walks the list in order and stops early. ALL_OF
 * returns false at the first item that does not match, and ANY_OF returns true at the first item
 * that does. When the loop runs to the end, the result is true only for ALL_OF, so an empty list
 * gives true for ALL_OF and false for ANY_OF.
 */
package unnamed;

import com.moengage.condition.evaluator.internal.model.datatype.DataType;

import java.util.List;

public final class ArrayDataType implements DataType {
    /**
     * Held by reference as passed to the constructor. Every element must be a NumberDataType, or
     * the casts in the matchers throw ClassCastException when they reach it.
     */
    public final List values;

    public ArrayDataType(List value) {
        NullChecks.checkNotNullParameter(value, "value");
        this.values = value;
    }

    public List getValues() {
        return this.values;
    }

    public final boolean matchesEqual(double value, ArrayFilterType arrayFilterType) {
        NullChecks.checkNotNullParameter(arrayFilterType, "arrayFilterType");
        for (NumberDataType item : (List<NumberDataType>) getValues()) {
            switch (arrayFilterType) {
                case ALL_OF:
                    if (!item.matchesEqual(value)) {
                        return false;
                    }
                    break;
                case ANY_OF:
                    if (item.matchesEqual(value)) {
                        return true;
                    }
                    break;
            }
        }
        // Reached only when no item decided early. With values [3, 5], if 3 does not match, ALL_OF
        // returns false inside the loop. If 5 matches, ANY_OF returns true there. A filter type
        // other than these two skips every item and ends here with false.
        return arrayFilterType == ArrayFilterType.ALL_OF;
    }

    public final boolean matchesNotEqual(double value, ArrayFilterType arrayFilterType) {
        NullChecks.checkNotNullParameter(arrayFilterType, "arrayFilterType");
        for (NumberDataType item : (List<NumberDataType>) getValues()) {
            switch (arrayFilterType) {
                case ALL_OF:
                    if (!item.matchesNotEqual(value)) {
                        return false;
                    }
                    break;
                case ANY_OF:
                    if (item.matchesNotEqual(value)) {
                        return true;
                    }
                    break;
            }
        }
        return arrayFilterType == ArrayFilterType.ALL_OF;
    }

    /**
     * Both numbers go to each item's matchesInRange in this order, and that method decides how
     * they bound the range.
     */
    public final boolean matchesInRange(double value, double startRangeFloor, ArrayFilterType arrayFilterType) {
        NullChecks.checkNotNullParameter(arrayFilterType, "arrayFilterType");
        for (NumberDataType item : (List<NumberDataType>) getValues()) {
            switch (arrayFilterType) {
                case ALL_OF:
                    if (!item.matchesInRange(value, startRangeFloor)) {
                        return false;
                    }
                    break;
                case ANY_OF:
                    if (item.matchesInRange(value, startRangeFloor)) {
                        return true;
                    }
                    break;
            }
        }
        return arrayFilterType == ArrayFilterType.ALL_OF;
    }

    public final boolean matchesGreaterThan(double value, ArrayFilterType arrayFilterType) {
        NullChecks.checkNotNullParameter(arrayFilterType, "arrayFilterType");
        for (NumberDataType item : (List<NumberDataType>) getValues()) {
            switch (arrayFilterType) {
                case ALL_OF:
                    if (!item.matchesGreaterThan(value)) {
                        return false;
                    }
                    break;
                case ANY_OF:
                    if (item.matchesGreaterThan(value)) {
                        return true;
                    }
                    break;
            }
        }
        return arrayFilterType == ArrayFilterType.ALL_OF;
    }
}
