/*
 * Queued asset event giving the asset's old and new parent containers together with an
 * accompanying predicate.
 */
package com.adobe.versioncue.model.asset.events;

import com.adobe.versioncue.model.IPredicate;
import com.adobe.versioncue.model.asset.IAssetContainer;

public interface IParentChangeEvent extends IAssetChangeEvent
{
    public IAssetContainer getNewParent();
    
    public IAssetContainer getOldParent();
    
    public IPredicate getPredicate();
}
