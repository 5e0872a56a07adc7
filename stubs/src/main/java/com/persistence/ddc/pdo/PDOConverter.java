/*
 * Stand-in for the object-relational runtime's converter between rows and data objects. A row
 * becomes an instance of the implementation class registered for its real class name; the
 * project's converter subclass loads those classes.
 */
package com.persistence.ddc.pdo;

import com.persistence.container.internal.NativeEnumeration;
import com.persistence.container.internal.NativePObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class PDOConverter
{
    private static final Map implMap = new HashMap();
    private static PDOConverter converter;

    public static void registerPDOConverter(PDOConverter theConverter)
    {
        converter = theConverter;
    }

    public static void registerPDOImplMap(String className, String implClassName)
    {
        implMap.put(className, implClassName);
    }

    protected abstract Class getClassForName(String className) throws ClassNotFoundException;

    public PDO convertToPDO(NativePObject pobj) throws PDOException
    {
        if (pobj == null) {
            return null;
        }
        if (pobj.pdo != null) {
            return pobj.pdo;
        }
        String className = pobj.getClassDesc().getName();
        String implName = (String) implMap.get(className);
        if (implName == null) {
            throw new PDOException("No implementation registered for " + className);
        }
        try {
            return (PDO) getClassForName(implName).getConstructor(new Class[] { NativePObject.class })
                .newInstance(new Object[] { pobj });
        } catch (Exception e) {
            throw new PDOException("Unable to build " + implName, e);
        }
    }

    public Collection convertToPDOCollection(NativeEnumeration objects) throws PDOException
    {
        Collection result = new ArrayList();
        while (objects.hasMoreElements()) {
            result.add(convertToPDO(objects.nextElement()));
        }
        return result;
    }

    public NativePObject[] convertToPObjectArray(Collection pdos)
    {
        NativePObject[] result = new NativePObject[pdos.size()];
        int n = 0;
        for (Iterator i = pdos.iterator(); i.hasNext();) {
            result[n++] = ((PDOImpl) i.next()).getPObject();
        }
        return result;
    }
}
