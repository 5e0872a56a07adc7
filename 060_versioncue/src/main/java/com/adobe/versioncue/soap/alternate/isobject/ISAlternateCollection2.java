/*
 * Declares a modifiable collection with a default asset, plus a shared wrapper that maps a
 * protocol version string to the serialization class for that version.
 */
package com.adobe.versioncue.soap.alternate.isobject;

import com.adobe.versioncue.soap.asset.isobject.ISAsset;
import com.adobe.versioncue.soap.collection.isobject.ISModifiableCollection2;
import com.adobe.versioncue.soapdime.wsdl.IWSDLWrapper;

public interface ISAlternateCollection2  extends ISModifiableCollection2  
{

    static IWSDLWrapper wrapper = new IWSDLWrapper() {
        public Class wrap(Class clazz, String version)
        {
            // Version "1.0" and any unrecognised version map to null, so only "2.0" yields a
            // class; a null version throws NullPointerException here.
            if(version.equals("1.0"))
                return null;
            if(version.equals("2.0"))
                return ClassLookup.sAlternateCollection2Class == null ? (ClassLookup.sAlternateCollection2Class = 
                		ClassLookup.loadClass("com.adobe.versioncue.soap.alternate.version2.serialize.SAlternateCollection2")) : 
                			ClassLookup.sAlternateCollection2Class;
            else
                return null;
        }
    };

    
    
    ISAsset getDefaultAsset();
    void setDefaultAsset(ISAsset asset);
}
