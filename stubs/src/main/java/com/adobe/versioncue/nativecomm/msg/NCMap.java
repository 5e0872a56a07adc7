// Stand-in for the maker's native message channel library (not served): a map of values, the params and
// results of a call. Keys are values too; the callers use strings.
package com.adobe.versioncue.nativecomm.msg;

import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import com.adobe.versioncue.nativecomm.IArray;
import com.adobe.versioncue.nativecomm.IDictionary;
import com.adobe.versioncue.nativecomm.IValue;

public final class NCMap extends NCType implements IDictionary
{
    private final Map<NCType, NCType> map = new LinkedHashMap<NCType, NCType>();

    public void put(NCType key, NCType value)
    {
        map.put(key, value == null ? NCNull.INSTANCE : value);
    }

    public void put(String key, NCType value)
    {
        put(new NCString(key), value);
    }

    public void put(String key, String value)
    {
        put(key, value == null ? null : new NCString(value));
    }

    public void put(String key, int value)
    {
        put(key, new NCInt(value));
    }

    public void put(String key, long value)
    {
        put(key, new NCLong(value));
    }

    public void put(String key, double value)
    {
        put(key, new NCDouble(value));
    }

    public void put(String key, boolean value)
    {
        put(key, NCBool.valueOf(value));
    }

    public void put(String key, byte[] value)
    {
        put(key, value == null ? null : new NCData(value));
    }

    public void put(String key, ByteBuffer value)
    {
        put(key, value == null ? null : new NCData(value));
    }

    public void put(String key, IValue value)
    {
        put(key, (NCType) value);
    }

    public IArray createArray(int capacity)
    {
        return new NCList(capacity);
    }

    public IValue createValue(String value)
    {
        return new NCString(value);
    }

    public IValue createValue(int value)
    {
        return new NCInt(value);
    }

    public IValue createValue(byte[] value)
    {
        return new NCData(value);
    }

    public NCType get(String key)
    {
        return map.get(new NCString(key));
    }

    public boolean containsKey(String key)
    {
        return map.containsKey(new NCString(key));
    }

    public boolean hasMapping(String key)
    {
        return containsKey(key);
    }

    public NCType remove(String key)
    {
        return map.remove(new NCString(key));
    }

    public int getInt(String key) throws BadMessageException
    {
        return typed(get(key), NCNumber.class, key).intValue();
    }

    public long getLong(String key) throws BadMessageException
    {
        return typed(get(key), NCNumber.class, key).longValue();
    }

    public boolean getBool(String key) throws BadMessageException
    {
        return typed(get(key), NCBool.class, key).booleanValue();
    }

    public String getString(String key) throws BadMessageException
    {
        return typed(get(key), NCString.class, key).string();
    }

    public ByteBuffer getBytes(String key) throws BadMessageException
    {
        return typed(get(key), NCData.class, key).buffer();
    }

    public NCList getList(String key) throws BadMessageException
    {
        return typed(get(key), NCList.class, key);
    }

    public NCMap getMap(String key) throws BadMessageException
    {
        return typed(get(key), NCMap.class, key);
    }

    public IDictionary getDictionaryValue(String key)
    {
        return (NCMap) get(key);
    }

    public IArray getArrayValue(String key)
    {
        return (NCList) get(key);
    }

    public String getStringValue(String key)
    {
        return ((NCString) get(key)).string();
    }

    public int getIntegerValue(String key)
    {
        return ((NCNumber) get(key)).intValue();
    }

    public long getLongValue(String key)
    {
        return ((NCNumber) get(key)).longValue();
    }

    public boolean getBooleanValue(String key)
    {
        return ((NCBool) get(key)).booleanValue();
    }

    public byte[] getByteBufferValue(String key)
    {
        return ((NCData) get(key)).bytes();
    }

    public int size()
    {
        return map.size();
    }

    public Set<Map.Entry<NCType, NCType>> entrySet()
    {
        return map.entrySet();
    }

    public Iterator<Map.Entry<NCType, NCType>> entries()
    {
        return map.entrySet().iterator();
    }

    @Override
    public int getType()
    {
        return TYPE_MAP;
    }

    @Override
    public String toString()
    {
        return map.toString();
    }
}
