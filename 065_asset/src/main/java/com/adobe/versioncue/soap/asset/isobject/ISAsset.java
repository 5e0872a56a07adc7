/*
 * Declares accessors for an asset: URI, name, several String fields, custom metadata as an
 * ISAssetProperty array, a raw List of links and an ISCategoryBasic block, along with a JPEG MIME
 * constant. The wrapper maps protocol "1.0" or "2.0" to a serializer class that is loaded once
 * into ISAssetClasses, and other versions give null.
 */
package com.adobe.versioncue.soap.asset.isobject;

import com.adobe.versioncue.soap.base.isobject.ISSerializableStatus;
import com.adobe.versioncue.soapdime.wsdl.IWSDLWrapper;

import java.util.List;

public interface ISAsset extends ISSerializableStatus
{
	public static IWSDLWrapper wrapper =
		new IWSDLWrapper()
		{
			// Because of the check-then-assign on the static field, the first call for a version
			// pays the Class.forName cost and later calls reuse the stored class.
			public Class wrap(Class clazz, String soapVersion)
			{
				Class out = null;
				
				if (soapVersion.equals("1.0"))
				{
					if (ISAssetClasses.sAsset == null)
						ISAssetClasses.sAsset = ISAssetClasses.loadClass("com.adobe.versioncue.soap.asset.version1.serialize.SAsset");
					out = ISAssetClasses.sAsset;
				}
				else
				if (soapVersion.equals("2.0"))
				{
					if (ISAssetClasses.sAsset2 == null)
						ISAssetClasses.sAsset2 = ISAssetClasses.loadClass("com.adobe.versioncue.soap.asset.version2.serialize.SAsset2");
					out = ISAssetClasses.sAsset2;
				}
					
				return out;
			}
		};
	
	public static final String MIMETYPE_JPG = "image/jpeg";
	
	public abstract String getUri();
	public abstract void   setUri(String v);
	
	public abstract String getStructureCache();
	public abstract void   setStructureCache(String v);
	
	public abstract String getName();
	public abstract void   setName(String v);
	
	public abstract String getMetadataCache();
	public abstract void   setMetadataCache(String v);
		
	public abstract String getContentCache();
	public abstract void   setContentCache(String v);
		
	public abstract ISAssetProperty[] getCmetadata();
	public abstract void              setCmetadata(ISAssetProperty[] v);

	/**
	 * The List is raw, so nothing here fixes the element type of the links, and callers must agree
	 * on it.
	 */
	public abstract List getClinks();
	public abstract void setClinks(List v);

	public abstract ISCategoryBasic getCbasic();
	public abstract void            setCbasic(ISCategoryBasic v);

	public abstract String getBasicCache();
	public abstract void   setBasicCache(String v);
}
