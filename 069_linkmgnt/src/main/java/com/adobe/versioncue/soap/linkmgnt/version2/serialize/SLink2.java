/*
 * Holds the wire form of one link for version 2 SOAP messages: its id, type, modification date,
 * source and destination assets, and relative and broken flags, on top of the status data
 * inherited from SSerializableStatus2.
 */
package com.adobe.versioncue.soap.linkmgnt.version2.serialize;

import com.adobe.versioncue.soap.asset.isobject.ISAsset;
import com.adobe.versioncue.soap.base.version2.serialize.SSerializableStatus2;
import com.adobe.versioncue.soap.linkmgnt.isobject.ISLink;

public class SLink2 extends SSerializableStatus2 implements ISLink {

	/**
	 * Fields start as 0, false or null and keep those values until a setter runs;
	 * SLink2Deserializer skips null incoming values, so a missing element leaves its default in
	 * place.
	 */
	private int type;
	private java.util.Date moddate;
	private com.adobe.versioncue.soap.asset.isobject.ISAsset lnksrc;
	private com.adobe.versioncue.soap.asset.isobject.ISAsset lnkdest;
	private boolean isrel;
	private boolean isbroken;
	private String id;


	
	public SLink2() {
	}

	public int getType() {
		return type;
	}

	public void setType(int newType) {
		type = newType;
	}

	public java.util.Date getModdate() {
		return moddate;
	}

	public void setModdate(java.util.Date newModdate) {
		moddate = newModdate;
	}

	public ISAsset getLnksrc() {
		return lnksrc;
	}

	public void setLnksrc(ISAsset newLnksrc) {
		lnksrc = newLnksrc;
	}

	public ISAsset getLnkdest() {
		return lnkdest;
	}

	public void setLnkdest(ISAsset newLnkdest) {
		lnkdest = newLnkdest;
	}

	public boolean getIsrel() {
		return isrel;
	}

	public void setIsrel(boolean newIsrel) {
		isrel = newIsrel;
	}

	public boolean getIsbroken() {
		return isbroken;
	}

	public void setIsbroken(boolean newIsbroken) {
		isbroken = newIsbroken;
	}

	public String getId() {
		return id;
	}

	public void setId(String newId) {
		id = newId;
	}


}
