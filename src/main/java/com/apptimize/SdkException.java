/*
 * Unchecked exception that carries only a detail message, with no cause.
 */
package com.apptimize;

public class SdkException extends RuntimeException
{

    public SdkException(String detailMessage)
    {
        super(detailMessage);
    }
}
