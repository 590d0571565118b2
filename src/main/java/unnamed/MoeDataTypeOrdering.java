/*
 * Range test on Comparable values: matchesOrdering is true when value equals subjectValue, or lies
 * strictly above subjectValue and strictly below middleValue.
 */
package unnamed;

import com.moengage.datatype.MOEDataType;

public class MoeDataTypeOrdering extends EqualityMatcher {


    public boolean matchesOrdering(Comparable value, Comparable subjectValue, Comparable middleValue) {
        // The equality check casts both arguments to MOEDataType, so other Comparable types throw
        // ClassCastException.
        return isEqual((MOEDataType) value, (MOEDataType) subjectValue) || (isGreater(value, subjectValue) && isLess(value, middleValue));
    }


    public boolean isGreater(Comparable firstValue, Comparable lastValue) {
        return firstValue.compareTo(lastValue) > 0;
    }


    public boolean isLess(Comparable firstValue, Comparable lastValue) {
        return firstValue.compareTo(lastValue) < 0;
    }

}
