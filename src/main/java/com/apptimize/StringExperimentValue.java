/*
 * An experiment value typed String, with a getter that does the cast.
 */
package com.apptimize;

public class StringExperimentValue extends ExperimentValue {

    public StringExperimentValue(String value) {
        super(String.class, value);
    }

    public String getStringValue() {
        return (String) getValue();
    }

}
