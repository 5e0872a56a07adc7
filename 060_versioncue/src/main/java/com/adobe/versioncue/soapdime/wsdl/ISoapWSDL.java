/*
 * Produces a WSDL document, as in-memory bytes, for a named and versioned service from its
 * function calls and an Axis type mapping, reporting failures as BauhausException.
 */
package com.adobe.versioncue.soapdime.wsdl;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.soapdime.functioncall.IFunctionCall;

import java.io.ByteArrayOutputStream;

import org.apache.axis.encoding.TypeMapping;

public interface ISoapWSDL 
{
    public ByteArrayOutputStream getWSDL(IProcessContext context, String serviceName, String version, 
        IFunctionCall[] fcs, TypeMapping typeMap) throws BauhausException;

}
