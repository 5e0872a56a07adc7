/*
 * Holds the versioned-asset fields that travel over SOAP on top of the plain asset fields: XMP
 * metadata and content as Binary, the revision number, a head-revision flag, a thumbnail and a
 * check-in comment.
 */
package com.adobe.versioncue.soap.asset.version1.serialize;

import com.adobe.versioncue.soap.asset.isobject.ISThumbnail;
import com.adobe.versioncue.soap.asset.isobject.ISVersionedAsset;
import com.adobe.versioncue.soapdime.defaultserializer.Binary;

/**
 * Abstract, so the deserializer cannot create it directly and concrete asset types must extend it.
 */
public abstract class SVersionedAsset extends SAsset implements ISVersionedAsset
{
	private Binary xmp;
	private int revnum;
	private boolean isheadrev;
	private ISThumbnail cthumbnail;
	private String checkincomment;
	/**
	 * Left null when the converter does not load content, for example when the asset is deleted or
	 * the cache check fails.
	 */
	private Binary ccontent;
	
	public Binary getXmp() { return xmp; }
    public void setXmp(Binary xmp) { this.xmp = xmp; }
    
    public int getRevnum() { return revnum; }
    public void setRevnum(int revnum) { this.revnum = revnum; }
    
    public boolean getIsheadrev() { return isheadrev; }
    public void setIsheadrev(boolean isheadrev) { this.isheadrev = isheadrev; }
    
	public ISThumbnail getCthumbnail() { return cthumbnail; }
	public void setCthumbnail(ISThumbnail cthumbnail) { this.cthumbnail = cthumbnail; }
	
	public String getCheckincomment() { return checkincomment; }
	public void setCheckincomment(String checkincomment) { this.checkincomment = checkincomment; }
	
	public Binary getCcontent() { return ccontent; }
	public void setCcontent(Binary ccontent) { this.ccontent = ccontent; }
	
}
