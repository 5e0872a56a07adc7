// Stand-in for the maker's native message channel library (not served): a long value.
package com.adobe.versioncue.nativecomm.msg;

public final class NCLong extends NCNumber
{
    private final long value;

    public NCLong(long value)
    {
        this.value = value;
    }

    @Override
    public Number number()
    {
        return Long.valueOf(value);
    }

    @Override
    public int getType()
    {
        return TYPE_LONG;
    }
}
