/*
 * Formats messages with MessageFormat, using the given locale or the default locale when it is
 * null.
 */
package com.apptimize;

import java.text.MessageFormat;
import java.util.Locale;

final class MessageFormatter {

    private MessageFormatter() {}

    static String format(String pattern, Locale locale, Object... args) {
        return new MessageFormat(pattern, locale != null ? locale : Locale.getDefault()).format(args);
    }

    // A key as a log line shows it
    static String describe(String key) {
        // A null key shows as null inside the quotes.
        return "\"" + key + "\"";
    }

}
