package com.adobe.versioncue.model.asset;

import com.adobe.versioncue.model.IModelObject;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;

/**
 * Represents a label of assets in the model.
 *
 */
public interface ILabel extends IModelObject
{
	/** Returns the name of this label
	 */
	public String getName() throws ModelException;

	/** 
	 * Returns the comment of a label
	 */
	public String getComment() throws ModelException;
	
	
	/** 
	 * Returns the project to which this label belongs
	 */
	public IProject getProject() throws ModelException;

	/** 
	 * Returns the owner of this label
	 */
	public IUser getOwner() throws ModelException;

	/** 
	 * Returns a list containing all asset elements identified by this label
	 * @return Returns a list of asset elements.
	 */
	public IAssetVersion[] getElements() throws ModelException;
	
	/** 
	 * Sets the asset elements identified by this label
	 * @param elements The elements to set.
	 */
	public void setElements(IAssetVersion[] elements) throws ModelException;
}
