package com.adobe.versioncue.soap.search.isobject;

import com.adobe.versioncue.soap.base.isobject.ISoapObject;
import com.adobe.versioncue.soapdime.wsdl.IWSDLWrapper;

/** 
 * Property/value/comparator expression. 
 *  
 */ 
public interface ISPropertyExpression extends ISoapObject
{ 
	/**
	 * Maps a protocol version to the serializer class for this interface. Only "2.0" yields a
	 * class; "1.0" and any unknown version yield null.
	 */
	IWSDLWrapper wrapper = new IWSDLWrapper()
	{
		public Class wrap(Class iSoapObjectType, String version)
		{
			// A null version throws NullPointerException here, because equals is called on it.
			if (version.equals("1.0")) return null;
			else if (version.equals("2.0")) return ISPropertyExpressionHelper.sPropertyExpression2Class != null ? ISPropertyExpressionHelper.sPropertyExpression2Class : (ISPropertyExpressionHelper.sPropertyExpression2Class = ISPropertyExpressionHelper.loadClass("com.adobe.versioncue.soap.search.version2.serialize.SPropertyExpression2"));
			return null;
		}
	};
	
	/** 
	 * Value. 
	 *  
	 * <br>XML required: no 
	 * <br>Java required: no 
	 */ 
	public Object getValue();

	/** 
	 * Value. 
	 *  
	 * <br>XML required: no 
	 * <br>Java required: no 
	 */ 
	public void setValue(Object value); 

	/** 
	 * Property. 
	 *  
	 * <br>XML required: no 
	 * <br>Java required: no 
	 */ 
	public String getProperty();

	/** 
	 * Property. 
	 *  
	 * <br>XML required: no 
	 * <br>Java required: no 
	 */ 
	public void setProperty(String property); 

	/** 
	 * Comparator. 
	 *	
	 * <br>XML required: no 
	 * <br>Java required: no 
	 */ 

	public int getComparator();

	/** 
	 * Comparator. 
	 *	
	 * <br>XML required: no 
	 * <br>Java required: no 
	 */ 

	public void setComparator(int comparator); 

	/** 
	 * Categories. 
	 *	
	 * <br>XML required: no 
	 * <br>Java required: no 
	 */ 

	public String[] getCategories();

	/** 
	 * Categories. 
	 *	
	 * <br>XML required: no 
	 * <br>Java required: no 
	 */ 

	public void setCategories(String[] categories); 

}
