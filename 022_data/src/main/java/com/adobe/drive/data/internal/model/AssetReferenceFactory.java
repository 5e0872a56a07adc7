/*
 * Creates asset references from an asset or from an encoded string. Either way it returns the
 * reference only when isComplete holds and otherwise throws ModelException naming the input.
 */
package com.adobe.drive.data.internal.model;

import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.asset.IAssetReference;
import com.adobe.drive.data.model.asset.ModelException;

/**
 * A factory used to manage references to assets across the data model.
 *
 * @see AssetReference
 */
public class AssetReferenceFactory implements com.adobe.drive.data.model.asset.AssetReferenceFactory.IFactory {

    public IAssetReference createAssetReference(IAsset asset) throws ModelException {
        AssetReference reference = new AssetReference(asset);
        // Incomplete references are never returned; they can come from an empty field or from a
        // decoded string that does not split into exactly five parts.
        if (reference.isComplete()) {
            return reference;
        }
        throw new ModelException("Could not generate asset reference from asset: " + asset.toString());
    }
    public IAssetReference createAssetReference(String encodedReferenceString) throws ModelException {
        AssetReference reference = new AssetReference(encodedReferenceString);
        if (reference.isComplete()) {
            return reference;
        }
        throw new ModelException("Could not generate asset reference from string: " + encodedReferenceString);
    }
}
