/*
 * Extends the add-request parameters with a local path and declares its own wrapper, which hides
 * the inherited one. So ISAddReqParamsLocal.wrapper resolves to the Local serializer classes
 * cached in ISAddReqParamsLocalClasses.
 */
package com.adobe.versioncue.soap.asset.isobject;

import com.adobe.versioncue.soapdime.wsdl.IWSDLWrapper;

public interface ISAddReqParamsLocal extends ISAddReqParams
{
	public static IWSDLWrapper wrapper = 
		new IWSDLWrapper()
		{
			// As in the parent, "1.0" and "2.0" each pick a class that is loaded on first use, and
			// other versions yield null.
			public Class wrap(Class in, String soapVersion)
			{
				Class clazz = null;
				
				if (soapVersion.equals("1.0"))
				{
					if (ISAddReqParamsLocalClasses.sAddReqParamsLocal == null)
						ISAddReqParamsLocalClasses.sAddReqParamsLocal = ISAddReqParamsLocalClasses.loadClass("com.adobe.versioncue.soap.asset.version1.serialize.SAddReqParamsLocal");
					clazz = ISAddReqParamsLocalClasses.sAddReqParamsLocal;
				}
				else
				if (soapVersion.equals("2.0"))
				{
					if (ISAddReqParamsLocalClasses.sAddReqParams2Local == null)
						ISAddReqParamsLocalClasses.sAddReqParams2Local = ISAddReqParamsLocalClasses.loadClass("com.adobe.versioncue.soap.asset.version2.serialize.SAddReqParams2Local");
					clazz = ISAddReqParamsLocalClasses.sAddReqParams2Local;
				}
					
				return clazz;
			}	
		};
	
	public abstract String getLocalpath();
	public abstract void   setLocalpath(String v);
}
