/*
 * Holds a shared zero-length array, the content of a DataFrame until it is given content or
 * parsed.
 */
package com.adobe.versioncue.wire.connection.shared.multiplexer;

public interface IConstants
{
    public static final byte[] EMPTY = new byte[0];
}
