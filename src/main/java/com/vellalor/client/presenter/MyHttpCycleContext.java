package com.vellalor.client.presenter;

import android.content.Context;

import cn.finalteam.okhttpfinal.HttpCycleContext;

/**
 * A screen that HTTP requests are made for: its task key (requests are dropped with it) and its
 * context.
 */
public interface MyHttpCycleContext extends HttpCycleContext {
    Context getContext();
}
