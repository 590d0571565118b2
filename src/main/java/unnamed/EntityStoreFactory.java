/*
 * Holds one shared EntityStoreHolder and wraps a BlockingEntityStore in a new EntityRepositoryImpl
 * on each create call.
 */
package unnamed;

import io.requery.BlockingEntityStore;

public abstract class EntityStoreFactory {
    public static final EntityStoreHolder DEFAULT = new EntityStoreHolder();

    public static ReactiveEntityStoreBase create(BlockingEntityStore blockingEntityStore) {
        return new EntityRepositoryImpl(blockingEntityStore);
    }
}
