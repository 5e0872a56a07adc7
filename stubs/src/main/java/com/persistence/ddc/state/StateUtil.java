/*
 * Stand-in for the object-relational runtime's state helpers: the generated bulk writes collect
 * attribute nodes and null flags in lists and hand them on as arrays.
 */
package com.persistence.ddc.state;

import com.persistence.container.internal.NativeAttrNode;

import java.util.List;

public final class StateUtil
{
    public static final Boolean TRUE = Boolean.TRUE;
    public static final Boolean FALSE = Boolean.FALSE;

    private StateUtil()
    {
    }

    public static NativeAttrNode[] toNativeAttrNodeArray(List nodes)
    {
        return (NativeAttrNode[]) nodes.toArray(new NativeAttrNode[nodes.size()]);
    }

    public static boolean[] toBooleanArray(List flags)
    {
        boolean[] result = new boolean[flags.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = ((Boolean) flags.get(i)).booleanValue();
        }
        return result;
    }
}
