/*
 * Abstract requery entity store adding three reactive operations, each returning an RxJava Single;
 * subclasses supply all of them.
 */
package unnamed;

import io.reactivex.Single;
import io.requery.EntityStore;
import io.requery.reactivex.ReactiveQueryable;
import io.requery.util.function.Function;

public abstract class ReactiveEntityStoreBase implements EntityStore, ReactiveQueryable {
    public abstract Single findById(final Object type);

    public abstract Single selectAs(final Function resultMapper);

    public abstract Single upsertSingle(final Object type);
}
