/*
 * Declares a block of shared fields: an int type, an ISUser owner, creation and modification
 * dates, an ISLock and three boolean flags. Its wrapper resolves protocol "1.0" or "2.0" to a
 * serializer class, loading it by name into ISCategoryBasicClasses on first use.
 * ISCategoryBasicFile extends it with file fields.
 */
package com.adobe.versioncue.soap.asset.isobject;

import com.adobe.versioncue.soap.base.isobject.ISoapObject;
import com.adobe.versioncue.soap.user.isobject.ISUser;
import com.adobe.versioncue.soapdime.wsdl.IWSDLWrapper;

import java.util.Date;

public interface ISCategoryBasic extends ISoapObject
{
	public static IWSDLWrapper wrapper =
		new IWSDLWrapper()
		{
			// A null soapVersion throws NullPointerException, since equals is called on it.
			// Unrecognised versions fall through both branches and return null.
			public Class wrap(Class clazz, String soapVersion)
			{
				Class out = null;
				
				if (soapVersion.equals("1.0"))
				{
					if (ISCategoryBasicClasses.sCategoryBasic == null)
						ISCategoryBasicClasses.sCategoryBasic = ISCategoryBasicClasses.loadClass("com.adobe.versioncue.soap.asset.version1.serialize.SCategoryBasic");
					out = ISCategoryBasicClasses.sCategoryBasic;
				}
				else 
				if (soapVersion.equals("2.0"))
				{
					if (ISCategoryBasicClasses.sCategoryBasic2 == null)
						ISCategoryBasicClasses.sCategoryBasic2 = ISCategoryBasicClasses.loadClass("com.adobe.versioncue.soap.asset.version2.serialize.SCategoryBasic2");
					out = ISCategoryBasicClasses.sCategoryBasic2;
				}
					
				return out;
			}
		};
	
	/**
	 * This interface does not define what the int values mean.
	 */
	public abstract int getType();
	public abstract void setType(int v);
	
	public abstract ISUser getOwner();
	public abstract void   setOwner(ISUser v);
	
	public abstract Date   getModdate();
	public abstract void   setModdate(Date v);
	
	public abstract ISLock getLock();
	public abstract void   setLock(ISLock v);
	
	public abstract boolean getIsref();
	public abstract void    setIsref(boolean v);
	
	public abstract boolean getIsdel();
	public abstract void    setIsdel(boolean v);
	
	public abstract Date   getCredate();
	public abstract void   setCredate(Date v);
	
	public abstract boolean getBrokenlinks();
	public abstract void    setBrokenlinks(boolean v);
}
