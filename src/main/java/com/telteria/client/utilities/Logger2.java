/*
 * Adds a fixed component tag and the current time to each message and passes it to the shared
 * Logger, whose own filter decides whether it appears.
 */
package com.telteria.client.utilities;

import com.telteria.client.Logger;

/**
 * A logger bound to one component.
 */
public class Logger2 {
    private final Logger logger;
    private final String component;

    public Logger2(Logger logger, String component) {
        this.logger = logger;
        this.component = component;
    }

    public boolean isDebugEnabled() {
        // This compares ordinals only, so a component filter in the logger can still drop debug
        // messages even when this returns true.
        return logger.getLogLevel().ordinal() <= Logger.Level.DEBUG.ordinal();
    }

    public void debug(String message) {
        logger.onLogMessage(Logger.Level.DEBUG, component, message, System.currentTimeMillis());
    }

    public void warn(String message) {
        logger.onLogMessage(Logger.Level.WARN, component, message, System.currentTimeMillis());
    }
}
