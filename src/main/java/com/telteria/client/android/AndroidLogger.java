/*
 * Routes messages that reach it from BaseLogger to Android logcat, mapping each of the four levels
 * to the matching android.util.Log call with the tag passed through unchanged, and adds no extra
 * formatting to the message text.
 */
package com.telteria.client.android;

import android.util.Log;

import com.telteria.client.Logger;
import com.telteria.client.utilities.BaseLogger;

import java.util.List;

public class AndroidLogger extends BaseLogger {

    /**
     * Both arguments go straight to BaseLogger; this class keeps no state of its own.
     */
    public AndroidLogger(Logger.Level level, List<String> components) {
        super(level, components);
    }

    @Override
    protected void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    @Override
    protected void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    @Override
    protected void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    @Override
    protected void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    // No need to prepend logcat messages with level or component, since tags built-in
    @Override
    protected String buildLogMessage(Logger.Level level, String component, String message, long msTime) {
        return message;
    }
}
