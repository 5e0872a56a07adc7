// Stand-in for the maker's native message channel library (not served): a map of values, a request or a
// response of a native process (older interface, served by nativecomm.msg.NCMap). A getter of a
// key that is not there gives null, or fails for a primitive.
package com.adobe.versioncue.nativecomm;

public interface IDictionary extends IValue
{
    void put(String key, String value);

    void put(String key, int value);

    void put(String key, long value);

    void put(String key, boolean value);

    void put(String key, byte[] value);

    void put(String key, IValue value);

    boolean hasMapping(String key);

    IArray createArray(int capacity);

    IValue createValue(String value);

    IValue createValue(int value);

    IValue createValue(byte[] value);

    IDictionary getDictionaryValue(String key);

    IArray getArrayValue(String key);

    String getStringValue(String key);

    int getIntegerValue(String key);

    long getLongValue(String key);

    boolean getBooleanValue(String key);

    byte[] getByteBufferValue(String key);
}
