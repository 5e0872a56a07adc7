/*
 * Part of the stand-in for the object-relational runtime: an attribute with an inclusive range;
 * a null bound leaves that side open.
 */
package com.persistence.container.internal;

import java.util.Date;
import java.util.List;

public class NativeAttrRangeNode
{
    final NativeAttrDesc attr;
    final Object min;
    final Object max;

    private NativeAttrRangeNode(NativeAttrDesc attr, Object min, Object max, boolean unused)
    {
        this.attr = attr;
        this.min = min;
        this.max = max;
    }

    public NativeAttrRangeNode(NativeAttrDesc attr, Integer min, Integer max)
    {
        this(attr, min, max, false);
    }

    public NativeAttrRangeNode(NativeAttrDesc attr, Short min, Short max)
    {
        this(attr, min, max, false);
    }

    public NativeAttrRangeNode(NativeAttrDesc attr, String min, String max)
    {
        this(attr, min, max, false);
    }

    public NativeAttrRangeNode(NativeAttrDesc attr, Date min, Date max)
    {
        this(attr, min, max, false);
    }

    public static NativeAttrRangeNode[] toArray(List nodes)
    {
        return (NativeAttrRangeNode[]) nodes.toArray(new NativeAttrRangeNode[nodes.size()]);
    }
}
