/*
 * Implements SimpleLock by passing lock and unlock straight to a wrapped Lock, a ReentrantLock by
 * default.
 */
package unnamed

import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock
import kotlin.reflect.jvm.internal.impl.storage.SimpleLock

open class qu3(private val lock: Lock = ReentrantLock()) : SimpleLock {
    protected fun a(): Lock = lock

    override fun lock() {
        lock.lock()
    }

    override fun unlock() {
        lock.unlock()
    }
}
