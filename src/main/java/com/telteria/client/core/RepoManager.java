package com.telteria.client.core;

import com.telteria.client.RunLoop;
import com.telteria.client.SyncException;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class RepoManager {

    private static final RepoManager INSTANCE = new RepoManager();

    /**
     * Maps each CoreContext to an inner map from repo key to Repo; every access is synchronized on
     * this map.
     */
    private Map repos = new HashMap();

    public static Repo getRepo(final CoreContext ctx, ConnectionConfig config) throws SyncException {
        return INSTANCE.createRepo(ctx, config);
    }

    public static void interrupt(final CoreContext ctx) {
        INSTANCE.doInterrupt(ctx);
    }

    public static void resume(final CoreContext ctx) {
        INSTANCE.doResume(ctx);
    }

    private Repo createRepo(final CoreContext ctx, ConnectionConfig config) throws SyncException {
        // Runs on every call, before the cache check.
        ctx.prepare();

        String repoHash = "https://" + config.host + "/" +
                config.namespace;
        synchronized (repos) {
            if (!repos.containsKey(ctx)) {
                Map map = new HashMap();
                repos.put(ctx, map);
            }
            Map ctxRepos = (Map) repos.get(ctx);
            if (!ctxRepos.containsKey(repoHash)) {
                Repo repo = new Repo(config, ctx);
                ctxRepos.put(repoHash, repo);
                return repo;
            } else {
                return (Repo) ctxRepos.get(repoHash);
            }
        }
    }

    private void doInterrupt(final CoreContext ctx) {
        RunLoop runLoop = ctx.getRunLoop();
        // A context without a run loop is left untouched.
        if (runLoop != null) {
            runLoop.scheduleNow(new Runnable() {
                @Override
                public void run() {
                    synchronized (repos) {
                        if (repos.containsKey(ctx)) {
                            Map ctxRepos = (Map) repos.get(ctx);
                            boolean canTearDown = true;
                            Iterator iter = ctxRepos.values().iterator();
                            while (iter.hasNext()) {
                                Repo repo = (Repo) iter.next();
                                repo.interrupt();
                                // Every Repo is interrupted, but canTearDown stays true only if
                                // none has listeners.
                                canTearDown = canTearDown && !repo.hasListeners();
                            }

                            // A context with an empty inner map is stopped as well.
                            if (canTearDown) {
                                ctx.stop();
                            }
                        }
                    }
                }
            });
        }
    }

    private void doResume(final CoreContext ctx) {
        RunLoop runLoop = ctx.getRunLoop();
        // As with interrupt, nothing happens without a run loop or for an unknown context.
        if (runLoop != null) {
            runLoop.scheduleNow(new Runnable() {
                @Override
                public void run() {
                    synchronized (repos) {
                        if (repos.containsKey(ctx)) {
                            Map ctxRepos = (Map) repos.get(ctx);
                            for (Repo repo : (Collection<Repo>) ctxRepos.values()) {
                                repo.resume();
                            }
                        }
                    }
                }
            });
        }
    }
}
