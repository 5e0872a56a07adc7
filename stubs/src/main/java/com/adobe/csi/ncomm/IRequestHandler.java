// Stand-in for the maker's infrastructure library (not served): the handler of one native-comm call.
package com.adobe.csi.ncomm;

import com.adobe.versioncue.nativecomm.NativeCommException;
import com.adobe.versioncue.nativecomm.host.IRequest;

public interface IRequestHandler
{
    void handle(IRequest request) throws NativeCommException;
}
