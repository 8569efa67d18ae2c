package crypto;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Named single-thread executors: tasks given the same name run one after another on that name's
 * thread. The shared instance runs tasks on the "default" executor.
 */
public class TaskExecutor implements Executor {
    private static final Map<String, ExecutorService> executors = new HashMap<>();
    private static final TaskExecutor instance = new TaskExecutor();

    public static TaskExecutor getInstance() {
        return instance;
    }

    /**
     * The executor for this name, created with its own daemon thread on first use.
     */
    public static synchronized Executor getExecutor(final String name) {
        ExecutorService executor = executors.get(name);
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread thread = new Thread(r, "TaskExecutor-" + name);
                    thread.setDaemon(true);
                    return thread;
                }
            });
            executors.put(name, executor);
        }
        return executor;
    }

    @Override
    public void execute(Runnable task) {
        getExecutor("default").execute(task);
    }
}
