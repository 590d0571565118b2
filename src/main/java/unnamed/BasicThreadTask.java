package unnamed;

import com.sollario.reader_sdk.component.threading.ThreadTask;

/**
 * The plain task ThreadManager posts: a runnable with its name and execution type.
 */
public class BasicThreadTask extends ThreadTask {
}
