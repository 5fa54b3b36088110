package com.telteria.client;

/**
 * Receives the library's log messages; the platform supplies one (AndroidLogger on Android).
 */
public interface Logger {

    /**
     * CoreContext starts at INFO until setLogLevel changes it.
     */
    enum Level {
        DEBUG, INFO, WARN, ERROR, NONE
    }

    void onLogMessage(Level level, String tag, String message, long msTime);

    Level getLogLevel();
}
