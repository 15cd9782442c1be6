package com.aldavo.watchface.utils;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * A static utility for firing and forgetting background jobs, i.e. those that should
 * not block the UI thread.
 */
public class BackgroundExecutor {

    // We use a cached thread pool so the underpinning thread pool
    // can resize dynamically based on job demand
    private static Executor executor = Executors.newCachedThreadPool();

    /**
     * Queues and executes a Runnable job on a background thread
     * @param runnable - Runnable to execute
     */
    public static void execute(Runnable runnable) {
        // Jobs may run in parallel and in any order. An exception thrown by a job surfaces on its
        // pool thread, never back to the caller.
        executor.execute(runnable);
    }

}
