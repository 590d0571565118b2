/*
 * Static helpers for filtering RxJava streams. filterLaidOut wraps the view in a
 * ViewLaidOutFunction, wraps that in a ViewFilterPredicate, and returns the observable filtered by
 * it. filterByView and filterByFunction are public entry points to the private checks.
 */
package unnamed;

import android.view.View;

import io.reactivex.Observable;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public abstract class ViewFilters {
    private static final boolean isLaidOut(View this_isLaidOut, Object it) {
        // A null item throws here before the view is consulted.
        Intrinsics.checkNotNullExpressionValue(it, "it");
        // A null view yields false, so every item is dropped instead of an exception being thrown.
        if (this_isLaidOut != null) {
            return this_isLaidOut.isLaidOut();
        }
        return false;
    }

    public static final boolean filterByView(View view, Object it) {
        return isLaidOut(view, it);
    }

    private static final boolean invokeFunction(Function1 $function, Object input) {
        Intrinsics.checkNotNullExpressionValue(input, "p0");
        // The function must return a non-null Boolean, because unboxing a null throws.
        return ((Boolean) $function.invoke(input)).booleanValue();
    }

    public static final boolean filterByFunction(Function1 $function, Object it) {
        return invokeFunction($function, it);
    }

    public static final Observable filterLaidOut(Observable observable, View view) {
        Intrinsics.checkNotNullExpressionValue(observable, "<this>");
        ViewLaidOutFunction laidOutFunction = new ViewLaidOutFunction(view);
        Observable<Object> filter = observable.filter(new ViewFilterPredicate(laidOutFunction));
        Intrinsics.checkNotNullExpressionValue(filter, "filter(...)");
        return filter;
    }
}
