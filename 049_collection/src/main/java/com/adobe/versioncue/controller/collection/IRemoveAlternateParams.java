/*
 * Per-entry parameter for the batch removeAlternates request, exposing the asset it applies to;
 * reading the asset may throw a BauhausException.
 */
package com.adobe.versioncue.controller.collection;

import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.model.asset.IAsset;

public interface IRemoveAlternateParams extends IControllerParams 
{
	public IAsset getAsset() throws BauhausException;
}
