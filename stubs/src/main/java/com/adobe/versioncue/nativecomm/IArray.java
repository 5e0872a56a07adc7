// Stand-in for the maker's native message channel library (not served): a list of values (older interface,
// served by nativecomm.msg.NCList).
package com.adobe.versioncue.nativecomm;

public interface IArray extends IValue
{
    void add(IValue value);

    IValue get(int index);

    int size();
}
