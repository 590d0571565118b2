/*
 * Static helpers for lists and arrays: a list builder is created with or without a capacity and
 * later finished by build, plus a singleton list, an array retyping copy and a slot-clearing
 * helper.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public abstract class CollectionBuildersKt {
    public static List build(List builder) {
        ny7.i(builder, "builder");
        // Only lists made by newListBuilder or newListBuilderWithCapacity are accepted here; any
        // other List throws ClassCastException.
        return ((kp8) builder).y();
    }

    public static final Object[] toArrayOfType(Object[] objArr, boolean z) {
        ny7.i(objArr, "<this>");
        // With z true and a runtime type of exactly Object[], the same array comes back; otherwise
        // a copy typed Object[] is made, e.g. a String[] of length 3 becomes a new Object[] of
        // length 3.
        if (z && ny7.d(objArr.getClass(), Object[].class)) {
            return objArr;
        }
        Object[] objArrCopyOf = Arrays.copyOf(objArr, objArr.length, Object[].class);
        ny7.h(objArrCopyOf, "copyOf(...)");
        return objArrCopyOf;
    }

    public static List newListBuilder() {
        return new kp8(0, 1, null);
    }

    public static List newListBuilderWithCapacity(int i) {
        return new kp8(i);
    }

    public static List singletonListOf(Object obj) {
        List listSingletonList = Collections.singletonList(obj);
        ny7.h(listSingletonList, "singletonList(...)");
        return listSingletonList;
    }

    public static Object[] clearArrayElement(int i, Object[] array) {
        ny7.i(array, "array");
        // An index at or past the end is ignored, but a negative index still throws.
        if (i < array.length) {
            array[i] = null;
        }
        return array;
    }
}
