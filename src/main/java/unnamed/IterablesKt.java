/*
 * Reports whether any element of an iterable satisfies a Kotlin predicate, stopping at the first
 * match.
 */
package unnamed;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;

public abstract class IterablesKt {
    public static final boolean anyMatch(Iterable iterable, Function1 predicate) {
        Iterator iterator = iterable.iterator();

        Object found;
        boolean matched = false;
        do {
            if (!iterator.hasNext()) {
                // An empty iterable, or one in which no element matches, returns false, and the
                // predicate runs once per element.
                found = null;
                break;
            }

            Object element = iterator.next();
            // The predicate's result is cast and unboxed, so a null or non-Boolean result throws.
            if ((Boolean)predicate.invoke(element)) {
                found = element;
                matched = true;
                break;
            }
        } while(true);

        boolean result;
        if (matched) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }
}
