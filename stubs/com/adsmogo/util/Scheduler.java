// Stand-in for the AdsMogo SDK's scheduler: one background thread for the SDK's requests.
package com.adsmogo.util;

import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class Scheduler {
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(task -> {
        Thread thread = new Thread(task, "AdsMogoScheduler");
        thread.setDaemon(true);
        return thread;
    });

    /** Returns true when the task could not be scheduled. */
    public boolean schedule(Runnable task, long delay, TimeUnit unit) {
        try {
            executor.schedule(() -> {
                try {
                    task.run();
                } catch (RuntimeException e) {
                    L.e("AdsMOGO SDK", "scheduled task failed", e);
                }
            }, delay, unit);
            return false;
        } catch (RejectedExecutionException e) {
            return true;
        }
    }

    public void shutdown() {
        executor.shutdownNow();
    }
}
