/*
 * Declares the version-2 color contract by combining ISColor and ISLinkRef2, with no new
 * accessors. It adds a wrapper constant that maps protocol versions to serializer classes.
 */
package com.adobe.versioncue.soap.asset.isobject.version2;

import com.adobe.versioncue.soap.asset.isobject.ISColor;
import com.adobe.versioncue.soapdime.wsdl.IWSDLWrapper;

public interface ISColor2 extends ISColor, ISLinkRef2
{
//DIME2WSDL TAG: base-class com.adobe.versioncue.soap.asset.version1.serialize.SColor
    public IWSDLWrapper wrapper = new IWSDLWrapper()
    {
        // "1.0" yields SColor and "2.0" yields SColor2, each loaded by name on first use and
        // afterwards reused from ISColor2ClassLoader. Other versions yield null, and a null
        // version throws NullPointerException.
        public Class wrap( Class in, String version )
        {
            if( version.equals("1.0") )
            {
                if( ISColor2ClassLoader.version1Class == null )
                {
                    ISColor2ClassLoader.version1Class = ISColor2ClassLoader.loadClass( "com.adobe.versioncue.soap.asset.version1.serialize.SColor" );
                }
                return ISColor2ClassLoader.version1Class;
            }
            else if( version.equals("2.0") )
            {
                if( ISColor2ClassLoader.version2Class == null )
                {
                    ISColor2ClassLoader.version2Class = ISColor2ClassLoader.loadClass("com.adobe.versioncue.soap.asset.version2.serialize.SColor2");
                }
                return ISColor2ClassLoader.version2Class;
            }
            else
            {
                return null;
            }
        }
    };
}
