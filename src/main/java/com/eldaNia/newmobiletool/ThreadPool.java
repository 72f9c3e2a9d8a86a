/*
 * Eager singleton around one cached thread pool: each execute reuses an idle thread or starts a
 * new one, with no cap on the thread count.
 */
package com.eldaNia.newmobiletool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** 线程池: the one pool for background work. */
public class ThreadPool {
    private static final ThreadPool instance = new ThreadPool();
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static ThreadPool getInstance() {
        return instance;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
