// Replacement for the cn.mirato game framework (not served by any registry): only what this project calls.
package cn.mirato.utils;

import com.badlogic.gdx.utils.async.AsyncTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs tasks on worker threads. dispose() does not wait, so a task may dispose its own executor.
 */
public class BaseAsyncExe {
    private final ExecutorService executor;

    public BaseAsyncExe(int threads) {
        executor = Executors.newFixedThreadPool(threads, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "BaseAsyncExe");
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    public <T> void submit(final AsyncTask<T> task) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    task.call();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void dispose() {
        executor.shutdown();
    }
}
