/*
 * Records one test key; the engine keeps one per participating key.
 */
package com.apptimize;

public class ApptimizeTestInfo {

    final String key;

    ApptimizeTestInfo(String key) {
        this.key = key;
    }

}
