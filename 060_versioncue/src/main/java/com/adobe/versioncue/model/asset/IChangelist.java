package com.adobe.versioncue.model.asset;

import com.adobe.versioncue.model.IModelObject;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;

import java.util.Date;

/**
 * Represents an change list in the model. The operation of creating a new change list
 * is not exported by the Model.
 *
 */
public interface IChangelist extends IModelObject
{
	/**
	 * Gets the comment for this change list.
	 * @return Returns the comment for this change list.
	 */
	public String getComment() throws ModelException;

	/**
	 * Gets the owner of this change list.
	 * @return Returns the owner of this change list.
	 */
	public IUser getOwner() throws ModelException;
	
	/**
	 * Gets the submission date of this change list.
	 * @return Returns the submission date of this change list.
	 */
	public Date getSubmissionDate() throws ModelException;
	
	/**
	 * Gets the assetversions contained in this change list.
	 * @return Returns the assetversions contained in this change list.
	 */
	public IAssetVersion[] versions() throws ModelException;

	/**
	 * Appends the given assetversion to this change list.
	 * @param assetVersion The assetversion to add.
	 */
	public void add(IAssetVersion assetVersion) throws ModelException;
}
