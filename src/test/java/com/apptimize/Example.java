/*
 * Wires the library together: a tracker on the test application, a queue feeding an engine, and a
 * variable store over the engine with two disk caches under a temp folder. It then reads two
 * variables, runs a code-block test, and records one event before a dispatcher exists and a metric
 * after, printing each result.
 */
package com.apptimize;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The library's example, not a test: it asserts nothing. Robolectric stands in for the Android
 * app that would use the library. Run it with {@code mvn -q test -Dtest=Example}.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    /**
     * Variants are public methods with no arguments; friendlyGreeting is the one the descriptor
     * below names.
     */
    public static class Greeting implements ApptimizeTest {
        @Override
        public void baseline() {
            System.out.println("code block: baseline greeting");
        }

        public void friendlyGreeting() {
            System.out.println("code block: friendly greeting");
        }
    }

    @Test
    public void run() throws IOException {
        // A fresh temp folder, so both caches start empty.
        File cacheRoot = Files.createTempDirectory("example-cache").toFile();
        EventTracker tracker = new EventTracker(RuntimeEnvironment.getApplication());
        RequestQueue queue = new RequestQueue();
        ExperimentEngine engine = new ExperimentEngine(queue);
        // The two cache handles point at separate subfolders of the same temp root.
        VariableStore store = new VariableStore(engine, tracker, new ErrorReporter(),
                RuntimeEnvironment.getApplication(), "example-key",
                new CacheHandle(new DiskCache(new File(cacheRoot, "primary"))),
                new CacheHandle(new DiskCache(new File(cacheRoot, "secondary"))),
                new ApptimizeOptions());

        // The override makes buttonColor print green instead of its default blue; maxItems has no
        // value and prints its default 10.
        store.setOverride("buttonColor", "green");
        System.out.println("buttonColor = " + store.getVariable(new ApptimizeVar<String>("buttonColor", String.class, "blue", null)));
        System.out.println("maxItems = " + store.getVariable(new ApptimizeVar<Integer>("maxItems", Integer.class, 10, null)));

        // With the library's constants the code-block test is looked up under the empty key
        store.setOverride("", new TestDescriptor("friendlyGreeting"));
        // runTest returns null when the chosen variant runs without throwing, so this prints null
        // after the friendly greeting.
        System.out.println("runTest returned " + store.runTest("greeting", new Greeting()));
        System.out.println("test info keys: " + store.getTestInfo().keySet());

        // Recorded before attach, so it waits in the queue and is printed when the dispatcher
        // attaches.
        store.recordEvent("checkout");
        queue.attach(new Dispatcher() {
            @Override
            public void dispatch(EventBuilder<?, ?> builder, LoadStrategy strategy) {
                // Each builder is built only here, at dispatch time, and printed as JSON.
                System.out.println("dispatched " + strategy + ": " + ((BaseEvent) builder.build()).toJSON());
            }
        });
        // With a dispatcher attached, this metric is printed at once.
        store.recordMetric("cartTotal", 42.5);
        System.out.println("session " + store.getSessionId());
    }

}
