package core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Small shared thread pool for the app manager's loading and size work.
 */
public class BackgroundExecutor {

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);

    public static void run(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
