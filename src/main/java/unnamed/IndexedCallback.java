/*
 * One-argument function that casts its argument to Integer and passes it, with the captured owner,
 * to IndexHandler.onIndexSelected.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class IndexedCallback implements Function1 {
    public final IndexHandler owner;

    public IndexedCallback(IndexHandler indexHandler) {
        this.owner = indexHandler;
    }

    @Override
    public final Object invoke(Object obj) {
        return IndexHandler.onIndexSelected(this.owner, (Integer) obj);
    }
}
