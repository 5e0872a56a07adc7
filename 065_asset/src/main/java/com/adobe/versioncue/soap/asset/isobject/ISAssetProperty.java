/*
 * Declares a name, an id and an untyped value, plus a wrapper that picks the version-specific
 * serializer class and loads it on first use into ISAssetPropertyClasses.
 */
package com.adobe.versioncue.soap.asset.isobject;

import com.adobe.versioncue.soap.base.isobject.ISSerializableStatus;
import com.adobe.versioncue.soapdime.wsdl.IWSDLWrapper;

public interface ISAssetProperty extends ISSerializableStatus
{
	public static IWSDLWrapper wrapper =
		new IWSDLWrapper()
		{
			// Returns null for any version other than "1.0" and "2.0"; a null version throws
			// NullPointerException.
			public Class wrap(Class in, String soapVersion)
			{
				Class out = null;
				
				if (soapVersion.equals("1.0"))
				{
					if (ISAssetPropertyClasses.sAssetProperty == null)
						ISAssetPropertyClasses.sAssetProperty = ISAssetPropertyClasses.loadClass("com.adobe.versioncue.soap.asset.version1.serialize.SAssetProperty");
					out = ISAssetPropertyClasses.sAssetProperty;
				}
				else
				if (soapVersion.equals("2.0"))
				{
					if (ISAssetPropertyClasses.sAssetProperty2 == null)
						ISAssetPropertyClasses.sAssetProperty2 = ISAssetPropertyClasses.loadClass("com.adobe.versioncue.soap.asset.version2.serialize.SAssetProperty2");
					out = ISAssetPropertyClasses.sAssetProperty2;
				}
					
				return out;
			}
		};
	
	/**
	 * The value is typed Object, so this interface places no restriction on what it holds.
	 */
	public abstract Object getValue();
	public abstract void   setValue(Object v);
	
	public abstract String getName();
	public abstract void   setName(String v);
	
	public abstract String getId();
	public abstract void   setId(String v);
}
