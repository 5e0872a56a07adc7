package com.adobe.versioncue.model.asset;

import com.adobe.versioncue.model.IModelObjectProperty;
import com.adobe.versioncue.model.ModelException;

/**
 * Represents an asset property. An asset property is an IModelObjectProperty that can be attached to an IAsset.
 */
public interface IAssetProperty extends IModelObjectProperty
{
	/**
	 * Gets the asset to which this property is attached.
	 * @return Returns the asset to which this property is attached
	 */
	public IAsset getAsset() throws ModelException;

	/**
	 * Gets a boolean value indicating whether this property is sticky, i.e., should be
	 * copied to a new asset instance when additional versions are added.
	 * @return Returns a boolean indicating whether property is sticky.
	 */
	public boolean isSticky() throws ModelException;

	/**
	 * Sets a boolean value indicating whether this property is sticky, i.e., should be
	 * copied to a new asset instance when additional versions are added.
	 * @param sticky Boolean representing whether property is sticky
	 */
	public void setSticky( boolean sticky ) throws ModelException;
}
