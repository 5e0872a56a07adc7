// Stand-in for the maker's infrastructure library (not served): the handler of one request of the
// native UI, an XML string in and an XML string out.
package com.adobe.csi.ncomm;

public interface IExtensionInvocationHandler
{
    String handle(String extensionId, String request) throws Exception;
}
