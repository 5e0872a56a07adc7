package com.adobe.drive.connector.api.identity;

import com.adobe.csi.utils.Path;

/**
 * Identifies an asset version that exist on the remote server.
 * 
 * It is used in passing back an asset version identification information.
 * 
 * @see RemoteAssetIdentity
 */
public class RemoteVersionIdentity
{

    /**
     * Same meaning as in RemoteAssetIdentity.
     */
    private String assetId;

    private Path assetPath;

    private String parentAssetId;

    /**
     * Boxed, so it may be null when the caller has no version number.
     */
    private Integer versionNumber;
    
    private String remoteAssetType;

    /**
     * Constructor
     * 
     * @param assetId
     *            Same meaning as in {@link RemoteAssetIdentity#getAssetId()}.
     * @param assetPath
     *            Same meaning as in {@link RemoteAssetIdentity#getAssetPath()}.
     * @param versionNumber
     *            Version number of the version.
     */
    public RemoteVersionIdentity(String assetId, Path assetPath, Integer versionNumber)
    {
        this.assetId = assetId;
        this.assetPath = assetPath;
        this.versionNumber = versionNumber;
    }

    /**
     * Chains to the three-argument constructor, then adds the parent.
     */
    public RemoteVersionIdentity(String assetId, Path assetPath, Integer versionNumber, String parentAssetId)
    {
        this(assetId, assetPath, versionNumber);
        this.parentAssetId = parentAssetId;
    }
    
    /**
     * remoteAssetType comes before parentAssetId, and both are Strings, so a swapped call still
     * compiles. Leaves every field set by the other constructors.
     */
    public RemoteVersionIdentity(String assetId, Path assetPath, Integer versionNumber, String remoteAssetType, String parentAssetId)
    {
        this(assetId, assetPath, versionNumber, parentAssetId);
        this.remoteAssetType = remoteAssetType;
    }

    /**
     * Same meaning as {@link RemoteAssetIdentity#getAssetPath()}.
     * 
     * @return Asset path.
     */
    public Path getAssetPath()
    {
        return assetPath;
    }

    /**
     * Same meaning as {@link RemoteAssetIdentity#getAssetId()}.
     * 
     * @return Asset ID.
     */
    public String getAssetId()
    {
        return assetId;
    }
    
    /**
     * Id of the parent asset.
     */
    public String getParentAssetId()
    {
        return this.parentAssetId;
    }

    /**
     * @return Version number.
     */
    public Integer getVersionNumber()
    {
        return versionNumber;
    }

    public String getRemoteAssetType()
    {
        return remoteAssetType;
    }

    /**
     * parentAssetId and remoteAssetType are left out of the printed form.
     */
    @Override
    public String toString()
    {
        StringBuilder result = new StringBuilder(80);

        result.append("(assetId:").append(assetId);
        result.append(" | assetPath:").append(assetPath);
        result.append(" | versionNumber:").append(versionNumber);

        result.append(")");

        return result.toString();
    }
}
