/*
 * Adapts a Kotlin list transform to an androidx Function. apply casts its argument to List and
 * returns the result of androidx.paging.v.c called with the stored transform and that list.
 */
package unnamed;

import androidx.arch.core.util.Function;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ListTransformFunction implements Function {

    public final Function1 transform;

    public ListTransformFunction(Function1 transform) {
        this.transform = transform;
    }

    @Override
    public final Object apply(Object obj) {
        return androidx.paging.v.c(this.transform, (List) obj);
    }
}
