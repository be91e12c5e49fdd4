/*
 * Static helpers that log through java.util.logging, with one logger per tag. The error method
 * that takes a throwable and severe log in the same way. debug logs at FINE, which the default
 * logging setup does not print.
 */
package com.apptimize;

import java.util.logging.Level;
import java.util.logging.Logger;

final class Log {

    private Log() {}

    static void error(String tag, String msg) {
        Logger.getLogger(tag).log(Level.SEVERE, msg);
    }

    static void error(String tag, String msg, Throwable throwable) {
        Logger.getLogger(tag).log(Level.SEVERE, msg, throwable);
    }

    static void warn(String tag, String msg) {
        Logger.getLogger(tag).log(Level.WARNING, msg);
    }

    static void debug(String tag, String msg) {
        Logger.getLogger(tag).log(Level.FINE, msg);
    }

    static void severe(String tag, String msg, Throwable throwable) {
        Logger.getLogger(tag).log(Level.SEVERE, msg, throwable);
    }

}
