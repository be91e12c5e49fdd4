/*
 * Builder for a timestamp event; timestamp is a primitive long, so an unset timestamp is 0.
 */
package com.apptimize;

public abstract class TimestampBuilderBase<T extends TimestampBuilderBase<T>> extends EventBuilder<T, TimestampEvent> {

    long timestamp;

    public T setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        return self();
    }

    @Override
    public TimestampEvent build() {
        return new TimestampEvent(this);
    }
}
