package com.adobe.versioncue.soap.search.isobject;

import com.adobe.versioncue.soap.base.isobject.ISoapObject;
import com.adobe.versioncue.soapdime.wsdl.IWSDLWrapper;

/** 
 * Specifies the optional parameters for a search request  
 *  
 */ 
public interface ISSearchOptions extends ISoapObject
{ 
	/**
	 * Maps a protocol version to the serializer class for search options. Only "2.0" gives a
	 * class; "1.0" and unknown versions give null.
	 */
	IWSDLWrapper wrapper = new IWSDLWrapper()
	{
		public Class wrap(Class iSoapObjectType, String version)
		{
			// A null version throws NullPointerException, since equals is called on it.
			if (version.equals("1.0")) return null;
			else if (version.equals("2.0")) return ISSearchOptionsHelper.sSearchOptions2Class != null ? ISSearchOptionsHelper.sSearchOptions2Class : (ISSearchOptionsHelper.sSearchOptions2Class = ISSearchOptionsHelper.loadClass("com.adobe.versioncue.soap.search.version2.serialize.SSearchOptions2"));
			return null;
		}
	};
	
	/** 
	 * Specifies whether searching should include the old versions of the assets. 
	 *  
	 * <br>XML required: no 
	 * <br>Java required: no 
	 */ 
	public boolean getIncludeversions();

	/** 
	 * Specifies whether searching should include the old versions of the assets. 
	 *  
	 * <br>XML required: no 
	 * <br>Java required: no 
	 */ 
	public void setIncludeversions(boolean includeVersions); 

	/** 
	 * Specifies whether searching should include the deleted assets. 
	 *  
	 * <br>XML required: no 
	 * <br>Java required: no 
	 */ 
	public boolean getIncludedeleted();

	/** 
	 * Specifies whether searching should include the deleted assets. 
	 *  
	 * <br>XML required: no 
	 * <br>Java required: no 
	 */ 
	public void setIncludedeleted(boolean includeDeleted); 

	/**
	 * Specifies whether the request can be dispatched asynchronously.
	 *
	 * <br>XML required: no
	 * <br>Java required: no
	 */
	public boolean getAsync();

	/**
	 * Specifies whether the request can be dispatched asynchronously.
	 *
	 * <br>XML required: no
	 * <br>Java required: no
	 */
	public void setAsync(boolean async);
}
