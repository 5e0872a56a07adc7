/*
 * Pairs the controller params of each upload request with the versioned asset generated for it, as
 * returned by uploadContent.
 */
package com.adobe.versioncue.controller.asset.api;

import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.model.asset.IVersionedAsset;

public interface IUploadResult {
    public abstract IControllerParams getRequestControllerParam();

    public abstract IVersionedAsset getGeneratedVersion();
}
