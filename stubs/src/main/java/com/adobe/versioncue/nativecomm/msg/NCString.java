// Stand-in for the maker's native message channel library (not served): a string value.
package com.adobe.versioncue.nativecomm.msg;

public final class NCString extends NCType
{
    private final String value;

    public NCString(String value)
    {
        this.value = value;
    }

    public String string()
    {
        return value;
    }

    @Override
    public int getType()
    {
        return TYPE_STRING;
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof NCString && ((NCString) o).value.equals(value);
    }

    @Override
    public int hashCode()
    {
        return value.hashCode();
    }

    @Override
    public String toString()
    {
        return value;
    }
}
