/*
 * Event that copies one timestamp from its builder and writes it as its single required field,
 * with type id 3. newBuilder supplies a TimestampBuilder.
 */
package com.apptimize;

import org.json.JSONObject;

class TimestampEvent extends BaseEvent {

    private final long timestamp;

    public static TimestampBuilderBase<?> newBuilder () {
        return new TimestampBuilder();
    }

    protected TimestampEvent(TimestampBuilderBase<?> builder) {
        super(builder);
        this.timestamp = builder.timestamp;
    }

    @Override
    protected void writeFields(JSONObject obj) {
        obj.put("", this.timestamp);

    }

    @Override
    protected String getTypeName() {
        return "";
    }

    @Override
    protected int getTypeId() {
        return 3;
    }

}
