/*
 * Describes one deleted asset by id, type code and path, built either from raw values or by
 * reading them off an IAsset.
 */
package com.adobe.drive.internal.biz.versioncue.service.result;

import com.adobe.csi.utils.Path;
import com.adobe.drive.biz.versioncue.api.service.result.IDeletedAssetResult;
import com.adobe.drive.data.model.asset.IAsset;

public class DeletedAssetResult implements IDeletedAssetResult {

    private int id;
    private int type;
    private Path path;
    private boolean deleted;

    public DeletedAssetResult(int id, int type, Path path, boolean deleted) {
        super();

        // Callers must pass deleted as true; this check runs only with assertions enabled.
        assert deleted : "deleted != true";
        
        this.id = id;
        this.type = type;
        this.path = path;
        this.deleted = deleted;
    }

    public DeletedAssetResult(IAsset asset) {
        super();

        assert asset != null : "asset != null";
        
        this.id = asset.getId();
        // The type is stored as the int code taken from the asset's type object, not as the object
        // itself.
        this.type = asset.getType().getType();
        this.path = asset.getPath();
        this.deleted = true;
    }

    public int getId() {
        return this.id;
    }

    public Path getPath() {
        return this.path;
    }

    public int getType() {
        return this.type;
    }

    public boolean isDeleted() {
        return true;
    }
}
