/*
 * Dispatches raised events onto the Android main thread through a Handler bound to the main
 * Looper.
 */
package com.telteria.wildgeo;

import android.os.Handler;
import android.os.Looper;

/**
 * 类功能: 通过主线程Looper，在主线程分发消息
 *
 */
class AndroidEventRaiser implements EventRaiser {

    private final Handler mainThreadHandler;

    public AndroidEventRaiser() {
        mainThreadHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void raiseEvent(Runnable runnable) {
        // Only queues the runnable, so raiseEvent returns before it runs.
        mainThreadHandler.post(runnable);
    }

}
