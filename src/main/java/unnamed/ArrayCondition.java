package unnamed;

import androidx.annotation.NonNull;

import com.moengage.condition.evaluator.internal.model.datatype.DataType;

import java.util.Iterator;
import java.util.List;

/**
 * Holds a list of {@link ConditionFilter} values and evaluates them against an expected value.
 */
public final class ArrayCondition implements DataType {

    /**
     * The list is raw. Every element must be a ConditionFilter, or iteration throws
     * ClassCastException.
     */
    public final List values;

    public ArrayCondition(List values) {
        Intrinsics.checkNotNullParameter(values, "values");
        this.values = values;
    }

    public List getValues() {
        return this.values;
    }

    /**
     * Function to check if all/any of the [values] is equal to expected value or not
     * Depending on [arrayFilterType], it either check all values are equal or any one is equal.
     * @param  expectedValues expected value with which this class values will be compared.
     * @param  arrayFilterType [ArrayFilterType] is used for matching conditions strategy.
     * @return [Boolean] true/false depending on [arrayFilterType] input.
     */
    public final boolean matchesEquals(@NonNull String expectedValues, @NonNull ArrayFilterType arrayFilterType) {
        Intrinsics.checkNotNullParameter(expectedValues, "expectedValues");
        Intrinsics.checkNotNullParameter(arrayFilterType, "arrayFilterType");
        // Stops at the first deciding element. ALL_OF returns false on the first filter that
        // fails, and ANY_OF returns true on the first that matches.
        Iterator it = getValues().iterator();
        while (it.hasNext()) {
            ConditionFilter filter = (ConditionFilter) it.next();
            switch (arrayFilterType) {
                case ALL_OF:
                    if (!filter.matchesEquals(expectedValues)) {
                        return false;
                    }
                    break;
                case ANY_OF:
                    if (filter.matchesEquals(expectedValues)) {
                        return true;
                    }
                    break;
                // Any other filter type never stops the loop and ends with false below.
                default:
                    break;
            }
        }
        // Reaching here means ALL_OF found no failing filter, so it returns true, or ANY_OF found
        // no match, so it returns false. An empty list gives true for ALL_OF and false for ANY_OF.
        // With two filters where only the first matches, ALL_OF returns false at the second and
        // ANY_OF returns true at the first.
        return arrayFilterType == ArrayFilterType.ALL_OF;
    }

    /**
     * Function that check if all/any of the [values] contains expected value or not
     * Depending on [arrayFilterType], it either check all values contains value or any one contain value
     * @param expectedValues expected value with which this class values will be compared.
     * @param arrayFilterType [ArrayFilterType] is used for matching conditions strategy.
     * @return [Boolean] true/false depending on [arrayFilterType] input.
     */
    public final boolean matchesContains(@NonNull String expectedValues, @NonNull ArrayFilterType arrayFilterType) {
        Intrinsics.checkNotNullParameter(expectedValues, "expectedValues");
        Intrinsics.checkNotNullParameter(arrayFilterType, "arrayFilterType");
        // Same ALL_OF/ANY_OF loop as matchesEquals, with the same empty-list results, using each
        // filter's matchesContains.
        Iterator it = getValues().iterator();
        while (it.hasNext()) {
            ConditionFilter filter = (ConditionFilter) it.next();
            switch (arrayFilterType) {
                case ALL_OF:
                    if (!filter.matchesContains(expectedValues)) {
                        return false;
                    }
                    break;
                case ANY_OF:
                    if (filter.matchesContains(expectedValues)) {
                        return true;
                    }
                    break;
                default:
                    break;
            }
        }
        return arrayFilterType == ArrayFilterType.ALL_OF;
    }

    /**
     * Function to check if all/any of the [values] starts with expected value or not
     * Depending on [arrayFilterType], it either check all values starts with value or any one starts with value
     * @param expectedValues expected value with which this class values will be compared.
     * @param arrayFilterType [ArrayFilterType] is used for matching conditions strategy.
     * @return [Boolean] true/false depending on [arrayFilterType] input.
     */
    public final boolean matchesStartsWith(@NonNull String expectedValues, @NonNull ArrayFilterType arrayFilterType) {
        Intrinsics.checkNotNullParameter(expectedValues, "expectedValues");
        Intrinsics.checkNotNullParameter(arrayFilterType, "arrayFilterType");
        // Same ALL_OF/ANY_OF loop as matchesEquals, with the same empty-list results, using each
        // filter's matchesStartsWith.
        Iterator it = getValues().iterator();
        while (it.hasNext()) {
            ConditionFilter filter = (ConditionFilter) it.next();
            switch (arrayFilterType) {
                case ALL_OF:
                    if (!filter.matchesStartsWith(expectedValues)) {
                        return false;
                    }
                    break;
                case ANY_OF:
                    if (filter.matchesStartsWith(expectedValues)) {
                        return true;
                    }
                    break;
                default:
                    break;
            }
        }
        return arrayFilterType == ArrayFilterType.ALL_OF;
    }

    /**
     * Function that check if all/any of the [values] ends with expected value or not
     * Depending on [arrayFilterType], it either check all values ends with value or any one ends with value
     * @param expectedValues expected value with which this class values will be compared.
     * @param arrayFilterType [ArrayFilterType] is used for matching conditions strategy.
     * @return [Boolean] true/false depending on [arrayFilterType] input.
     */
    public final boolean matchesEndsWith(@NonNull String expectedValues, @NonNull ArrayFilterType arrayFilterType) {
        Intrinsics.checkNotNullParameter(expectedValues, "expectedValues");
        Intrinsics.checkNotNullParameter(arrayFilterType, "arrayFilterType");
        // Same ALL_OF/ANY_OF loop as matchesEquals, with the same empty-list results, using each
        // filter's matchesEndsWith.
        Iterator it = getValues().iterator();
        while (it.hasNext()) {
            ConditionFilter filter = (ConditionFilter) it.next();
            switch (arrayFilterType) {
                case ALL_OF:
                    if (!filter.matchesEndsWith(expectedValues)) {
                        return false;
                    }
                    break;
                case ANY_OF:
                    if (filter.matchesEndsWith(expectedValues)) {
                        return true;
                    }
                    break;
                default:
                    break;
            }
        }
        return arrayFilterType == ArrayFilterType.ALL_OF;
    }
}
