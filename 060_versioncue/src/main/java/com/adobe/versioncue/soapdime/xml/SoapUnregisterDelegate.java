/*
 * Removes each parsed method and type mapping from the SOAP register, mirroring
 * SoapRegisterDelegate. Unlike registration, it does not copy the delegate's version onto the
 * items, so they carry only a version given on the element itself. Failures are logged at level 6
 * and skipped.
 */
package com.adobe.versioncue.soapdime.xml;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.soapdime.SoapDimeComponent;
import com.adobe.versioncue.soapdime.functioncall.FunctionCall;
import com.adobe.versioncue.soapdime.functioncall.IFunctionCall;

public class SoapUnregisterDelegate extends SoapDelegate
{
    public SoapUnregisterDelegate()
    {
        super();
    }

    @Override
    public void method(SoapMethod method)
    {
        try
        {
            // A fresh function call is built from the parsed method and handed to the register for
            // removal.
            IFunctionCall fc = FunctionCall.getFunctionCallInstance(method);
            getSoapDimeRegister().unregisterFunctionCall(fc);
        }
        catch(BauhausException be)
        {
            SoapDimeComponent.log(this, "Method not Unregistered:" + be.getMessage(), be,
                6);
        }
        
    }

    @Override
    public void typeMapping(SoapTypeMapping typeMapping)
    {
        try
        {
            getSoapDimeRegister().unregisterTypeMapping(typeMapping);
        }
        catch(BauhausException be)
        {
            SoapDimeComponent.log(this, "TypeMapping not Unregistered:" + be.getMessage(), be,
                6);
        }        
    }
    
}
