/*
 * Implementations receive each Runnable through raiseEvent and choose how and where it runs.
 */
package com.telteria.wildgeo;

interface EventRaiser {

    void raiseEvent(Runnable runnable);
}
