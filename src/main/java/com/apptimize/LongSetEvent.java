/*
 * Event carrying a set of long ids taken from a LongSetBuilder. It writes the ids as a JSON array
 * in both its required and optional output, and reports type id 13.
 */
package com.apptimize;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

class LongSetEvent extends BaseEvent {

    private final Set<Long> ids;

    private static final String typeName = "";

    public static LongSetBuilder<?> newBuilder () {
        return new LongSetBuilderImpl();
    }

    protected LongSetEvent(LongSetBuilder<?> builder) {
        super(builder);
        // Copies the builder's ids into a new set and wraps it read-only, so later changes to the
        // builder do not alter this event.
        this.ids = Collections.unmodifiableSet(new HashSet<Long>(builder.ids));
    }

    @Override
    protected void writeFields(JSONObject obj) {
        obj.put("", new JSONArray(ids));
    }

    @Override
    protected void writeOptionalFields(JSONObject obj) {
        obj.put("", new JSONArray(ids));
    }

    @Override
    protected String getTypeName() {
        return typeName;
    }

    @Override
    protected int getTypeId() {
        return 13;
    }

}
