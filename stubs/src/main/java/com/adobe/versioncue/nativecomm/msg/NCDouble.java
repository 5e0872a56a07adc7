// Stand-in for the maker's native message channel library (not served): a double value.
package com.adobe.versioncue.nativecomm.msg;

public final class NCDouble extends NCNumber
{
    private final double value;

    public NCDouble(double value)
    {
        this.value = value;
    }

    @Override
    public Number number()
    {
        return Double.valueOf(value);
    }

    @Override
    public int getType()
    {
        return TYPE_DOUBLE;
    }
}
