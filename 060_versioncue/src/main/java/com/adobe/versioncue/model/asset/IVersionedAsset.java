package com.adobe.versioncue.model.asset;

import com.adobe.versioncue.model.ModelException;

/**
 * Asset with various versions that represents a versioned asset in the model.
 * These assets encapsulate the version ancestory and return copies of IAssetVersion instances when requested.
 * Any queries return individual IAssetVersion instances to work on.
 * The working copy instance can be found if present.
 * This interface is used by the "versioned" asset types like {@link IFile}.
 * 
 */
public interface IVersionedAsset extends IAsset
{
    /**
     * The current asset versions.
     * 
     * @return Returns the current head revision of this asset    
     */
    public IAssetVersion getHead() throws ModelException;

    /**
     * Gets a boolean indicating whether this asset has a working copy attached.
     * 
     * @return Returns boolean indicating whether asset has a working copy. 
     */
    public boolean hasWorkingCopy() throws ModelException;

    /**
     * Gets the working copy of this asset, i.e., the asset version instance for the current work of this asset.
     * 
     * @return Returns the working copy asset version for this asset.  Returns null if no working copy.
     */
    public IAssetVersion getWorkingCopy() throws ModelException;

    /**
     * Determines whether this asset has an asset version with the given version number.
     * 
     * @param versionNumber the version number of the asset.
     * @return Returns a boolean indicating whether this asset has an asset version with the given version number.
     */
    public boolean hasVersion(int versionNumber) throws ModelException;

    /**
     * Gets the asset version with the given version number attached to this asset.
     * 
     * @param versionNumber the version number of the asset version.
     * @return Returns the asset version with the given version number attached to this asset.
     */
    public IAssetVersion getVersion(int versionNumber) throws ModelException;

    /**
     * Removes the asset version with the given version number from this asset.
     * 
     * @param versionNumber the version number of the asset version.
     * @return Returns the removed asset version.
     */
    public IAssetVersion removeVersion(int versionNumber) throws ModelException;

    /**
     * Removes the asset versions with the given version numbers from this asset.
     * 
     * @param versionNumbers Numbers of the asset versions.
     * @return Returns an array of the removed asset versions.
     */
    public IAssetVersion[] removeVersions(IAssetVersion[] versionNumbers) throws ModelException;

    /**
     * Creates a working copy for the current asset.
     * 
     * @return Returns new asset version as a working copy.
     */
    public IAssetVersion createWorkingCopy() throws ModelException;

    /**
     * Removes working copy from asset version.
     * 
     * @return Returns working copy.
     */
    public IAssetVersion removeWorkingCopy() throws ModelException;

    /**
     * Gets number of asset versions attached to this asset
     * (not including any working copy).
     * 
     * @return Returns the number of asset versions attached to this asset.
     */
    public int getVersionCount() throws ModelException;

    /**
     * Gets the asset versions of this asset.
     * 
     * @return Returns an array of asset versions of this asset.
     */
    public IAssetVersion[] versions() throws ModelException;

    /**
     * Creates a single new pending head.
     * If a working copy exists and is based on the current head revision then the created version is saved below this changelist too.
     *  
     * @param changelist The changelist to use.
     * @return an empty new pending head.
     */
    public IAssetVersion createPendingHead(IChangelist changelist) throws ModelException;

    /**
     * Gets the 'revision id' of the current head.
     * 
     * @return Returns the current head revision id of this asset or null if there is no head.  
     */
    public Integer getHeadRevisionId() throws ModelException;

    /**
     * Makes this asset as deleted by setting the deletion state to deleted, by adding a delete label 
     * and by adding the passed change list to this label. The change list may not be {@code null}
     * @param changeList the change list of version deletion.
     */
    public void delete(IChangelist changeList) throws ModelException;

    /**
     * Undeletes this asset.
     * @param changeList a new pending version is created and this version should be added to the change list passed
     */
    public void undelete(IChangelist changeList) throws ModelException;
    
}
