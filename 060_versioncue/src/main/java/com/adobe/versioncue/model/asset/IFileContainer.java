package com.adobe.versioncue.model.asset;

import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;

/**
 * The unversioned asset container to hold file items.
 * @see {@link IFileItem}
 * 
 */
public interface IFileContainer extends IFileItem, IAssetContainer
{
	/**
	 * Gets an array of child asset instances contained in the current container.
	 * This includes aliases but only those of type {@link IFileItem}.
	 * 
	 * @return Returns an array containing all child {@link IFileItem}s.
	 */
	public IFileItem[] fileItems() throws ModelException;

    /**
     * Creates a new IFileContainer with the given name.
     * 
     * @param name Name to give the new container.
     * @return Returns the new file container.
     */
	public IFileContainer newFileContainer(String name, IUser owner) throws ModelException;

    /**
     * Creates a new IFile with the given name.
     * 
     * @param name Name to give the new file.
     * @return Returns the new file.
     */
	public IFile newFile(String name, IUser owner) throws ModelException;

    /**
     * Creates a new IFileItemRef with the given name.
     * 
     * @param name Name to give the new reference.
     * @param aliased the IFileItem to be aliased.
     * @return Returns the new reference.
     */
	public IFileItemRef newReference(String name, IUser owner, IFileItem aliased) throws ModelException;
}
