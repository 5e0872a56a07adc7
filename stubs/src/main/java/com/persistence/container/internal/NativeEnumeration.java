/*
 * Part of the stand-in for the object-relational runtime: the objects a query found.
 */
package com.persistence.container.internal;

import java.util.Iterator;
import java.util.List;

public class NativeEnumeration
{
    private final Iterator objects;

    NativeEnumeration(List objects)
    {
        this.objects = objects.iterator();
    }

    public boolean hasMoreElements()
    {
        return objects.hasNext();
    }

    public NativePObject nextElement()
    {
        return (NativePObject) objects.next();
    }
}
