/*
 * RxJava BiFunction that casts both inputs to List and returns ListCombiner.combineAndSort for the
 * stored owner and the two lists, in argument order.
 */
package unnamed;

import io.reactivex.functions.BiFunction;

import java.util.List;

public final class CombineListsFunction implements BiFunction {
    public final ListCombiner owner;

    public CombineListsFunction(ListCombiner listCombiner) {
        this.owner = listCombiner;
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        return ListCombiner.combineAndSort(this.owner, (List) obj, (List) obj2);
    }
}
