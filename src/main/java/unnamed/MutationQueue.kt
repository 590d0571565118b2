/*
 * Runs suspending mutations one at a time behind a mutex. A new mutation of equal or higher
 * priority cancels the one in flight. A lower-priority newcomer is rejected with a
 * CancellationException before it waits for the lock. tryMutate runs a plain block only if the
 * lock is free at that moment, and it never touches the current mutation.
 */
package unnamed

import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class MutationQueue {
    private val current = AtomicReference<Mutation?>(null)

    private val mutex = Mutex()

    suspend fun <T> mutate(priority: MutationPriority, block: suspend () -> T): T =
        coroutineScope {
            // This is the job of the coroutineScope, so cancelling it cancels block and anything
            // it launched.
            val mutation = Mutation(priority, coroutineContext[Job]!!)
            // Registering before taking the lock lets a newcomer cancel the holder instead of
            // queuing behind it.
            setCurrent(mutation)
            mutex.withLock {
                try {
                    block()
                } finally {
                    // This clears the slot only if it still holds this mutation, so a replacement
                    // that already took over stays registered.
                    current.compareAndSet(mutation, null)
                }
            }
        }

    fun tryMutate(block: () -> Unit): Boolean {
        // Returns false without running block when the lock is held.
        return mutex.tryLock().also { locked ->
            if (locked) {
                try {
                    block()
                } finally {
                    mutex.unlock()
                }
            }
        }
    }

    // Replaces the running mutation, cancelling it, unless it has a higher priority
    private fun setCurrent(mutation: Mutation) {
        // The loop retries when another caller changes current between the read and the swap.
        while (true) {
            val oldMutation: Mutation? = current.get()
            if (oldMutation != null && !mutation.hasPriorityOver(oldMutation)) {
                throw CancellationException("Current mutation had a higher priority")
            }
            if (current.compareAndSet(oldMutation, mutation)) {
                oldMutation?.cancelJob()
                return
            }
        }
    }

    private class Mutation(val priority: MutationPriority, val job: Job) {
        fun cancelJob() {
            job.cancel()
        }

        fun hasPriorityOver(other: Mutation): Boolean {
            // Ties count as priority, so a newer mutation of equal priority replaces the older
            // one.
            return priority >= other.priority
        }
    }
}
