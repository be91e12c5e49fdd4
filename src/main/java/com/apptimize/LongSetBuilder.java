/*
 * Builds a long-set event from a set of ids; the set is stored as passed, not copied.
 */
package com.apptimize;

import java.util.Set;

public abstract class LongSetBuilder<T extends LongSetBuilder<T>> extends EventBuilder<T, LongSetEvent> {

    Set<Long> ids;

    public T setIds(Set<Long> ids) {
        this.ids = ids;
        return self();
    }

    @Override
    public LongSetEvent build() {
        return new LongSetEvent(this);
    }
}
