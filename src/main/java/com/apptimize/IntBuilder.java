/*
 * Collects one int value and builds an IntEvent from this builder; setValue chains via self().
 */
package com.apptimize;

public abstract class IntBuilder<T extends IntBuilder<T>> extends EventBuilder<T, IntEvent> {

    int value;

    public T setValue(int value) {
        this.value = value;
        return self();
    }

    @Override
    public IntEvent build() {
        return new IntEvent(this);
    }
}
