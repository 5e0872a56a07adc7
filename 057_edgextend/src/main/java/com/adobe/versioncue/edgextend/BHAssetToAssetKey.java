package com.adobe.versioncue.edgextend;

import com.persistence.ddc.Key;

/** BHAssetToAsset primary key class.
 * 
 * 
 */
public class BHAssetToAssetKey
	implements Key, java.io.Serializable
{
	/**
	 * Both fields feed equals and hashCode, so a key must not be changed through its setters while
	 * it sits in a hash-based collection.
	 */
	protected int m_collectionId;
	protected int m_collectionItemId;

	/**
	 * Constructs new primary key instance.
	 */
	public BHAssetToAssetKey(int collectionId
, int collectionItemId
)
	{
		m_collectionId = collectionId;
		m_collectionItemId = collectionItemId;
	}

	/** Internal use only, DO NOT USE!
	 * Return this primary key class id
	 */
	public String _getId()
	{
		return "BHAssetToAsset";
	}

	/**
	 * Returns collectionId primary key value.
	 */
	public int getCollectionId() {
		return m_collectionId;
	}

	/**
	 * Returns collectionItemId primary key value.
	 */
	public int getCollectionItemId() {
		return m_collectionItemId;
	}

	/**
	 * Sets the collectionId primary key value.
	 */
	public void setCollectionId(int collectionId
) {
		 m_collectionId = collectionId;
	}

	/**
	 * Sets the collectionItemId primary key value.
	 */
	public void setCollectionItemId(int collectionItemId
) {
		 m_collectionItemId = collectionItemId;
	}

	/** 
	 * Returns hash code for this object.  
	 */
	public int hashCode()
	{
		// Integer.hashCode is the int value, so this is collectionId ^ collectionItemId. For
		// example, (3,5) and (5,3) both give 6, and (7,7) gives 0.
		int ret = 0;
		Integer tmp_collectionId = new Integer(m_collectionId);
		ret ^= tmp_collectionId.hashCode();
		Integer tmp_collectionItemId = new Integer(m_collectionItemId);
		ret ^= tmp_collectionItemId.hashCode();
		return ret;
	}

	/** 
	 * Compares this object with specified object.
	 */
	public boolean equals( Object obj )
	{
		// Classes are compared with getClass, so an instance of a subclass never equals a
		// BHAssetToAssetKey.
		boolean ret = false;
		if( this == obj )
		{
			ret = true;
		}
		else if( obj == null || obj.getClass() != this.getClass() )
		{
			ret = false;
		}
		else
		{
			BHAssetToAssetKey that = (BHAssetToAssetKey) obj;
			ret = ( this.m_collectionId == that.m_collectionId ) && ( this.m_collectionItemId == that.m_collectionItemId );
		}
		return ret;
	}


}
