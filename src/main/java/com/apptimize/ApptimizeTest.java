package com.apptimize;

/**
 * A code-block test: the baseline, and each variant as a public method without arguments.
 */
public interface ApptimizeTest {

    /**
     * Runs when no variant method is chosen for the test.
     */
    void baseline();

}
