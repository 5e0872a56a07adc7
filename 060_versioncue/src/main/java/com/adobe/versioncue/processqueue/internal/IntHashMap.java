package com.adobe.versioncue.processqueue.internal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A map with int keys. Besides get, put and remove it offers
 * {@link #modify(int, Modificator, Object)}, which creates, changes or
 * removes the value of a key in one step. It is not synchronized; the
 * queue manager guards it with its own monitor.
 */
public class IntHashMap
{
    /**
     * Computes the value of a key for {@link IntHashMap#modify(int, Modificator, Object)}.
     * Returning {@link #NIL} removes the key.
     */
    public interface Modificator
    {
        /** The result of create or modify that removes the key from the map. */
        public static final Object NIL = new Object();

        /** The value for a key that has none yet. */
        public Object create(IntHashMap map, int key, Object context);

        /** The new value for a key whose value is <code>value</code>. */
        public Object modify(IntHashMap map, int key, Object value, Object context);
    }

    private final Map map = new HashMap();

    public Object get(int key)
    {
        return map.get(new Integer(key));
    }

    public Object get(Integer key)
    {
        return map.get(key);
    }

    /** Returns the value the key had before, or null. */
    public Object put(int key, Object value)
    {
        return map.put(new Integer(key), value);
    }

    public Object put(Integer key, Object value)
    {
        return map.put(key, value);
    }

    /** Returns the value the key had, or null. */
    public Object remove(int key)
    {
        return map.remove(new Integer(key));
    }

    public Object remove(Integer key)
    {
        return map.remove(key);
    }

    public boolean containsKey(int key)
    {
        return map.containsKey(new Integer(key));
    }

    public int size()
    {
        return map.size();
    }

    /** The values at the time of the call; the map may change while they are iterated. */
    public Iterator values()
    {
        return new ArrayList(map.values()).iterator();
    }

    /**
     * Has the modificator create the value of a key that has none, or modify
     * the value it has, and stores the result; a result of
     * {@link Modificator#NIL} removes the key.
     * 
     * @return the new value, or null if the key was removed
     */
    public Object modify(int key, Modificator modificator, Object context)
    {
        Integer k = new Integer(key);
        Object value = map.containsKey(k)
            ? modificator.modify(this, key, map.get(k), context)
            : modificator.create(this, key, context);
        if (value == Modificator.NIL)
        {
            map.remove(k);
            return null;
        }
        map.put(k, value);
        return value;
    }
}
