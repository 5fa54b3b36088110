package com.telteria.client.core;

import com.telteria.client.EventTarget;
import com.telteria.client.Logger;
import com.telteria.client.RunLoop;
import com.telteria.client.utilities.Logger2;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The settings and services its repos share: logger, event target, persistence and the run loop.
 * SyncReference.getDefaultConfig() is the one the app uses.
 */
public class CoreContext {
    private final Platform platform;
    private Logger.Level logLevel = Logger.Level.INFO;
    private boolean persistenceEnabled;
    private Logger logger;
    private EventTarget eventTarget;

    /**
     * One thread and an unbounded queue make the run loop serial; the 3-second keep-alive matters
     * only after stop().
     */
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 3, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "SyncRunLoop");
            // A daemon thread, so queued work does not keep the JVM running.
            thread.setDaemon(true);
            return thread;
        }
    });

    private final RunLoop runLoop = new RunLoop() {
        @Override
        public void scheduleNow(final Runnable runnable) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // A failing task is logged and the next one still runs in order.
                        runnable.run();
                    } catch (RuntimeException e) {
                        getLogger("runloop").warn("Task failed: " + e);
                    }
                }
            });
        }
    };

    public CoreContext(Platform platform) {
        this.platform = platform;
    }

    public synchronized void setLogLevel(Logger.Level level) {
        logLevel = level;
        // The next getLogger makes a new logger at this level; Logger2 instances handed out
        // earlier keep the old one.
        logger = null;
    }

    /**
     * Applies to repos made after the call.
     */
    public synchronized void enablePersistence(boolean enabled) {
        persistenceEnabled = enabled;
    }

    /**
     * Makes the event target if missing and keeps the run loop's thread; safe to call again.
     */
    public synchronized void prepare() {
        if (eventTarget == null) {
            eventTarget = platform.createEventTarget(this);
        }
        // Undoes stop(), so the run loop's thread stays alive while idle.
        executor.allowCoreThreadTimeOut(false);
    }

    /**
     * Lets the run loop's thread end when idle; scheduling still works and starts it again.
     */
    public void stop() {
        executor.allowCoreThreadTimeOut(true);
    }

    public RunLoop getRunLoop() {
        return runLoop;
    }

    public synchronized Logger2 getLogger(String component) {
        if (logger == null) {
            // Made lazily, so a setLogLevel before first use takes effect.
            logger = platform.createLogger(this, logLevel, null);
        }
        return new Logger2(logger, component);
    }

    /**
     * Null until prepare() has run.
     */
    public synchronized EventTarget getEventTarget() {
        return eventTarget;
    }

    public Platform getPlatform() {
        return platform;
    }

    public synchronized PersistentCache getPersistentCache() {
        // With persistence on, the platform is asked again on each call, with directory "sync".
        return persistenceEnabled ? platform.getPersistentCache(this, "sync") : EmptyWriteTree.INSTANCE;
    }

    public String getSessionPersistenceKey() {
        // The same key on every call.
        return "default";
    }
}
