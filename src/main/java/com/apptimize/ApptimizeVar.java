package com.apptimize;

/**
 * A variable: its key, its type, the value it has when nothing else is set, and an optional firebase string.
 */
public class ApptimizeVar<T> {

    final String key;
    final Class<T> type;
    final T defaultValue;
    final String firebaseString;

    /**
     * firebaseString may be null. The fields are read through VariableAccessor.
     */
    public ApptimizeVar(String key, Class<T> type, T defaultValue, String firebaseString) {
        this.key = key;
        this.type = type;
        this.defaultValue = defaultValue;
        this.firebaseString = firebaseString;
    }

}
