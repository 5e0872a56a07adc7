package com.adobe.drive.data.model.asset;

import com.adobe.csi.utils.Path;

/**
 * Built by AssetReferenceFactory, from an asset or from the string getReference returns. getPath
 * reflects creation time, so it can differ from the asset's current path.
 */
public interface IAssetReference {

    /**
     * @return the encoded reference string. Note that this string
     * encodes all relevant data from {@link IAssetReference} and can be
     * used to recreate it.
     */
    String getReference();

    /**
     * @return the server's GUID.
     */
    String getServerGUID();

    /**
     * @return the asset's path at creation time.
     */
    Path getPath();

    /**
     * @return the remote id of the project.
     */
    String getRemoteProjectId();

    /**
     * @return the remote id of the asset.
     */
    String getRemoteAssetId();

    /**
     * @return the references namespace.
     */
    String getNamespace();

}
