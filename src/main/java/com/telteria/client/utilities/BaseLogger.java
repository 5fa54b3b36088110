/*
 * Filters each message, formats it with buildLogMessage and hands it to one of four abstract sinks
 * by level. Subclasses supply the sinks and may override the format. The filter relies on the
 * ordinal order of Level.
 */
package com.telteria.client.utilities;

import com.telteria.client.Logger;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Passes on messages at or above its level; debug messages only from the enabled components, when
 * some are named.
 */
public abstract class BaseLogger implements Logger {
    private final Level minLevel;
    private final Set<String> components;

    public BaseLogger(Level level, List<String> enabledComponents) {
        this.minLevel = level;
        // null lets every component log at debug, while an empty list lets none. The copy means
        // later changes to the caller's list have no effect.
        this.components = enabledComponents == null ? null : new HashSet<String>(enabledComponents);
    }

    protected abstract void error(String tag, String msg);

    protected abstract void warn(String tag, String msg);

    protected abstract void info(String tag, String msg);

    protected abstract void debug(String tag, String msg);

    protected String buildLogMessage(Level level, String component, String message, long msTime) {
        return msTime + " [" + level + "] " + component + ": " + message;
    }

    @Override
    public void onLogMessage(Level level, String tag, String message, long msTime) {
        // NONE is always dropped, and so is any level whose ordinal is below the minimum. The
        // component filter applies only to DEBUG.
        if (level.ordinal() < minLevel.ordinal() || level == Level.NONE
                || (level == Level.DEBUG && components != null && !components.contains(tag))) {
            return;
        }
        String text = buildLogMessage(level, tag, message, msTime);
        if (level == Level.ERROR) {
            error(tag, text);
        } else if (level == Level.WARN) {
            warn(tag, text);
        } else if (level == Level.INFO) {
            info(tag, text);
        } else {
            // Any level that passed the filter and is not ERROR, WARN or INFO ends up in the debug
            // sink.
            debug(tag, text);
        }
    }

    @Override
    public Level getLogLevel() {
        return minLevel;
    }
}
