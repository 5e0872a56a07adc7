/*
 * Controller parameters carrying one asset, the common base of the asset-based parameter types.
 */
package com.adobe.versioncue.controller.link.parameter;

import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.model.asset.IAsset;

public interface IAssetParams extends IControllerParams {

    IAsset getAsset();
}
