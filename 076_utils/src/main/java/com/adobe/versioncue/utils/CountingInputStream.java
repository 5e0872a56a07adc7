package com.adobe.versioncue.utils;

import java.io.InputStream;

/**
 * An input stream that counts the bytes read through it ({@link #getCount()}).
 */
public class CountingInputStream extends org.apache.commons.io.input.CountingInputStream
{
    public CountingInputStream(InputStream in)
    {
        super(in);
    }
}
