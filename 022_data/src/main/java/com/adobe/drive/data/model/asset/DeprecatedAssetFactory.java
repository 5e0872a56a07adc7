package com.adobe.drive.data.model.asset;

import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;

/**
 * Factory in order to instantiate model objects. This factory throws {@link
 * DriveException}, which is @Deprecated. In order to interpret new {@link
 * ModelException} use AssetFactory.
 *
 * @deprecated use the non-deprecated {@link AssetFactory}.
 */
@Deprecated
public class DeprecatedAssetFactory {

    /**
     * @param assetId the assetId to find.
     * @return the asset with the given id.
     */
    public static <T extends IAsset> T findAssetById(int assetId) throws DriveException {
        // Only the not-found case is translated; any other ModelException propagates unchanged.
        try {
            return AssetFactory.findAssetById(assetId);
        } catch (ModelObjectNotFoundException e) {
            throw new DriveException(ErrorCodeEnum.INVALID_ID, e);
        }
    }

    public static IAsset findAssetByReference(String reference) throws DriveException {
        try {
            return AssetFactory.findAssetByReference(reference);
        } catch (ModelObjectNotFoundException e) {
            // A not-found reference maps to INVALID_REFERENCE rather than INVALID_ID.
            throw new DriveException(ErrorCodeEnum.INVALID_REFERENCE, e);
        }
    }

    /**
     * @param vnodeId the vnodeId to find.
     * @return the asset with the given vnodeId.
     */
    public static IAsset findAssetByVNodeId(VNodeId vnodeId) throws DriveException {
        try {
            return AssetFactory.findAssetByVNodeId(vnodeId);
        } catch (ModelObjectNotFoundException e) {
            throw new DriveException(ErrorCodeEnum.INVALID_ID, e);
        }
    }

    /**
     * @return the version with the given id.
     * @throws DriveException
     */
    public static IVersion findVersionById(int versionId) throws DriveException {
        try {
            return AssetFactory.findVersionById(versionId);
        } catch (ModelObjectNotFoundException e) {
            // A missing version is reported as ASSET_NOT_FOUND, unlike the INVALID_ID used for
            // missing assets and vnodes.
            throw new DriveException(ErrorCodeEnum.ASSET_NOT_FOUND, e);
        }
    }

    /**
     * @param nodeId the vnodeId to find.
     * @return the vnode with the given vnodeId.
     */
    public static IVNode findVNodeById(VNodeId nodeId) throws DriveException {
        try {
            return AssetFactory.findVNodeById(nodeId);
        } catch (ModelObjectNotFoundException e) {
            throw new DriveException(ErrorCodeEnum.INVALID_ID, e);
        }
    }

    /**
     * @param parentId
     * @param name
     * @return the asset with the requested parent id and name.
     */
    public static IAsset findAssetByParentIdAndName(int parentId, String name) throws DriveException {
        try {
            return AssetFactory.findAssetByParentIdAndName(parentId, name);
        } catch (ModelException e) {
            // This method catches every ModelException, so not-found also becomes
            // SERVICE_INTERNAL_ERROR here.
            throw new DriveException(ErrorCodeEnum.SERVICE_INTERNAL_ERROR, e);
        }
    }
}
