/*
 * Counts how often each error code is recorded; record is synchronized, so concurrent calls each
 * add one.
 */
package com.apptimize;

import java.util.EnumMap;
import java.util.Map;

/**
 * Counts each error code recorded.
 */
public class ErrorLog {

    final Map<ErrorCode, Integer> counts = new EnumMap<ErrorCode, Integer>(ErrorCode.class);

    public synchronized void record(ErrorCode code) {
        // Starts at 1 on the first record, then adds one each time.
        counts.merge(code, 1, Integer::sum);
    }

}
