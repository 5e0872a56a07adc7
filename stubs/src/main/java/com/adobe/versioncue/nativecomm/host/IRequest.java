// Stand-in for the maker's native message channel library (not served): one call that a native process sends
// to this host: its name, its params, and the results the handler fills in.
package com.adobe.versioncue.nativecomm.host;

import com.adobe.versioncue.nativecomm.msg.NCMap;

public interface IRequest
{
    String call();

    NCMap params();

    NCMap results();
}
