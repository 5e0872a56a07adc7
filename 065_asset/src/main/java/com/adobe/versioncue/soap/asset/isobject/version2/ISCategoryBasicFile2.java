/*
 * Combines the version-2 basic category contract with ISCategoryBasicFile and adds no accessors of
 * its own, only a wrapper constant. Because this constant is declared here,
 * ISCategoryBasicFile2.wrapper refers to it rather than to the field inherited from
 * ISCategoryBasic2. It selects SCategoryBasicFile for "1.0" and SCategoryBasicFile2 for "2.0",
 * loading each by name once.
 */
package com.adobe.versioncue.soap.asset.isobject.version2;

import com.adobe.versioncue.soap.asset.isobject.ISCategoryBasicFile;
import com.adobe.versioncue.soapdime.wsdl.IWSDLWrapper;

public interface ISCategoryBasicFile2 extends ISCategoryBasic2, ISCategoryBasicFile
{
//DIME2WSDL TAG: base-class com.adobe.versioncue.soap.asset.version1.serialize.SCategoryBasicFile

    public IWSDLWrapper wrapper = new IWSDLWrapper()
    {
        public Class wrap( Class in, String version )
        {
            if( version.equals("1.0") )
            {
                if( ISCategoryBasicFile2ClassLoader.version1Class == null )
                {
                    // The first successful lookup stores the class, and later "1.0" calls return
                    // it without calling Class.forName again.
                    ISCategoryBasicFile2ClassLoader.version1Class = ISCategoryBasicFile2ClassLoader.loadClass( "com.adobe.versioncue.soap.asset.version1.serialize.SCategoryBasicFile" );
                }
                return ISCategoryBasicFile2ClassLoader.version1Class;
            }
            else if( version.equals("2.0") )
            {
                if( ISCategoryBasicFile2ClassLoader.version2Class == null )
                {
                    ISCategoryBasicFile2ClassLoader.version2Class = ISCategoryBasicFile2ClassLoader.loadClass("com.adobe.versioncue.soap.asset.version2.serialize.SCategoryBasicFile2");
                }
                return ISCategoryBasicFile2ClassLoader.version2Class;
            }
            else
            {
                // Versions other than the two handled above give null.
                return null;
            }
        }
    };
}
