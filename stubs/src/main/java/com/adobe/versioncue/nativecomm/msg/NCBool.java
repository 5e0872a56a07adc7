// Stand-in for the maker's native message channel library (not served): a boolean value.
package com.adobe.versioncue.nativecomm.msg;

public final class NCBool extends NCType
{
    public static final NCBool TRUE = new NCBool(true);
    public static final NCBool FALSE = new NCBool(false);

    private final boolean value;

    private NCBool(boolean value)
    {
        this.value = value;
    }

    public static NCBool valueOf(boolean value)
    {
        return value ? TRUE : FALSE;
    }

    public boolean booleanValue()
    {
        return value;
    }

    @Override
    public int getType()
    {
        return TYPE_BOOL;
    }

    @Override
    public String toString()
    {
        return String.valueOf(value);
    }
}
