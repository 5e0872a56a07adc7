package com.adobe.versioncue.controller.link.internal;

import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IAsset;

/**
 * getLinkTarget adjusts the destination end of a link and getLinkSource the origin end. Either may
 * return a different asset than the one passed in.
 */
public interface ILinkTarget
{
	/**
	 * Gets the real asset that would be the target of a link to the given asset.
	 * @param from the initial asset
	 * @return the new target asset
	 * @throws ModelException
	 */
	IAsset getLinkTarget(IAsset from) throws ModelException;
	
	/**
	 * Gets the real source of a link over the given asset.
	 * @param to the initial asset
	 * @return the new source asset
	 * @throws ModelException
	 */
	IAsset getLinkSource(IAsset to) throws ModelException;
}
