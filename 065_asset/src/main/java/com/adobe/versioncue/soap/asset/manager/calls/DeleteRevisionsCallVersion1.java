package com.adobe.versioncue.soap.asset.manager.calls;

import com.adobe.versioncue.soap.asset.isobject.ISAsset;
import com.adobe.versioncue.soap.asset.isobject.ISVersionedAsset;

/**
 * Bauhaus operation for services calling deleteRevisions implementing version1
 */

public class DeleteRevisionsCallVersion1 extends DeleteRevisionsCall
{
	/**
	 * Called by the DeleteRevisions call
	 * @param asset The asset whose revision number is required
	 * 
	 * @return the requested revision number
	 */
	protected int getRevisionNumber(ISAsset asset)
	{
		// Only ISVersionedAsset is accepted. With assertions off, any other type fails on the cast
		// with ClassCastException.
		assert asset instanceof ISVersionedAsset: "asset instanceof ISVersionedAsset";
		return ((ISVersionedAsset)asset).getRevnum();
	}

}
