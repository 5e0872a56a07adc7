// Stand-in for the maker's native message channel library (not served): the base of every message value. The
// type codes are those the callers switch on.
package com.adobe.versioncue.nativecomm.msg;

import com.adobe.versioncue.nativecomm.IValue;

public abstract class NCType implements IValue
{
    public static final int TYPE_NULL = 0;
    public static final int TYPE_INT = 1;
    public static final int TYPE_BOOL = 2;
    public static final int TYPE_DOUBLE = 3;
    public static final int TYPE_STRING = 4;
    public static final int TYPE_DATA = 5;
    public static final int TYPE_LIST = 6;
    public static final int TYPE_MAP = 7;
    public static final int TYPE_LONG = 8;

    public abstract int getType();

    public String getStringValue()
    {
        return ((NCString) this).string();
    }

    public int getIntegerValue()
    {
        return ((NCNumber) this).intValue();
    }

    public byte[] getByteBufferValue()
    {
        return ((NCData) this).bytes();
    }

    /** The value as the type asked for; a missing value or one of another type is a bad message. */
    static <T extends NCType> T typed(NCType value, Class<T> type, Object key) throws BadMessageException
    {
        if (!type.isInstance(value))
            throw new BadMessageException("'" + key + "': " + (value == null ? "missing" : value.getClass().getSimpleName())
                + " where " + type.getSimpleName() + " is expected");
        return type.cast(value);
    }
}
