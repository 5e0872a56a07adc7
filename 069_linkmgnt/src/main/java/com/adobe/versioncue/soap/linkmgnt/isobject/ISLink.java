/*
 * Describes the serializable form of a link between a source and a destination asset, carrying its
 * id, type, relative and broken flags and modification date.
 */
package com.adobe.versioncue.soap.linkmgnt.isobject;

import com.adobe.versioncue.soap.asset.isobject.ISAsset;
import com.adobe.versioncue.soap.base.isobject.ISSerializableStatus;
import com.adobe.versioncue.soap.linkmgnt.version1.serialize.SLink;
import com.adobe.versioncue.soap.linkmgnt.version2.serialize.SLink2;
import com.adobe.versioncue.soapdime.wsdl.IWSDLWrapper;

import java.util.Date;

public interface ISLink	extends	ISSerializableStatus
{
	/**
	 * Maps a requested WSDL version to its serializer class: "1.0" gives SLink, "2.0" gives
	 * SLink2, any other target gives null; the passed class is ignored.
	 */
	IWSDLWrapper wrapper =	new	IWSDLWrapper()
	{
		public Class wrap(Class	cls, String	target)
		{
			if (target.equals("1.0"))
			{
				return SLink.class;
			}
			else if (target.equals("2.0"))
			{
				return SLink2.class;
			}
			
			return null;
		}
	};
	    
	public ISAsset getLnksrc();	
	public ISAsset getLnkdest(); 	
	public boolean getIsrel();
	public boolean getIsbroken();
	public String  getId(); 
	public int getType();
	public Date getModdate();
	
	public void setLnksrc(ISAsset lnksrc);
	public void setLnkdest(ISAsset lnkdest); 	
	public void setIsrel(boolean isrel);
	public void setIsbroken(boolean isbroken);
	public void setId(String id); 
	public void setType(int type);
	public void setModdate(Date moddate);

	
}
