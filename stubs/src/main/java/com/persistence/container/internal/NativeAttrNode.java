/*
 * Part of the stand-in for the object-relational runtime: an attribute with a value, as the
 * generated code hands it to create, key queries and bulk writes.
 */
package com.persistence.container.internal;

import java.math.BigDecimal;
import java.util.Date;

public class NativeAttrNode
{
    final NativeAttrDesc attr;
    final Object value;

    private NativeAttrNode(NativeAttrDesc attr, Object value, boolean unused)
    {
        this.attr = attr;
        this.value = value;
    }

    public NativeAttrNode(NativeAttrDesc attr, int value)
    {
        this(attr, Integer.valueOf(value), false);
    }

    public NativeAttrNode(NativeAttrDesc attr, short value)
    {
        this(attr, Short.valueOf(value), false);
    }

    public NativeAttrNode(NativeAttrDesc attr, float value)
    {
        this(attr, Float.valueOf(value), false);
    }

    public NativeAttrNode(NativeAttrDesc attr, double value)
    {
        this(attr, Double.valueOf(value), false);
    }

    public NativeAttrNode(NativeAttrDesc attr, String value)
    {
        this(attr, value, false);
    }

    public NativeAttrNode(NativeAttrDesc attr, Date value)
    {
        this(attr, value, false);
    }

    public NativeAttrNode(NativeAttrDesc attr, BigDecimal value)
    {
        this(attr, value, false);
    }

    public NativeAttrNode(NativeAttrDesc attr, byte[] value)
    {
        this(attr, value, false);
    }
}
