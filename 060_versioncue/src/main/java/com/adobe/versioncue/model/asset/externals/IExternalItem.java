package com.adobe.versioncue.model.asset.externals;

import com.adobe.versioncue.model.asset.IAsset;

/**
 * An external item
 */
public interface IExternalItem extends IAsset
{

    // Empty interface intenting to group "External" assets together

}
