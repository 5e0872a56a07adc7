/*
 * Adds a MIME type and a long length to ISCategoryBasic and declares its own wrapper. That wrapper
 * hides the inherited field, so lookups through this interface reach the File serializer classes
 * cached in ISCategoryBasicFileClasses.
 */
package com.adobe.versioncue.soap.asset.isobject;

import com.adobe.versioncue.soapdime.wsdl.IWSDLWrapper;

public interface ISCategoryBasicFile extends ISCategoryBasic
{
	public static IWSDLWrapper wrapper =
		new IWSDLWrapper()
		{
			// Loads and caches the class for "1.0" or "2.0" on the first call; any other version
			// returns null.
			public Class wrap(Class in, String soapVersion)
			{
				Class out = null;
				
				if (soapVersion.equals("1.0"))
				{
					if (ISCategoryBasicFileClasses.sCategoryBasicFile == null)
						ISCategoryBasicFileClasses.sCategoryBasicFile = ISCategoryBasicFileClasses.loadClass("com.adobe.versioncue.soap.asset.version1.serialize.SCategoryBasicFile");
					out = ISCategoryBasicFileClasses.sCategoryBasicFile;
				}
				else
				if (soapVersion.equals("2.0"))
				{
					if (ISCategoryBasicFileClasses.sCategoryBasicFile2 == null)
						ISCategoryBasicFileClasses.sCategoryBasicFile2 = ISCategoryBasicFileClasses.loadClass("com.adobe.versioncue.soap.asset.version2.serialize.SCategoryBasicFile2");
					out = ISCategoryBasicFileClasses.sCategoryBasicFile2;
				}
						
				return out;
			}
		};
	
	public abstract String getMimetype();
	public abstract void   setMimetype(String v);
	
	public abstract long getLength();
	public abstract void setLength(long v);
}
