/*
 * Checks each event type's JSON type id and main field. Also checks that the request queue holds
 * builders until a dispatcher is attached, then passes each one on in order with the lazy
 * strategy.
 */
package com.apptimize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class EventsTest {

    @Test
    public void eachEventWritesItsTypeIdAndFields() {
        // Each event is built in one chained expression; toJSON adds typeId from the event's
        // getTypeId.
        JSONObject intJson = IntEvent.newBuilder().setValue(7).build().toJSON();
        assertEquals(12, intJson.getInt("typeId"));
        assertEquals(7, intJson.getInt(""));

        // A one-element set keeps the array check free of set ordering.
        JSONObject setJson = LongSetEvent.newBuilder().setIds(new HashSet<Long>(Arrays.asList(5L))).build().toJSON();
        assertEquals(13, setJson.getInt("typeId"));
        JSONArray ids = setJson.getJSONArray("");
        assertEquals(1, ids.length());
        assertEquals(5L, ids.getLong(0));

        JSONObject propertiesJson = PropertiesEvent.newBuilder().setName("signup").setCategory(EventCategory.METRIC)
                .setProperties(Collections.<String, Object>singletonMap("value", 2.5)).build().toJSON();
        assertEquals(1, propertiesJson.getInt("typeId"));
        // The category is written as its key string, not the enum constant's name.
        assertEquals(EventCategory.METRIC.getKey(), propertiesJson.getString(""));

        JSONObject timestampJson = TimestampEvent.newBuilder().setTimestamp(123L).build().toJSON();
        assertEquals(3, timestampJson.getInt("typeId"));
        assertEquals(123L, timestampJson.getLong(""));

        JSONObject timingJson = TimingEvent.newBuilder().setStartTime(1L).setEndTime(5L).setDuration(4L).build().toJSON();
        assertEquals(11, timingJson.getInt("typeId"));
        assertEquals(4L, timingJson.getLong(""));
    }

    @Test
    public void queueHoldsBuildersUntilAttachedThenDispatchesAtOnce() {
        final List<EventBuilder<?, ?>> dispatched = new ArrayList<EventBuilder<?, ?>>();
        RequestQueue queue = new RequestQueue();
        EventBuilder<?, ?> first = IntEvent.newBuilder().setValue(1);
        EventBuilder<?, ?> second = IntEvent.newBuilder().setValue(2);
        // Added before any dispatcher exists, so both must be held.
        queue.add(first);
        queue.add(second);
        // The list is filled only inside the dispatcher, so it must still be empty.
        assertEquals(0, dispatched.size());

        queue.attach(new Dispatcher() {
            @Override
            public void dispatch(EventBuilder<?, ?> builder, LoadStrategy strategy) {
                // Every dispatch, whether from the backlog or live, must use LAZY.
                assertSame(LoadStrategy.LAZY, strategy);
                dispatched.add(builder);
            }
        });
        // Attaching sends the backlog at once, in insertion order, as the same builder objects;
        // builders do not override equals, so this compares identity.
        assertEquals(Arrays.asList(first, second), dispatched);

        EventBuilder<?, ?> third = IntEvent.newBuilder().setValue(3);
        queue.add(third);
        // Once a dispatcher is attached, add dispatches at once instead of queueing.
        assertEquals(Arrays.asList(first, second, third), dispatched);
    }

}
