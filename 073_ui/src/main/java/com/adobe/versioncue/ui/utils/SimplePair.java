package com.adobe.versioncue.ui.utils;

/**
 * A key and a value, e.g. the label and value of an option in a select list.
 */
public class SimplePair
{
    private final Object key;
    private final Object value;

    public SimplePair(Object key, Object value)
    {
        this.key = key;
        this.value = value;
    }

    public Object getKey()
    {
        return key;
    }

    public Object getValue()
    {
        return value;
    }
}
