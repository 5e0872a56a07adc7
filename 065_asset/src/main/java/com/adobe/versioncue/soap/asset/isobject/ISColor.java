/*
 * Adds no accessors to ISLinkRef. Its only member is a wrapper that maps protocol "1.0" or "2.0"
 * to its own serializer class, which is loaded into ISColorClasses on first use; any other version
 * gives null.
 */
package com.adobe.versioncue.soap.asset.isobject;

import com.adobe.versioncue.soapdime.wsdl.IWSDLWrapper;

public interface ISColor extends ISLinkRef
{
	public static IWSDLWrapper wrapper =
		new IWSDLWrapper()
		{
			public Class wrap(Class in, String soapVersion)
			{
				Class out = null;
				
				if (soapVersion.equals("1.0"))
				{
					if (ISColorClasses.sColor == null)
						ISColorClasses.sColor = ISColorClasses.loadClass("com.adobe.versioncue.soap.asset.version1.serialize.SColor");
					out = ISColorClasses.sColor;
				}
				else
				if (soapVersion.equals("2.0"))
				{
					if (ISColorClasses.sColor2 == null)
						ISColorClasses.sColor2 = ISColorClasses.loadClass("com.adobe.versioncue.soap.asset.version2.serialize.SColor2");
					out = ISColorClasses.sColor2;
				}
					
				return out;
			}
		};		
}
