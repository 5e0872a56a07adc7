package com.adobe.versioncue.model.asset;

import com.adobe.versioncue.model.IModelObjectProperty;
import com.adobe.versioncue.model.ModelException;

/**
 * Represents an asset version property. An asset proeprty is an IModelObjectProperty that can be attached to an IAssetVersion.
 */
public interface IAssetVersionProperty extends IModelObjectProperty
{
	/**
	 * 
	 * Gets the asset version to which this property is attached.
	 * @return The asset version.
	 */
	public IAssetVersion getVersion() throws ModelException;

	/**
	 * Gets a boolean value indicating whether this property is sticky, i.e., should be
	 * copied to a new asset version instance when additional versions are added.
	 * @return Returns a boolean indicating whether property is sticky.
	 */
	public boolean isSticky() throws ModelException;

	/**
	 * Sets a boolean value indicating whether this property is sticky, i.e., should be
	 * copied to a new asset version instance when additional versions are added.
	 * @param sticky Boolean representing whether property is sticky
	 */
	public void setSticky( boolean sticky ) throws ModelException;
}
