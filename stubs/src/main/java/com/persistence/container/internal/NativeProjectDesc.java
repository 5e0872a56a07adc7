/*
 * Stand-in for the object-relational runtime's project metadata: the classes the generated
 * *MDO classes register.
 */
package com.persistence.container.internal;

import java.util.LinkedHashMap;
import java.util.Map;

public class NativeProjectDesc
{
    private final String name;
    private final Map classes = new LinkedHashMap();

    public NativeProjectDesc(String name)
    {
        this.name = name;
    }

    public void addClass(NativeClassDesc cls)
    {
        classes.put(cls.getName(), cls);
    }
}
