package com.telteria.client.android;

import android.os.Handler;
import android.os.Looper;

import com.telteria.client.EventTarget;

/**
 * Runs listener callbacks on the main thread, where they may touch views.
 */
class AndroidEventTarget implements EventTarget {
    /**
     * Bound to the main looper whatever thread creates it, so posts from the run loop land on the
     * main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void postEvent(Runnable event) {
        handler.post(event);
    }
}
