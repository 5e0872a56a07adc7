package com.adobe.drive.data.model.asset;

public interface IVNode {

    /**
     * @return assetId or assetNodeId depending if the asset or the head is specified if this is an asset.
     * assetId + versionId if this is a version and its id if this is a working copy.
     */
    VNodeId getVNodeId();

    /**
     * @return the server that this specific node is located
     */
    IMountPoint getMountPoint();

    int getMountPointId();

    IAsset getAsset();

    void setAsset(IAsset asset);

    IVersion getVersion();

    void setVersion(IVersion version);

    Type getType();

    /**
     * enum for all possible types of VNode
     */
    enum Type {
        /**
         * For VERSION_NODE, AssetFactory.findAssetByVNodeId reaches the asset through
         * getVersion(), so such nodes need a version set.
         */
        ASSET_NODE,
        VERSION_NODE;
    }
}
