// Stand-in for the maker's native message channel library (not served): a list of values.
package com.adobe.versioncue.nativecomm.msg;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.adobe.versioncue.nativecomm.IArray;
import com.adobe.versioncue.nativecomm.IValue;

public final class NCList extends NCType implements Iterable<NCType>, IArray
{
    private final List<NCType> list;

    public NCList()
    {
        list = new ArrayList<NCType>();
    }

    public NCList(int capacity)
    {
        list = new ArrayList<NCType>(capacity);
    }

    public void add(NCType value)
    {
        list.add(value == null ? NCNull.INSTANCE : value);
    }

    public void add(IValue value)
    {
        add((NCType) value);
    }

    public NCType get(int index)
    {
        return list.get(index);
    }

    public int getInt(int index) throws BadMessageException
    {
        return typed(get(index), NCNumber.class, index).intValue();
    }

    public String getString(int index) throws BadMessageException
    {
        return typed(get(index), NCString.class, index).string();
    }

    public NCMap getMap(int index) throws BadMessageException
    {
        return typed(get(index), NCMap.class, index);
    }

    public int size()
    {
        return list.size();
    }

    public Iterator<NCType> iterator()
    {
        return list.iterator();
    }

    @Override
    public int getType()
    {
        return TYPE_LIST;
    }

    @Override
    public String toString()
    {
        return list.toString();
    }
}
