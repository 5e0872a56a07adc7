/*
 * Declares the version-2 file container contract by combining ISFileContainer with ISAsset2, so
 * containers also carry the four cache strings that ISAsset2 declares. Its wrapper constant maps
 * "1.0" to SFileContainer and "2.0" to SFileContainer2, loading each by name once.
 */
package com.adobe.versioncue.soap.asset.isobject.version2;

import com.adobe.versioncue.soap.asset.isobject.ISFileContainer;
import com.adobe.versioncue.soapdime.wsdl.IWSDLWrapper;

public interface ISFileContainer2 extends ISFileContainer, ISAsset2
{
//DIME2WSDL TAG: base-class com.adobe.versioncue.soap.asset.version1.serialize.SFileContainer
    public IWSDLWrapper wrapper = new IWSDLWrapper()
    {
        public Class wrap( Class in, String version )
        {
            if( version.equals("1.0") )
            {
                if( ISFileContainer2ClassLoader.version1Class == null )
                {
                    // The loaded class is cached only on success, so a NoClassDefFoundError from
                    // loadClass leaves the field null for a retry.
                    ISFileContainer2ClassLoader.version1Class = ISFileContainer2ClassLoader.loadClass( "com.adobe.versioncue.soap.asset.version1.serialize.SFileContainer" );
                }
                return ISFileContainer2ClassLoader.version1Class;
            }
            else if( version.equals("2.0") )
            {
                if( ISFileContainer2ClassLoader.version2Class == null )
                {
                    ISFileContainer2ClassLoader.version2Class = ISFileContainer2ClassLoader.loadClass("com.adobe.versioncue.soap.asset.version2.serialize.SFileContainer2");
                }
                return ISFileContainer2ClassLoader.version2Class;
            }
            else
            {
                // Versions other than "1.0" and "2.0" receive null.
                return null;
            }
        }
    };
}
