/*
 * Declares paired accessors for a path, MIME type, lock token and Binary content, plus a wrapper
 * that maps a SOAP protocol version to a serializer class. wrap loads that class by name through
 * ISAddReqParamsClasses and stores it in a static field there, so later calls for the same version
 * reuse it.
 */
package com.adobe.versioncue.soap.asset.isobject;

import com.adobe.versioncue.soap.base.isobject.ISoapObject;
import com.adobe.versioncue.soapdime.defaultserializer.Binary;
import com.adobe.versioncue.soapdime.wsdl.IWSDLWrapper;

public interface ISAddReqParams extends ISoapObject
{
	public static IWSDLWrapper wrapper = 
		new IWSDLWrapper()
		{
			// Only the exact strings "1.0" and "2.0" select a class, and any other version returns
			// null. A null soapVersion throws NullPointerException from equals.
			public Class wrap(Class in, String soapVersion)
			{
				Class clazz = null;
				
				if (soapVersion.equals("1.0"))
				{
					if (ISAddReqParamsClasses.sAddReqParams == null)
						ISAddReqParamsClasses.sAddReqParams = ISAddReqParamsClasses.loadClass("com.adobe.versioncue.soap.asset.version1.serialize.SAddReqParams");
					clazz = ISAddReqParamsClasses.sAddReqParams;
				}
				else
				if (soapVersion.equals("2.0"))
				{
					if (ISAddReqParamsClasses.sAddReqParams2 == null)
						ISAddReqParamsClasses.sAddReqParams2 = ISAddReqParamsClasses.loadClass("com.adobe.versioncue.soap.asset.version2.serialize.SAddReqParams2");
					clazz = ISAddReqParamsClasses.sAddReqParams2;
				}
				
				return clazz;
			}	
		};
	
	public abstract String getPath();
	public abstract void   setPath(String v);
	
	public abstract String getMimetype();
	public abstract void   setMimetype(String v);
	
	public abstract String getLocktoken();
	public abstract void   setLocktoken(String v);
	
	public abstract Binary getContent();
	public abstract void   setContent(Binary v);
}
