/*
 * Holds the callback type that the engine calls with a participating key.
 */
package com.apptimize;

public class Apptimize {

    public interface OnExperimentRunListener {
        void onExperimentRun(String key);
    }

}
