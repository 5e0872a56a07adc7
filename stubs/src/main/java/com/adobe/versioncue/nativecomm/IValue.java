// Stand-in for the maker's native message channel library (not served): one value of a message (older
// interface, served by the message values of nativecomm.msg; type codes as in NCType).
package com.adobe.versioncue.nativecomm;

public interface IValue
{
    int getType();

    String getStringValue();

    int getIntegerValue();

    byte[] getByteBufferValue();
}
