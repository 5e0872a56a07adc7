/*
 * Abstract data holder that adds a revision number, a head-revision flag and a check-in comment to
 * the category fields; concrete subclasses such as SCategoryBasicFile2 supply the instances.
 */
package com.adobe.versioncue.soap.asset.version2.serialize;

import com.adobe.versioncue.soap.asset.isobject.version2.ISCategoryBasicVersionedAsset2;

/**
 * Because the class is abstract it cannot be created directly, which is why its deserializer's
 * getSObjectInstance throws.
 */
public abstract class SCategoryBasicVersionedAsset2 extends SCategoryBasic2 implements ISCategoryBasicVersionedAsset2 {
	private int revnum;
	private boolean isheadrev;
	private String checkincomment;

    public int getRevnum()
    {
        return this.revnum;
    }

    public void setRevnum( int newRevnum )
    {
        this.revnum = newRevnum;
    }

    public boolean getIsheadrev()
    {
        return this.isheadrev;
    }

    public void setIsheadrev( boolean newIsheadrev )
    {
        this.isheadrev = newIsheadrev;
    }

    public String getCheckincomment()
    {
        return this.checkincomment;
    }

    public void setCheckincomment( String newCheckincomment )
    {
        this.checkincomment = newCheckincomment;
    }
	
}
