package com.adobe.versioncue.model.asset;

import com.adobe.versioncue.core.utils.IWriteInfo;
import com.adobe.versioncue.model.IModelObjectProperty;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.PropertyCategoryEnum;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.internal.asset.AssetVersionProperty;
import com.adobe.versioncue.model.metadata.IXMPMetadata;
import com.adobe.versioncue.model.review.IReview;

import java.io.IOException;
import java.io.InputStream;

/**
 * Represents an asset version.
 *
 */
public interface IAssetVersion extends IAsset
{
	/**
	 * Gets the ID of this asset version.
	 * @return Returns the ID of this asset version.
	 */
	public Integer getVersionId() throws ModelException;
	
	/**
	 * Gets the geanerational version number.
	 * The number infers the dependency sinc a numberically higher value may reference
	 * a lower value but never the other way around.
	 * 
	 * @return Returns the generational version number.
	 */
	public int getVersionGeneration() throws ModelException;

	/**
	 * Gets the asset for which this instance is a version.
	 * @return Returns the asset for which this instance is a version.
	 */
	public IVersionedAsset getAsset() throws ModelException;

	/**
	 * Returns the list of metadata for this asset version.
	 * @return Returns the list of metadata for this asset version.
	 */
	public IXMPMetadata getMetadata() throws ModelException;

	/**
	 * Adds metadata to this asset version
	 * @param metadata The metadata to be added this asset version.
	 */
	public IXMPMetadata setMetadata(IXMPMetadata metadata) throws ModelException;

	/**
	 * Gets the MIME type for this asset version.
	 * @return Returns a string carrying MIME type this asset version.
	 */
	public IMimeType getMimeType() throws ModelException;

	/**
	 * Sets the MIME type for this asset version.
	 * @param mimeType The MIME type to set.
	 */
	public void setMimeType( IMimeType mimeType ) throws ModelException;

	/**
	 * Gets the version for this asset version.
	 * @return Returns the version for this asset version.
	 */
	public Integer getVersion() throws ModelException;

	/**
	 * Sets the version for this asset version.
	 * @param version The version number.
	 */
	public void setVersion( Integer version ) throws ModelException;

	/**
	 * Gets the location for this asset version.
	 * @return Returns the location for this asset version.
	 */
	public String getPhysicalLocation() throws ModelException;

	/**
	 * Sets the location for this asset version.
	 * @param physicalLocation The physical location.
	 */
	public void setPhysicalLocation( String physicalLocation ) throws ModelException;

	/**
	 * Gets whether if this asset version is checked out (i.e., working copy).
	 * @return Returns true if this asset version is checked out.
	 */
	public boolean isWorkingCopy() throws ModelException;

	/**
	 * Gets the change list of this asset version.
	 * @return Returns the change list of this asset version.
	 */
	public IChangelist getChangelist() throws ModelException;

	/**
	 * Sets the change list of this asset version.
	 * @param changelist The change list.
	 */
	public void setChangelist( IChangelist changelist ) throws ModelException;

	/**
	 * Gets the labels for this asset version.
	 * @return Returns the labels for this asset version.
	 */
	public ILabel[] getLabels() throws ModelException;

	/**
	 * Saves the given stream to the location associated with this asset.  If the location does not
	 * exist, it is created first.
	 * @param is The stream to save
	 * @param size The size of the stream.  A value of 0L means that the object can be saved efficiently.
	 * A negative value should be used if the size is unknown.  A positive value indicates the
	 * size of the stream.
	 * @return the verifier to ensure the safety of the save operation.
	 */
	public IWriteInfo saveContent(InputStream is, Long size) throws ModelException, IOException;

	/**
	 * Duplicates the content of the given asset version to this asset version. If the location does not
	 * exist, it will be created first.
	 * @param other the source asset version to copy from.
	 * @return the verifier to ensure the safety of the save operation.
	 */
	public IWriteInfo duplicateContent(IAssetVersion other) throws ModelException, IOException;
	
	/**
	 * Removes the content of this asset version (deletion handling -> undelete(), real deletion...).
	 */
	public void removeContent() throws ModelException;

	/**
	 * Returns an input stream for the physical data of this asset version.
	 * @return Returns an input stream for the physical data of this asset version.
	 */
	public InputStream getContent() throws ModelException, IOException;

