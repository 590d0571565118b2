/*
 * Builds threads named from a fixed prefix plus a counter that starts at 1 and rises by one for
 * each thread.
 */
package unnamed

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

public class NamedThreadFactory private constructor(private val namePrefix: String): ThreadFactory {

    private val threadNumber = AtomicInteger(1)

    override fun newThread(runnable: Runnable): Thread {
        // getAndIncrement keeps the numbers distinct when threads are created concurrently.
        return Thread(runnable, ThreadNames.of(namePrefix, threadNumber.getAndIncrement()))
    }

    public companion object {
        public fun create(tag: String): NamedThreadFactory {
            return NamedThreadFactory(tag)
        }
    }

}
