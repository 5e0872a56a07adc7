// Stand-in for the maker's native message channel library (not served): a int value.
package com.adobe.versioncue.nativecomm.msg;

public final class NCInt extends NCNumber
{
    private final int value;

    public NCInt(int value)
    {
        this.value = value;
    }

    @Override
    public Number number()
    {
        return Integer.valueOf(value);
    }

    @Override
    public int getType()
    {
        return TYPE_INT;
    }
}
