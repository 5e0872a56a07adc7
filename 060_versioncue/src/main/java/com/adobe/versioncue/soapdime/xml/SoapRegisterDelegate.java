/*
 * Registers each parsed method and type mapping with the SOAP register after stamping it with the
 * delegate's version. A failure is logged and skipped, so one bad entry does not stop the rest of
 * the stream.
 */
package com.adobe.versioncue.soapdime.xml;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.soapdime.SoapDimeComponent;
import com.adobe.versioncue.soapdime.functioncall.FunctionCall;
import com.adobe.versioncue.soapdime.functioncall.IFunctionCall;

public class SoapRegisterDelegate extends SoapDelegate
{
    public SoapRegisterDelegate()
    {
        super();
    }
    
    @Override
    public void method(SoapMethod method)
    {
        try
        {
            // Set before the function call is built, so getFunctionCallInstance receives the
            // method with its version filled in.
            method.setVersion(getVersion());
            IFunctionCall fc = FunctionCall.getFunctionCallInstance(method);
            getSoapDimeRegister().registerFunctionCall(fc);
        }
        catch(BauhausException be)
        {
            // Logged at level 6 and swallowed; parsing goes on with the next element.
            SoapDimeComponent.log(this, "Method not Registered:" + be.getMessage(), be,
                6);
        }
    }

    @Override
    public void typeMapping(SoapTypeMapping typeMapping)
    {
        try
        {
            typeMapping.setVersion(getVersion());
            getSoapDimeRegister().registerTypeMapping(typeMapping);
        }
        catch(BauhausException be)
        {
            SoapDimeComponent.log(this, "TypeMapping not Registered:" + be.getMessage(), be,
                6);
        }
    }
   
}
