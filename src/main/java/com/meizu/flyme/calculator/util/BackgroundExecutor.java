/*
 * Runs tasks asynchronously on a single static pool shared by every caller.
 */
package com.meizu.flyme.calculator.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class BackgroundExecutor {
    /**
     * The queue is unbounded, so extra tasks wait rather than adding threads beyond three.
     */
    private static ExecutorService executor = new ThreadPoolExecutor(3, 80, 0, TimeUnit.MILLISECONDS, new LinkedBlockingDeque<Runnable>(), new ThreadPoolExecutor.AbortPolicy());

    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
