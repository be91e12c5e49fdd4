/*
 * Tests config merging, cache cleanup and a debounced task run on a single-thread scheduler. The
 * debounce tests require that repeated schedules made while waiting collapse into one run, that a
 * schedule made during a run gives one more run, that a sooner schedule replaces a later one, and
 * that cancel drops the waiting run and a schedule made after it.
 */
package com.apptimize;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class UtilitiesTest {

    @Test
    public void configMergeKeepsEarlierValuesWhereLaterAreNull() {
        List<String> tags = Arrays.asList("a");
        Config first = new Config(1L, 10L, null, null, tags, null, null, null);
        Config second = new Config(2L, null, 5L, null, null, null, null, null);

        // Merged left to right: a later non-null value replaces an earlier one, a null leaves it,
        // and merging null changes nothing. Here startTime 1 then 2 gives 2, endTime 10 then null
        // keeps 10, interval null then 5 gives 5, and duration stays null.
        Config merged = ConfigBuilder.defaults().merge(first).merge(second).merge(null).build();

        assertEquals(Long.valueOf(2L), merged.startTime);
        assertEquals(Long.valueOf(10L), merged.endTime);
        assertEquals(Long.valueOf(5L), merged.interval);
        assertEquals(null, merged.duration);
        assertEquals(tags, merged.tags);
    }

    @Test
    public void cleanupLeavesOnlyNeededFiles() throws IOException {
        DiskCache cache = new DiskCache(Files.createTempDirectory("cache").toFile());
        URI needed = URI.create("https://example.org/a.png");
        URI unneeded = URI.create("https://example.org/b.png");
        // Creates files for both URIs plus a name that no URI maps to.
        for (String name : new String[] {cache.fileName(needed), cache.fileName(unneeded), "stray"}) {
            assertTrue(new File(cache.root, name).createNewFile());
        }

        // Cleanup runs inline here, not on an executor, and must delete both the unneeded file and
        // the stray one.
        new CacheCleanupTask(cache, Collections.singleton(needed)).run();

        // Comparing the whole listing also checks that no extra files remain.
        assertArrayEquals(new String[] {cache.fileName(needed)}, cache.root.list());
    }

    @Test
    public void debouncedTaskRunsOncePerWaitAndAgainAfterARunBegins() throws InterruptedException {
        ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
        final AtomicInteger runs = new AtomicInteger();
        final CountDownLatch started = new CountDownLatch(1);
        final CountDownLatch release = new CountDownLatch(1);
        DebouncedTask task = new DebouncedTask(executor, new Runnable() {
            @Override
            public void run() {
                // The first run blocks until it is released, holding the only worker thread so the
                // test can schedule while a run is underway.
                if (runs.incrementAndGet() == 1) {
                    started.countDown();
                    awaitQuietly(release);
                }
            }
        });

        // Two delayed schedules and an immediate one, all made while waiting, must collapse into a
        // single run.
        task.scheduleDelayed(200);
        task.scheduleDelayed(200);
        task.schedule();
        assertTrue(started.await(10, TimeUnit.SECONDS));
        // Scheduled after the first run began, so it must give a second run instead of merging
        // into the first.
        task.schedule();
        // Releasing lets the first run finish, and the second then runs on the same thread.
        release.countDown();

        // By default shutdown still runs tasks already submitted, including delayed ones, so
        // awaiting termination waits for every run before the count is checked.
        executor.shutdown();
        assertTrue(executor.awaitTermination(10, TimeUnit.SECONDS));
        assertEquals(2, runs.get());
    }

    @Test
    public void scheduleIfSoonerPullsALaterRunEarlier() throws InterruptedException {
        ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
        final CountDownLatch ran = new CountDownLatch(1);
        DebouncedTask task = new DebouncedTask(executor, new Runnable() {
            @Override
            public void run() {
                ran.countDown();
            }
        });

        task.scheduleDelayed(60000);
        // The zero delay must replace the minute-long wait; otherwise the ten-second await fails.
        task.scheduleIfSooner(0);

        assertTrue(ran.await(10, TimeUnit.SECONDS));
        // shutdownNow drops any task still scheduled, so the executor does not wait out the long
        // delay.
        executor.shutdownNow();
    }

    @Test
    public void cancelStopsWaitingAndLaterRuns() throws InterruptedException {
        ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
        final AtomicInteger runs = new AtomicInteger();
        DebouncedTask task = new DebouncedTask(executor, new Runnable() {
            @Override
            public void run() {
                runs.incrementAndGet();
            }
        });

        task.scheduleDelayed(500);
        // Cancel drops the 500 ms wait, and the schedule made after it must not run either; the
        // test expects zero runs.
        task.cancel();
        task.schedule();

        // Because shutdown keeps delayed tasks by default, any schedule that survived would still
        // run and be counted before termination.
        executor.shutdown();
        assertTrue(executor.awaitTermination(10, TimeUnit.SECONDS));
        assertEquals(0, runs.get());
    }

    private static void awaitQuietly(CountDownLatch latch) {
        try {
            latch.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // Restores the interrupt flag, which is cleared when the exception is thrown.
            Thread.currentThread().interrupt();
        }
    }

}
