/*
 * Identifies the asset or version a recipe refers to: ID, path, parent ID, optional version
 * number, asset type, optional remote type and optional ETags. RemoteResponse keys recipes by the
 * asset ID (VersionRemoteResponse adds the version number), and UpdateRecipe compares these ETags
 * against those of the earlier recipe under the same key to decide which data to include.
 */
package com.adobe.drive.connector.api.recipe;

import com.adobe.csi.utils.Path;
import com.adobe.drive.model.collection.ETags;
import com.adobe.drive.model.type.AssetType;

/**
 * Holding reference-related information. Either for an entity,
 * or a version.
 * 
 * If constructed with an {@link ETags} parameter, the entity corresponding
 * to this recipe identifies an existing remote entity.
 */
public class IdentificationData
{
    private String assetId;

    private Path assetUri;

    private String parentId;

    /**
     * Null for folders and delete recipes; VersionRemoteResponse then keys by asset ID alone,
     * while asset "a1" with version 3 becomes key "a1_3".
     */
    private Integer versionNumber;

    /**
     * When eTags is null, UpdateRecipe's needsUpdate returns false, so no basic, property, XMP or
     * icon data gets attached to the recipe.
     */
    private ETags eTags;

    private AssetType assetType;
    
    private String remoteAssetType;
    
    public IdentificationData(String assetId, Path assetUri, String parentId, Integer versionNumber, AssetType assetType, ETags eTags)
    {
        this.assetId = assetId;
        this.assetUri = assetUri;
        this.parentId = parentId;
        this.versionNumber = versionNumber;
        this.assetType = assetType;
        this.eTags = eTags;
    }

    IdentificationData(String assetId, Path assetUri, String parentId, Integer versionNumber, AssetType assetType, String remoteAssetType,
                    ETags eTags)
    {
        this(assetId, assetUri, parentId, versionNumber, assetType, eTags);
        this.remoteAssetType = remoteAssetType;
    }

    /**
     * Leaves eTags null, so recipes built on this identification skip every data update.
     */
    IdentificationData(String assetId, Path assetUri, String parentId, Integer versionNumber, AssetType assetType)
    {
        this.assetId = assetId;
        this.assetUri = assetUri;
        this.parentId = parentId;
        this.versionNumber = versionNumber;
        this.assetType = assetType;
    }

    IdentificationData(String assetId, Path assetUri, String parentId, Integer versionNumber, AssetType assetType, String remoteAssetType)
    {
        this(assetId, assetUri, parentId, versionNumber, assetType);
        this.remoteAssetType = remoteAssetType;
    }

    public String getAssetId()
    {
        return assetId;
    }

    public Path getAssetUri()
    {
        return assetUri;
    }

    public String getParentId()
    {
        return parentId;
    }

    public Integer getVersionNumber()
    {
        return versionNumber;
    }

    public AssetType getAssetType()
    {
        return assetType;
    }

    public String getRemoteAssetType()
    {
        return remoteAssetType;
    }

    public ETags getETags()
    {
        return this.eTags;
    }
}
