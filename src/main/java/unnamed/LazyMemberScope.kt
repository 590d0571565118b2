/*
 * Wraps a member scope whose creation is deferred: getScope runs inside a lazy value from the
 * given storage manager, and workerScope reads that value, so the scope is built on first read
 * rather than at construction.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager
import kotlin.reflect.jvm.internal.impl.storage.NotNullLazyValue
import kotlin.reflect.jvm.internal.impl.storage.StorageManager

class LazyMemberScope @JvmOverloads constructor(
    storageManager: StorageManager = LockBasedStorageManager.NO_LOCKS,
    getScope: () -> MemberScope
) : WrappingMemberScope() {

    private val lazyScope: NotNullLazyValue<MemberScope>

    init {
        // Unwrap a nested wrapper so the cached scope is the underlying one
        lazyScope = storageManager.createLazyValue {
            getScope().let { if (it is WrappingMemberScope) it.actualScope else it }
        }
    }

    /**
     * Each read goes through lazyScope, so callers get the stored, unwrapped scope.
     */
    override val workerScope: MemberScope
        get() = lazyScope()
}
