package com.apptimize;

/**
 * A value the engine holds for a key, with the type that variables of that key must have.
 */
public class ExperimentValue {

    private final Class<?> type;
    private final Object value;

    public ExperimentValue(Class<?> type, Object value) {
        this.type = type;
        this.value = value;
    }

    public Class<?> getType() {
        return type;
    }

    /**
     * A null value means the variable's default is used, whatever the type.
     */
    public boolean usesDefault() {
        return value == null;
    }

    public Object getValue() {
        return value;
    }

}
