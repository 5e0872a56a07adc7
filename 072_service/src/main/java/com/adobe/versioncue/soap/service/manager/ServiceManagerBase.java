/*
 * Entry point that runs a fresh GetServerDetailsCall and returns its result.
 */
package com.adobe.versioncue.soap.service.manager;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.soap.base.isobject.ISResult;
import com.adobe.versioncue.soap.service.manager.calls.GetServerDetailsCall;

import org.eclipse.core.runtime.IProgressMonitor;

public class ServiceManagerBase {

    public ServiceManagerBase() {
        super();
    }

    public ISResult getServerDetails(IProcessContext context, IProgressMonitor progressMonitor) {
        GetServerDetailsCall call = new GetServerDetailsCall();
        // The item array holds a single null item, which GetServerDetailsCall.executeItem never
        // reads.
        return call.execute(context, progressMonitor, new Object[] { null }, (byte) 3);
    }

}
