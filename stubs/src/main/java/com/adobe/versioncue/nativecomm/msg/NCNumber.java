// Stand-in for the maker's native message channel library (not served): a number value of any width.
package com.adobe.versioncue.nativecomm.msg;

public abstract class NCNumber extends NCType
{
    public abstract Number number();

    public int intValue()
    {
        return number().intValue();
    }

    public long longValue()
    {
        return number().longValue();
    }

    public double doubleValue()
    {
        return number().doubleValue();
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof NCNumber && ((NCNumber) o).getType() == getType() && ((NCNumber) o).number().equals(number());
    }

    @Override
    public int hashCode()
    {
        return number().hashCode();
    }

    @Override
    public String toString()
    {
        return number().toString();
    }
}
