/*
 * Collects the name, category and properties of a properties event. Each setter returns the
 * concrete builder for chaining, and build gives the whole builder to the event.
 */
package com.apptimize;

import java.util.Map;

public abstract class PropertiesBuilder<T extends PropertiesBuilder<T>> extends EventBuilder<T, PropertiesEvent> {

    String name;
    EventCategory category;
    Map<String, Object> properties;

    public T setName(String name) {
        this.name = name;
        return self();
    }

    public T setCategory(EventCategory category) {
        this.category = category;
        return self();
    }

    public T setProperties(Map<String, Object> properties) {
        // The map is kept by reference and not copied here.
        this.properties = properties;
        return self();
    }

    @Override
    public PropertiesEvent build() {
        return new PropertiesEvent(this);
    }
}
