package com.adobe.versioncue.soap.search.isobject.version2;

import com.adobe.versioncue.soap.asset.isobject.version2.ISAsset2;
import com.adobe.versioncue.soap.base.isobject.ISoapObject;
import com.adobe.versioncue.soapdime.wsdl.IWSDLWrapper;

/** 
 * Container for asset versions resulting from a search. 
 *  
 */ 
public interface ISSearchResult2 extends ISoapObject
{ 
	/**
	 * Returns the version 2 serializer class only for "2.0". "1.0" and unknown versions map to
	 * null.
	 */
	IWSDLWrapper wrapper = new IWSDLWrapper()
	{
		public Class wrap(Class iSoapObjectType, String version)
		{
			// A null version throws NullPointerException here.
			if (version.equals("1.0")) return null;
			else if (version.equals("2.0")) return ISSearchResult2Helper.sSearchResult2Class != null ? ISSearchResult2Helper.sSearchResult2Class : (ISSearchResult2Helper.sSearchResult2Class = ISSearchResult2Helper.loadClass("com.adobe.versioncue.soap.search.version2.serialize.SSearchResult2"));
			return null;
		}
	};
	
	/** 
	 * The version numbers of versions found in the asset for a search. 
	 *  
	 * <br>XML required: no 
	 * <br>Java required: assert 
	 */ 
	public String[] getVersions();

	/** 
	 * The version numbers of versions found in the asset for a search. 
	 *  
	 * <br>XML required: no 
	 * <br>Java required: assert 
	 */ 
	public void setVersions(String[] versions); 

	/** 
	 * The asset object found in the search. 
	 *  
	 * <br>XML required: no 
	 * <br>Java required: assert 
	 */ 
	public ISAsset2 getAsset();

	/** 
	 * The asset object found in the search. 
	 *  
	 * <br>XML required: no 
	 * <br>Java required: assert 
	 */ 
	public void setAsset(ISAsset2 asset); 

}
