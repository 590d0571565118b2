package unnamed;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ThreadFactory;

/**
 * Thread factory of one ThreadManager executor; it remembers the threads it made, so a task
 * posted from one of them can be run inline instead of queueing behind its caller.
 */
public class TaskThreadFactory implements ThreadFactory {

    private final Set<Thread> threads = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable);
        threads.add(thread);
        return thread;
    }

    public boolean isOwnThread(Thread thread) {
        return threads.contains(thread);
    }
}
