/*
 * Owns one error log, created with the reporter and returned on every call.
 */
package com.apptimize;

public class ErrorReporter {

    private final ErrorLog errorLog = new ErrorLog();

    public ErrorLog getErrorLog() {
        return errorLog;
    }

}
