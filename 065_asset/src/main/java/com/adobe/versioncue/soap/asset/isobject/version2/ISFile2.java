/*
 * Declares the version-2 file contract as ISVersionedAsset2 with no added accessors. It adds a
 * wrapper that picks SFile for "1.0" and SFile2 for "2.0".
 */
package com.adobe.versioncue.soap.asset.isobject.version2;

import com.adobe.versioncue.soapdime.wsdl.IWSDLWrapper;

public interface ISFile2 extends ISVersionedAsset2
{
//DIME2WSDL TAG: base-class com.adobe.versioncue.soap.asset.version1.serialize.SFile
    public IWSDLWrapper wrapper = new IWSDLWrapper()
    {
        public Class wrap( Class in, String version )
        {
            if( version.equals("1.0") )
            {
                // The null check means Class.forName runs only until a lookup succeeds; after that
                // the value cached in ISFile2ClassLoader is returned.
                if( ISFile2ClassLoader.version1Class == null )
                {
                    ISFile2ClassLoader.version1Class = ISFile2ClassLoader.loadClass( "com.adobe.versioncue.soap.asset.version1.serialize.SFile" );
                }
                return ISFile2ClassLoader.version1Class;
            }
            else if( version.equals("2.0") )
            {
                if( ISFile2ClassLoader.version2Class == null )
                {
                    ISFile2ClassLoader.version2Class = ISFile2ClassLoader.loadClass("com.adobe.versioncue.soap.asset.version2.serialize.SFile2");
                }
                return ISFile2ClassLoader.version2Class;
            }
            else
            {
                // Any other version string returns null.
                return null;
            }
        }
    };
}
