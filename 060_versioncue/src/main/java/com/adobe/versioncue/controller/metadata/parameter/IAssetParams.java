/*
 * Extends the controller parameter type with access to one asset version.
 */
package com.adobe.versioncue.controller.metadata.parameter;

import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.model.asset.IAssetVersion;

public interface IAssetParams extends IControllerParams
{
	public IAssetVersion getAsset();
}
