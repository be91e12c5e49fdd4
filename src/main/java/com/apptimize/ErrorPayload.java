/*
 * Error report that keeps its reporter, code and details as fields and also puts the code, then
 * the details, into the map under constant keys.
 */
package com.apptimize;

import java.util.HashMap;

class ErrorPayload extends HashMap<String, Object>
{
    private static final String[] keys = { "", "" };
    final String errorCode;
    final String details;
    final ErrorReporter reporter;

    ErrorPayload(ErrorReporter errorReporter, String errorCode, String details)
    {
        super();
        reporter = errorReporter;
        this.errorCode = errorCode;
        this.details = details;
        put(keys[1], errorCode);
        put(keys[0], details);
    }
}
