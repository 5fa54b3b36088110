/*
 * Gives a CoreContext the services of the system it runs on: event target, logger, persistent
 * cache, credential store, background work, and user agent and version strings. CoreContext calls
 * createEventTarget in prepare and createLogger on first use.
 */
package com.telteria.client.core;

import com.telteria.client.CredentialStore;
import com.telteria.client.EventTarget;
import com.telteria.client.Logger;

import java.util.List;

/**
 * What a context takes from the system it runs on.
 */
public interface Platform {

    EventTarget createEventTarget(CoreContext ctx);

    Logger createLogger(CoreContext ctx, Logger.Level level, List<String> components);

    String getUserAgent(CoreContext ctx);

    void runInBackground(CoreContext ctx, Runnable runnable);

    String getPlatformVersion();

    PersistentCache getPersistentCache(CoreContext ctx, String directory);

    CredentialStore createCredentialStore(CoreContext ctx);
}
