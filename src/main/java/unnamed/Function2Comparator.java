/*
 * Adapts a two-argument Kotlin function returning Integer to java.util.Comparator; compare passes
 * the function and both operands to kotlin.reflect.jvm.internal.f.g and returns its result.
 */
package unnamed;

import java.util.Comparator;

import kotlin.jvm.functions.Function2;

public class Function2Comparator<T> implements Comparator<T> {
    public final Function2<? super T, ? super T, Integer> comparison;

    public Function2Comparator(Function2<? super T, ? super T, Integer> function2) {
        this.comparison = function2;
    }

    @Override // java.util.Comparator
    public int compare(T lhs, T rhs) {
        return kotlin.reflect.jvm.internal.f.g(this.comparison, lhs, rhs);
    }
}
