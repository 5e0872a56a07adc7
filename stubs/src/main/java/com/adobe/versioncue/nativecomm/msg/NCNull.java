// Stand-in for the maker's native message channel library (not served): the null value.
package com.adobe.versioncue.nativecomm.msg;

public final class NCNull extends NCType
{
    public static final NCNull INSTANCE = new NCNull();

    private NCNull()
    {
    }

    @Override
    public int getType()
    {
        return TYPE_NULL;
    }

    @Override
    public String toString()
    {
        return "null";
    }
}
