package com.apptimize;

class TaskRunnable implements Runnable {

    private final DebouncedTask debouncedTask;

    TaskRunnable(DebouncedTask debouncedTask) {
        this.debouncedTask = debouncedTask;
    }

    @Override
    public void run() {
        // From here on a later schedule submits a fresh run
        synchronized (debouncedTask.lock) {
            debouncedTask.pending = true;
        }
        // Runs outside the lock, so schedule calls made during a long run do not wait.
        debouncedTask.task.run();
    }

}
