/*
 * The cached pool starts threads on demand and reuses idle ones, so a job never queues behind
 * another. The single instance is created when the class loads.
 */
package com.dorratro.doctor.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared background pool for short jobs off the main thread (e.g. handing a share to WeChat).
 */
public class ThreadPool {

    private static final ThreadPool INSTANCE = new ThreadPool();

    private final ExecutorService executor = Executors.newCachedThreadPool();

    private ThreadPool() {
    }

    public static ThreadPool getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
