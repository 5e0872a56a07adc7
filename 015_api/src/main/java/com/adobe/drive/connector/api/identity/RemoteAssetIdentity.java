package com.adobe.drive.connector.api.identity;

import com.adobe.csi.utils.Path;
import com.adobe.drive.model.type.AssetType;

/**
 * Identifies an asset that exist on the remote server.
 * 
 * It is used in passing back an asset's identification information.
 */
public class RemoteAssetIdentity
{

    /**
     * Set by every constructor; may be null only if a caller passes null.
     */
    private String assetId;

    private String parentId;

    /**
     * Path of the asset as reported by the remote side; not checked here.
     */
    private Path assetPath;

    private AssetType assetType;

    private String remoteAssetType;

    /**
     * Leaves parentId and remoteAssetType null.
     */
    @Deprecated
    public RemoteAssetIdentity(String assetId, Path assetPath, AssetType assetType)
    {
        this.assetId = assetId;
        this.assetPath = assetPath;
        this.assetType = assetType;
    }

    public RemoteAssetIdentity(String assetId, Path assetPath, AssetType assetType, String parentId)
    {
        this.assetId = assetId;
        this.assetPath = assetPath;
        this.assetType = assetType;
        this.parentId = parentId;
    }
    
    /**
     * remoteAssetType comes before parentId, and both are Strings, so swapping them still
     * compiles.
     */
    public RemoteAssetIdentity(String assetId, Path assetPath, AssetType assetType,  String remoteAssetType, String parentId)
    {
        this.assetId = assetId;
        this.assetPath = assetPath;
        this.assetType = assetType;
        this.parentId = parentId;
        this.remoteAssetType = remoteAssetType;
    }

    /**
     * ID of the asset on the remote server.
     * 
     * @return ID of the asset at remote.
     */
    public String getAssetId()
    {
        return assetId;
    }
    
    /**
     * ID of the folder that is the parent of the asset on the remote server.
     * @return ID of the parent.
     */
    public String getParentId()
    {
        return parentId;
    }

    /**
     * Path of the asset.
     *  
     * @return Path of the asset
     */
    public Path getAssetPath()
    {
        return assetPath;
    }

    public AssetType getAssetType()
    {
        return assetType;
    }
    
    public String getRemoteAssetType()
    {
        return remoteAssetType;
    }

    /**
     * Only assetId, parentId and assetPath are printed; the asset types are left out.
     */
    @Override
    public String toString()
    {
        StringBuilder result = new StringBuilder(80);

        result.append("(assetId:").append(assetId);
        result.append(" | parentId:").append(parentId);
        result.append(" | assetPath:").append(assetPath);

        result.append(")");

        return result.toString();
    }
}
