/*
 * Codes counted by the error log; there is only one.
 */
package com.apptimize;

public enum ErrorCode {
    VariableHasWrongType
}
