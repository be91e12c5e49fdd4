/*
 * Collects start time, end time and duration for a TimingEvent, with each setter chaining via
 * self(). Unset fields stay 0 because they are primitive longs, and duration is stored as given,
 * not derived.
 */
package com.apptimize;

public abstract class TimingBuilder<T extends TimingBuilder<T>> extends EventBuilder<T, TimingEvent> {

    long startTime;
    long endTime;
    long duration;

    public T setStartTime(long startTime) {
        this.startTime = startTime;
        return self();
    }

    public T setEndTime(long endTime) {
        this.endTime = endTime;
        return self();
    }

    public T setDuration(long duration) {
        this.duration = duration;
        return self();
    }

    @Override
    public TimingEvent build() {
        return new TimingEvent(this);
    }
}
