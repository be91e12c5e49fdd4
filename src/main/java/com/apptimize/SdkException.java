package com.apptimize;

public class SdkException extends Exception
{

    public SdkException(String detailMessage)
    {
        super(detailMessage);
    }
}
