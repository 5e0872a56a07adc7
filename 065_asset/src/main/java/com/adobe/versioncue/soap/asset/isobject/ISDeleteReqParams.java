/*
 * Declares a lock token and the target ISAsset, with a wrapper that maps protocol "1.0" or "2.0"
 * to a serializer class. The class is loaded by name into ISDeleteReqParamsClasses the first time
 * and reused afterwards.
 */
package com.adobe.versioncue.soap.asset.isobject;

import com.adobe.versioncue.soap.base.isobject.ISoapObject;
import com.adobe.versioncue.soapdime.wsdl.IWSDLWrapper;

public interface ISDeleteReqParams extends ISoapObject
{
	public static IWSDLWrapper wrapper =
		new IWSDLWrapper()
		{
			// Version strings are compared exactly with equals, so "1" or "2.0.0" yields null
			// rather than a class.
			public Class wrap(Class in, String soapVersion)
			{
				Class out = null;
				
				if (soapVersion.equals("1.0"))
				{
					if (ISDeleteReqParamsClasses.sDeleteReqParams == null)
						ISDeleteReqParamsClasses.sDeleteReqParams = ISDeleteReqParamsClasses.loadClass("com.adobe.versioncue.soap.asset.version1.serialize.SDeleteReqParams");
					out = ISDeleteReqParamsClasses.sDeleteReqParams;
				}
				else
				if (soapVersion.equals("2.0"))
				{
					if (ISDeleteReqParamsClasses.sDeleteReqParams2 == null)
						ISDeleteReqParamsClasses.sDeleteReqParams2 = ISDeleteReqParamsClasses.loadClass("com.adobe.versioncue.soap.asset.version2.serialize.SDeleteReqParams2");
					out = ISDeleteReqParamsClasses.sDeleteReqParams2;
				}
					
				return out;
			}
		};
	
	public abstract String getLocktoken();
	public abstract void   setLocktoken(String v);
	
	public abstract ISAsset getAsset();
	public abstract void    setAsset(ISAsset v);
}
