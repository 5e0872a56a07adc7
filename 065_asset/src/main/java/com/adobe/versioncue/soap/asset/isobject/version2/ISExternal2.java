/*
 * Declares the version-2 external-item contract by joining ISExternal with ISLinkRef2, with no
 * members beyond a wrapper constant. That wrapper picks the serializer class for a protocol
 * version.
 */
package com.adobe.versioncue.soap.asset.isobject.version2;

import com.adobe.versioncue.soap.asset.isobject.ISExternal;
import com.adobe.versioncue.soapdime.wsdl.IWSDLWrapper;

public interface ISExternal2 extends ISExternal, ISLinkRef2
{
//DIME2WSDL TAG: base-class com.adobe.versioncue.soap.asset.version1.serialize.SExternal
    public IWSDLWrapper wrapper = new IWSDLWrapper()
    {
        // "1.0" maps to SExternal and "2.0" to SExternal2, each looked up by name once and cached
        // in ISExternal2ClassLoader. The in argument plays no part in the choice.
        public Class wrap( Class in, String version )
        {
            if( version.equals("1.0") )
            {
                if( ISExternal2ClassLoader.version1Class == null )
                {
                    ISExternal2ClassLoader.version1Class = ISExternal2ClassLoader.loadClass( "com.adobe.versioncue.soap.asset.version1.serialize.SExternal" );
                }

                return ISExternal2ClassLoader.version1Class;
            }
            else if( version.equals("2.0") )
            {
                if( ISExternal2ClassLoader.version2Class == null )
                {
                    ISExternal2ClassLoader.version2Class = ISExternal2ClassLoader.loadClass("com.adobe.versioncue.soap.asset.version2.serialize.SExternal2");
                }
                return ISExternal2ClassLoader.version2Class;
            }
            else
            {
                // Unknown versions give null, and the caller must handle that case.
                return null;
            }
        }
    };
}
