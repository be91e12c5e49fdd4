/*
 * Tests the variable store over a real engine and queue, with null tracker and context and, by
 * default, no caches. The tests cover override lookup and participation, fallback to defaults,
 * choosing code-block variants, scoped overrides, event dispatch, property checks and cache
 * clearing. JUnit makes a new instance for each test method, so the queue, engine, reporter and
 * store start fresh every time.
 */
package com.apptimize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import org.junit.Test;

public class VariableStoreTest {

    private final RequestQueue queue = new RequestQueue();
    private final ExperimentEngine engine = new ExperimentEngine(queue);
    private final ErrorReporter errorReporter = new ErrorReporter();
    /**
     * Built in a field initializer, so it can use the engine and errorReporter declared above it.
     */
    private final VariableStore store = newStore(null, null);

    private VariableStore newStore(CacheHandle primary, CacheHandle secondary) {
        // Passes null for the tracker and context, and the given cache handles, which are null for
        // the shared store.
        return new VariableStore(engine, null, errorReporter, null, "key", primary, secondary, new ApptimizeOptions());
    }

    /**
     * Variants for runTest: one that records its name, one that throws an unchecked exception, and
     * one that declares a checked exception.
     */
    public static class CodeBlock implements ApptimizeTest {
        final List<String> ran = new ArrayList<String>();

        @Override
        public void baseline() {
            ran.add("baseline");
        }

        public void variantA() {
            ran.add("variantA");
        }

        public void variantFails() {
            throw new IllegalStateException("variant failed");
        }

        public void variantChecked() throws IOException {
            ran.add("variantChecked");
        }
    }

    @Test
    public void overrideIsReturnedAndParticipationRecorded() {
        final List<String> runs = new ArrayList<String>();
        store.setExperimentRunListener(new Apptimize.OnExperimentRunListener() {
            @Override
            public void onExperimentRun(String key) {
                runs.add(key);
            }
        });
        store.setOverride("color", "blue");

        // An override of the right type beats the default and counts as participation, so the
        // listener hears "color" once and test info gains an entry for it.
        assertEquals("blue", store.getVariable(new ApptimizeVar<String>("color", String.class, "red", null)));
        assertEquals(Collections.singletonList("color"), runs);
        assertEquals("color", store.getTestInfo().get("color").key);
    }

    @Test
    public void unresolvedVariablesGiveTheirDefault() {
        // Sets up misses of three kinds: a String where an Integer is wanted, a String read by a
        // variable that has a firebase string, and a wrapped value with no payload.
        store.setOverride("count", "three");
        store.setOverride("label", "other");
        store.setOverride("unset", new ExperimentValue(Integer.class, null));

        // A key with no value at all gives the default.
        assertEquals(Integer.valueOf(1), store.getVariable(new ApptimizeVar<Integer>("missing", Integer.class, 1, null)));
        // A type mismatch gives the default, and the next line expects it to be counted exactly
        // once under VariableHasWrongType.
        assertEquals(Integer.valueOf(2), store.getVariable(new ApptimizeVar<Integer>("count", Integer.class, 2, null)));
        assertEquals(Integer.valueOf(1), errorReporter.getErrorLog().counts.get(ErrorCode.VariableHasWrongType));
        // The default is expected even though the stored value is a String, the variable's own
        // type.
        assertEquals("fallback", store.getVariable(new ApptimizeVar<String>("label", String.class, "fallback", "expected")));
        // A wrapped value with a null payload reports usesDefault, so the default 4 comes back.
        assertEquals(Integer.valueOf(4), store.getVariable(new ApptimizeVar<Integer>("unset", Integer.class, 4, null)));
    }

    @Test
    public void runTestPicksTheVariantOrBaseline() {
        CodeBlock block = new CodeBlock();
        // No descriptor is stored, so baseline runs and null comes back.
        assertNull(store.runTest("feature", block));

        store.setOverride("", new TestDescriptor("variantA"));
        // The descriptor names variantA, so that method runs and null comes back.
        assertNull(store.runTest("feature", block));

        store.setOverride("", new TestDescriptor("variantChecked"));
        // variantChecked declares a checked exception, and the expected log shows that baseline
        // ran in its place.
        assertNull(store.runTest("feature", block));
        assertEquals(Arrays.asList("baseline", "variantA", "baseline"), block.ran);

        store.setOverride("", new TestDescriptor("variantFails"));
        // A throwing variant does not propagate; runTest returns a throwable that carries the
        // variant's message.
        assertEquals("variant failed", store.runTest("feature", block).getMessage());
    }

    @Test
    public void scopedOverrideHoldsUntilCleared() {
        // A new key for this test; scopes match by identity, so another new ScopeKey would be a
        // different scope.
        ScopeKey scope = new ScopeKey();
        store.setScopedOverride(scope, "size", 3);
        assertEquals(Integer.valueOf(3), store.getVariable(new ApptimizeVar<Integer>("size", Integer.class, 0, null)));

        store.clearScope(scope);
        // After clearing, neither a scope nor an override holds size, so the default 0 comes back,
        // and getScope gives an empty map.
        assertEquals(Integer.valueOf(0), store.getVariable(new ApptimizeVar<Integer>("size", Integer.class, 0, null)));
        assertTrue(store.getScope(scope).isEmpty());
    }

    @Test
    public void recordedEventsReachTheDispatcher() {
        final List<Object> events = new ArrayList<Object>();
        // Attached first, so each recorded event is dispatched at once and built inside the
        // dispatcher.
        queue.attach(new Dispatcher() {
            @Override
            public void dispatch(EventBuilder<?, ?> builder, LoadStrategy strategy) {
                events.add(builder.build());
            }
        });

        store.recordEvent("opened");
        store.recordEventWithProperties("bought", EventCategory.VALUE, Collections.<String, Object>singletonMap("price", 3));

        assertEquals(2, events.size());
        // Events arrive in the order they were recorded; recordEvent uses the EVENT category.
        assertEquals(EventCategory.EVENT.getKey(), ((PropertiesEvent) events.get(0)).toJSON().getString(""));
        assertEquals(EventCategory.VALUE.getKey(), ((PropertiesEvent) events.get(1)).toJSON().getString(""));
    }

    @Test
    public void propertiesAreCheckedAndTrimmed() {
        Properties properties = new Properties();
        // Validation trims the surrounding spaces in place.
        properties.setProperty("", "  value ");
        VariableStore.validateProperties(properties);
        assertEquals("value", properties.getProperty(""));

        // An unknown property name must make validation throw SdkException.
        properties.setProperty("unknown", "x");
        try {
            VariableStore.validateProperties(properties);
            fail();
        } catch (SdkException expected) {
        }

        Properties numbers = new Properties();
        // A value that is not a number must fail with SdkException; only that exception is caught.
        numbers.setProperty("", "not a number");
        try {
            VariableStore.getLongProperty(numbers);
            fail();
        } catch (SdkException expected) {
        }
    }

    @Test
    public void clearCachesEmptiesBothFolders() throws IOException {
        File primaryRoot = Files.createTempDirectory("primary").toFile();
        File secondaryRoot = Files.createTempDirectory("secondary").toFile();
        assertTrue(new File(primaryRoot, "a").createNewFile());
        assertTrue(new File(secondaryRoot, "b").createNewFile());

        // One call must empty the folders of both handles.
        newStore(new CacheHandle(new DiskCache(primaryRoot)), new CacheHandle(new DiskCache(secondaryRoot))).clearCaches();

        assertEquals(0, primaryRoot.list().length);
        assertEquals(0, secondaryRoot.list().length);
    }

}
