/*
 * Receives the methods and type mappings parsed from a soapinit XML stream; subclasses decide
 * whether each is registered or unregistered with the register from SoapDimeFactory. The version
 * comes from the soapinit element's attributes.
 */
package com.adobe.versioncue.soapdime.xml;

import com.adobe.versioncue.soapdime.ISoapDimeRegister;
import com.adobe.versioncue.soapdime.SoapDimeFactory;

public abstract class SoapDelegate
{
    private String version = null;
 
    protected ISoapDimeRegister getSoapDimeRegister()
    {
        return SoapDimeFactory.getInstance();
    }

    @Override
    public String toString() 
    {
        return "[Version : " + getVersion() + "]";
    }

    public abstract void typeMapping(SoapTypeMapping tm);
    
    public abstract void method(SoapMethod method);

    public String getVersion()
    {
        return this.version;
    }
    
    public void setVersion(String version)
    {
       this.version = version;
    }

    
}
