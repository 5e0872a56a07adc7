/*
 * Stand-in for the object-relational runtime's byte array helpers used by the generated states.
 */
package com.persistence.util;

import java.util.Arrays;

public final class ByteArrayUtil
{
    private ByteArrayUtil()
    {
    }

    public static boolean isEquivalent(byte[] a, byte[] b)
    {
        return Arrays.equals(a, b);
    }

    public static int getByteArrayHashCode(byte[] a)
    {
        return Arrays.hashCode(a);
    }
}
