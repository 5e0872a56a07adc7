/*
 * Forwards a generic call to a fresh GenericCall, which keeps per-call result state in a field.
 */
package com.adobe.versioncue.soap.genericcall.manager;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.soap.base.isobject.ISResult;
import com.adobe.versioncue.soap.genericcall.manager.call.GenericCall;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Manager call for generic call
 *
 */
public class GenericCallManagerBase {

    public ISResult invokeGeneric(IProcessContext context, IProgressMonitor progressMonitor, String namespace, String methodname, Object[] args) {
      GenericCall call = new GenericCall();
        // The single item is a three-element array in the order GenericCall unpacks it: namespace,
        // method name, then args.
        return call.execute(context, progressMonitor, new Object[] { new Object[] { namespace, methodname, args } }, (byte) 1);
    }

}
