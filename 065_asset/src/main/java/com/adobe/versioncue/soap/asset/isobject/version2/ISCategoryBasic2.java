/*
 * Declares the version-2 basic category contract, which adds an int flags value, an
 * alternate-preferred boolean and an alternate count to ISCategoryBasic. Its wrapper constant maps
 * "1.0" to the version-1 SCategoryBasic serializer and "2.0" to SCategoryBasic2. It loads each
 * class by name once and caches it in ISCategoryBasic2ClassLoader.
 */
package com.adobe.versioncue.soap.asset.isobject.version2;

import com.adobe.versioncue.soap.asset.isobject.ISCategoryBasic;
import com.adobe.versioncue.soapdime.wsdl.IWSDLWrapper;

public interface ISCategoryBasic2 extends ISCategoryBasic
{
//DIME2WSDL TAG: base-class com.adobe.versioncue.soap.asset.version1.serialize.SCategoryBasic
    int getFlags();
    /**
     * Sets the flags for this ISCategoryBasic2.
     */
    void setFlags( int flags );

	boolean getAlternatepreferred();
	/**
	 * Sets the alternatepreferred value for this category.
	 */
	void setAlternatepreferred( boolean value );

	int getAlternatecount();
	/**
	 * Sets the alternatecount for this category.
	 */
	void setAlternatecount( int count );
    /**
     * Being an interface field, this is one static instance shared by every implementor and by
     * subinterfaces that do not hide it.
     */
    public IWSDLWrapper wrapper = new IWSDLWrapper()
    {
        public Class wrap( Class in, String version )
        {
            // The in argument is ignored, and a null version throws NullPointerException here.
            if( version.equals("1.0") )
            {
                if( ISCategoryBasic2ClassLoader.version1Class == null )
                {
                    // The class is assigned only after loadClass returns, so a failed lookup
                    // leaves null behind and a later call tries again.
                    ISCategoryBasic2ClassLoader.version1Class = ISCategoryBasic2ClassLoader.loadClass( "com.adobe.versioncue.soap.asset.version1.serialize.SCategoryBasic" );
                }

                return ISCategoryBasic2ClassLoader.version1Class;
            }
            else if( version.equals("2.0") )
            {
                if( ISCategoryBasic2ClassLoader.version2Class == null )
                {
                    ISCategoryBasic2ClassLoader.version2Class = ISCategoryBasic2ClassLoader.loadClass("com.adobe.versioncue.soap.asset.version2.serialize.SCategoryBasic2");
                }
                return ISCategoryBasic2ClassLoader.version2Class;
            }
            else
            {
                // Unrecognised versions return null instead of throwing.
                return null;
            }
        }
    };
}