	/**
	 * Returns the size of the physical data of this asset version.
	 * @return Returns the size of the physical data of this asset version.
	 */
	public long getContentSize() throws ModelException;

	/**
	 * Sets the size of the physical data of this asset version.
	 * @param size The size of the physical data.
	 */
	public void setContentSize(long size) throws ModelException;


	/**
	 * Unlocks the Assetversion setting the modificationState to the modificationStatusName
	 * @param user Name of the user to unlock
	 * @param modificationStatusName Name of the modification status
	 */
	public void unlockVersion(IUser user, String modificationStatusName) throws ModelException;

	/**
	 * Returns an array of all version persistent properties.
	 * @return Returns an array of all version persistent properties.
	 */
	public IAssetVersionProperty[] getVersionPersistentProperties() throws ModelException;

	/**
	 * Returns the version persistent property for the given name and category.
	 */
	public IAssetVersionProperty getVersionPersistentProperty(PropertyCategoryEnum propCategoryEnum, String propertyName) throws ModelException;

	/**
	 * Sets the value for a custom version persistent property.
	 * @param propCategoryEnum The property category the property belongs to.
	 * @param propertyName The name of the property.
	 * @param newValue a String or a byte[] array with the property value.
	 */
	public void setVersionPersistentProperty(PropertyCategoryEnum propCategoryEnum, String propertyName, Object newValue) throws ModelException;

	/**
	 * Returns the value for a custom version persistent property.
	 * @param propCategoryEnum The property category the property belongs to.
	 * @param propertyName The name of the property.
	 * @return a String or a byte[] array with the property value or {@code null} if no such property.
	 */
	public Object getVersionPersistentPropertyValue(PropertyCategoryEnum propCategoryEnum, String propertyName) throws ModelException;

	/**
	 * Deletes the custom version persistent asset property from the folder with the given name.
	 * @param propCategoryEnum The property category the property belongs to.
	 * @param propName The name of the property,
	 * @return The previous property instance. May be {@code null}.
	 */
	public IModelObjectProperty removeVersionPersistentProperty(PropertyCategoryEnum propCategoryEnum, String propName) throws ModelException;

	/**
	 * Returns an array containing all version properties the project has.
	 * @return an array containing all version properties the project has.
	 */
	public AssetVersionProperty[] getAssetVersionProperties() throws ModelException;

	/**
	 * Touches the asset version and sets the modification date to the current date.
	 */
	public void touch() throws ModelException;

	/**
	 * Gets a boolean value indicating whether this asset version is just pending, i.e., still not
	 * part of the version list of its asset.
	 * @return Returns a boolean indicating whether this asset version is just pending.
	 */
	public boolean isPending() throws ModelException;

	/**
	 * Sets a boolean value indicating whether this asset version is just pending, i.e., still not
	 * part of the version list of its asset.
	 * @param pending Boolean representing whether this asset version is just pending.
	 */
	public void setPending( boolean pending ) throws ModelException;

	/**
	 * Gets an array of thumbnails for the asset.
	 * @return Returns an array of thumbnails for the asset.
	 */
	public IThumbnail[] getThumbnails() throws ModelException;

	/**
	 * Adds an array of thumbnails to the asset.
	 * @param thumbnails Array of thumbnails to add.
	 */
	public void addThumbnails( IThumbnail[] thumbnails ) throws ModelException;

	/**
	 * Gets the review this asset is part of, but the current user isn't reviewer.
	 * @return Returns the review this asset is part of or null if none.
	 */
	public IReview getReviewForMe() throws ModelException;

	/**
	 * Gets the review this asset is part of and the current user is reviewer.
	 * @return Returns the review this asset is part of or null if none.
	 */
	public IReview getReviewWithMe() throws ModelException;

	/**
	 * Reads the Read only flag from the database.
	 * @return The current read-only flag. If a workingCopy is present, the flag will always be false.
	 */
	public boolean isReadOnly() throws ModelException;

	/**
	 * Sets the read only flag in the database. If a workingCopy is present, the flag will always be false.
	 * @param isReadOnly The new read-only flag.
	 */
	public void setReadOnly(boolean isReadOnly) throws ModelException;
}
