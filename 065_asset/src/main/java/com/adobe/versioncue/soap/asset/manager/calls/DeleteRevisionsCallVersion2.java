/*
 * Reads the revision number from the basic category of a version-2 versioned asset, returning 0
 * when that category is absent.
 */
package com.adobe.versioncue.soap.asset.manager.calls;

import com.adobe.versioncue.soap.asset.isobject.ISAsset;
import com.adobe.versioncue.soap.asset.isobject.version2.ISCategoryBasicVersionedAsset2;
import com.adobe.versioncue.soap.asset.isobject.version2.ISVersionedAsset2;

public class DeleteRevisionsCallVersion2 extends DeleteRevisionsCall
{
	/* (non-Javadoc)
	 * @see com.adobe.versioncue.soap.asset.manager.calls.DeleteRevisionsCall#getRevisionNumber(com.adobe.versioncue.soap.asset.isobject.ISAsset)
	 */
	protected int getRevisionNumber(ISAsset asset)
	{
		assert asset instanceof ISVersionedAsset2: "asset instanceof ISVersionedAsset2";
        ISCategoryBasicVersionedAsset2 cbasic = (ISCategoryBasicVersionedAsset2) ((ISVersionedAsset2)asset).getCbasic();
        // A null category falls through to 0. Otherwise the revision number comes from the
        // category cast to its versioned variant.
        if (cbasic != null)
        {
    		return cbasic.getRevnum();
        }
        return 0;
	}

}
