/*
 * Declares the version-2 font contract by combining ISFont and ISLinkRef2, with no new accessors.
 * It adds a wrapper constant that chooses a serializer class per protocol version.
 */
package com.adobe.versioncue.soap.asset.isobject.version2;

import com.adobe.versioncue.soap.asset.isobject.ISFont;
import com.adobe.versioncue.soapdime.wsdl.IWSDLWrapper;

public interface ISFont2 extends ISFont, ISLinkRef2
{
//DIME2WSDL TAG: base-class com.adobe.versioncue.soap.asset.version1.serialize.SFont
    public IWSDLWrapper wrapper = new IWSDLWrapper()
    {
        // "1.0" selects SFont and "2.0" selects SFont2, each loaded by name once and cached in
        // ISFont2ClassLoader. Other versions return null, and a null version throws
        // NullPointerException.
        public Class wrap( Class in, String version )
        {
            if( version.equals("1.0") )
            {
                if( ISFont2ClassLoader.version1Class == null )
                {
                    ISFont2ClassLoader.version1Class = ISFont2ClassLoader.loadClass( "com.adobe.versioncue.soap.asset.version1.serialize.SFont" );
                }
                return ISFont2ClassLoader.version1Class;
            }
            else if( version.equals("2.0") )
            {
                if( ISFont2ClassLoader.version2Class == null )
                {
                    ISFont2ClassLoader.version2Class = ISFont2ClassLoader.loadClass("com.adobe.versioncue.soap.asset.version2.serialize.SFont2");
                }
                return ISFont2ClassLoader.version2Class;
            }
            else
            {
                return null;
            }
        }
    };
}
