/*
 * Stand-in for the object-relational runtime's cache administration: the objects of the
 * thread's transaction, the only cache there is.
 */
package com.persistence.ddc.admin;

import com.persistence.container.internal.NativeCacheMgr;
import com.persistence.container.internal.NativeEnumeration;

import java.util.ArrayList;
import java.util.Collection;

public class CacheMgr
{
    public Collection getAllInstances(int flags)
    {
        Collection result = new ArrayList();
        for (NativeEnumeration e = NativeCacheMgr.getInstance().getAllInstances(); e.hasMoreElements();) {
            result.add(e.nextElement());
        }
        return result;
    }
}
