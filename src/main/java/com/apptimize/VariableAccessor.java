/*
 * Static getters for a variable's package-private fields, so package code reads the key, type,
 * default and firebase string in one place.
 */
package com.apptimize;

final class VariableAccessor {

    private VariableAccessor() {}

    static String getKey(ApptimizeVar<?> variable) {
        return variable.key;
    }

    static Class<?> getType(ApptimizeVar<?> variable) {
        return variable.type;
    }

    static <T> T getDefaultValue(ApptimizeVar<T> variable) {
        return variable.defaultValue;
    }

    static String getFirebaseString(ApptimizeVar<?> variable) {
        return variable.firebaseString;
    }

}
