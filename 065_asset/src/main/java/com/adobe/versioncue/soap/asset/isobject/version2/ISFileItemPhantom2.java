/*
 * Declares the version-2 phantom file item contract by joining ISFileItemPhantom with ISAsset2, so
 * phantoms gain the xmp, version, thumbnail and alternate cache strings. A wrapper constant
 * resolves the serializer class for a protocol version.
 */
package com.adobe.versioncue.soap.asset.isobject.version2;

import com.adobe.versioncue.soap.asset.isobject.ISFileItemPhantom;
import com.adobe.versioncue.soapdime.wsdl.IWSDLWrapper;

public interface ISFileItemPhantom2 extends ISFileItemPhantom, ISAsset2
{
//DIME2WSDL TAG: base-class com.adobe.versioncue.soap.asset.version1.serialize.SFileItemPhantom
    public IWSDLWrapper wrapper = new IWSDLWrapper()
    {
        // "1.0" gives SFileItemPhantom and "2.0" gives SFileItemPhantom2, each loaded on first
        // request and then served from ISFileItemPhantom2ClassLoader. Any other value gives null.
        public Class wrap( Class in, String version )
        {
            if( version.equals("1.0") )
            {
                if( ISFileItemPhantom2ClassLoader.version1Class == null )
                {
                    ISFileItemPhantom2ClassLoader.version1Class = ISFileItemPhantom2ClassLoader.loadClass( "com.adobe.versioncue.soap.asset.version1.serialize.SFileItemPhantom" );
                }
                return ISFileItemPhantom2ClassLoader.version1Class;
            }
            else if( version.equals("2.0") )
            {
                if( ISFileItemPhantom2ClassLoader.version2Class == null )
                {
                    ISFileItemPhantom2ClassLoader.version2Class = ISFileItemPhantom2ClassLoader.loadClass("com.adobe.versioncue.soap.asset.version2.serialize.SFileItemPhantom2");
                }
                return ISFileItemPhantom2ClassLoader.version2Class;
            }
            else
            {
                return null;
            }
        }
    };
}
