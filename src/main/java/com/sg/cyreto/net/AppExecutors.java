/*
 * Shared fixed pool of three threads for blocking work. A fourth task submitted while three are
 * running waits in the queue.
 */
package com.sg.cyreto.net;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络等耗时操作的线程池
 */
public class AppExecutors {
    private static final ExecutorService networkIO = Executors.newFixedThreadPool(3);

    public static void runNetworkIO(Runnable runnable) {
        networkIO.execute(runnable);
    }
}
