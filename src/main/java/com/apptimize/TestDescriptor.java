package com.apptimize;

/**
 * Names the variant method that a code-block test runs.
 */
public class TestDescriptor extends ExperimentValue {

    /**
     * Being an ExperimentValue, the engine returns it without wrapping.
     */
    public TestDescriptor(String methodName) {
        super(String.class, methodName);
    }

    public String getMethodName() {
        return (String) getValue();
    }

}
