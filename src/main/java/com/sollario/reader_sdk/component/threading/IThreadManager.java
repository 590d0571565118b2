package com.sollario.reader_sdk.component.threading;

import java.util.concurrent.Future;

/**
 * Runs the reader's background work: on the shared pool, on the UI thread, delayed for page work,
 * or one at a time on the single thread.
 */
public interface IThreadManager {
    void cancel(ThreadTask task);

    Future post(Runnable runnable);

    void postToUi(Runnable runnable);

    Future postToPage(Runnable runnable);

    Future postSingle(Runnable runnable, String name);
}
