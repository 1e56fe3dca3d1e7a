/*
 * One cached thread pool shared by every screen. Idle threads are reused and nothing here ever
 * shuts the pool down.
 */
package lib.base.app.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the screens' background work off the main thread.
 */
public class BackgroundExecutor {

    public static final ExecutorService executor = Executors.newCachedThreadPool();
}
