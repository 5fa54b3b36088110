/*
 * Runs raised events one at a time, in submission order, on a single background thread from a
 * single-thread executor.
 */
package com.telteria.wildgeo;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 类功能: 通过Java自带的API创建用于分发消息的线程
 *
 */
class ThreadEventRaiser implements EventRaiser {

    private final ExecutorService executorService;

    public ThreadEventRaiser() {
        this.executorService = Executors.newSingleThreadExecutor();
    }

    @Override
    public void raiseEvent(Runnable runnable) {
        // An exception thrown by the runnable is kept in the returned Future, which is dropped
        // here, so it is not rethrown.
        executorService.submit(runnable);
    }


}
