/*
 * Coalesces repeated requests to run a task into one scheduled run on the given executor, with all
 * state guarded by a single lock. Both schedule variants keep an existing future that fires no
 * later than the requested delay, unless pending is set. Otherwise they schedule a new run,
 * cancelling a later-firing future first. Once cancel is called, every later schedule call is a
 * no-op.
 */
package com.apptimize;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class DebouncedTask {

    final Object lock = new Object();
    boolean pending;
    private final ScheduledExecutorService executor;
    final Runnable task;
    private ScheduledFuture<?> future;
    private boolean cancelled;

    DebouncedTask(ScheduledExecutorService executorService, Runnable task) {
        executor = executorService;
        this.task = task;
    }

    public void schedule() {
        scheduleDelayed(0L);
    }

    /**
     * Example: a future 200 ms away and a request for 500 ms keeps the future while pending is
     * false. A request for 50 ms cancels it without interrupting and schedules a run at 50 ms.
     * With no future, the task is simply scheduled.
     */
    public void scheduleDelayed(long delay) {
        synchronized (lock) {
            if (cancelled) {
                return;
            }
            if (future != null) {
                if (future.getDelay(TimeUnit.MILLISECONDS) <= delay) {
                    if (!pending) {
                        return;
                    }
                } else {
                    future.cancel(false);
                }
            }
            submit(delay);
        }
    }

    /**
     * Follows the same decisions as scheduleDelayed, only checking the sooner case first. A future
     * firing later than delay is replaced; otherwise it is kept unless pending is set.
     */
    public void scheduleIfSooner(long delay) {
        synchronized (lock) {
            if (cancelled) {
                return;
            }
            if (future != null) {
                if (future.getDelay(TimeUnit.MILLISECONDS) > delay) {
                    future.cancel(false);
                    submit(delay);
                    return;
                }
                if (!pending) {
                    return;
                }
            }
            submit(delay);
        }
    }

    /**
     * Uses cancel(false), so a run already executing finishes. The cancelled flag is never
     * cleared, so this object cannot be rescheduled afterwards.
     */
    public void cancel() {
        synchronized (lock) {
            cancelled = true;
            if (future != null) {
                future.cancel(false);
                future = null;
            }
        }
    }

    // Caller holds the lock
    private void submit(long delay) {
        // Clearing pending makes later requests with an equal or longer delay keep this new future
        // instead of submitting another.
        pending = false;
        future = executor.schedule(new TaskRunnable(this), delay, TimeUnit.MILLISECONDS);
    }

}
