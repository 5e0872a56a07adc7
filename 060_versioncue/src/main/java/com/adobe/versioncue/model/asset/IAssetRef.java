package com.adobe.versioncue.model.asset;

import com.adobe.versioncue.model.ModelException;

/**
 * An asset reference. The referenced asset is created when the reference is created and remains consistent unless
 * the reference is moved or removed.
 * However, the permissions set on the reference determine whether the targeted asset "seems" to exist or not and therefore
 * would be reported by all calls on the target asset.
 * This means that the user may be able to see the reference without the targeted asset being reported or even existed.
 * The same counts for modification notifications (write on the target asset) and deletion of the reference.
 * The later can be prevented by disabling 'share-control' on reference and target or allowing 'normal' rights on both.
 *  
 * Important: Permissions set on the targeted asset allow or prevent write operations, but not visibilty of the asset.
 * 
 */
public interface IAssetRef extends IAsset
{
    /**
     * Gets the asset referenced by this IAssetRef instance.
     * @return Returns the referenced asset.
     */
    public IAsset getReferencedAsset() throws ModelException;
}
