package com.adobe.versioncue.model.asset;

import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.publish.IProjectToPublishServer;
import com.adobe.versioncue.model.settings.ISettings;

/**
 * Represents a project asset in the "shelf" of a user.
 * In addition to the "asset container" capabilities, it also
 * manages versions and save requests.  It also holds the
 * virtual locatoin that represents the persistence location
 * of the versioned assets.
 *
 */
public interface IProject extends IAssetContainer
{
	/** the pseudo protocol for project urls. */
	public static final String PROTOCOL   	= "project";

	/** the property to read/write the lock protection flag. */
	public static final String LOCK_PROTECTION = "lock_protection";

	/** The documents folder holding all visible files. */
	public static final String DOCUMENTS_FOLDER = "documents";

	/**
	 * Maximum length for the name of a project.
	 */
	public static final int MAX_PROJECT_NAME_LENGTH = 64;

	/**
	 * Maximum length for the info text of a project.
	 */
	public static final int MAX_INFOTEXT_LENGTH = 512;
	
	/**
	 * Encoding mode for this project.
	 */
	public static final String ENCODING = "project_encoding";
	
	/**
	 * Returns an array containing all project assets.
	 * @return an array containing all assets of the project.
	 */
	public abstract IAsset[] projectAssets() throws ModelException;

	/**
	 * Returns an array of all root containers contained in the root of this project.
	 * These are all IRootContainer direct children of the project.
	 * @return an array of all root containers contained in the root of this project.
	 */
	public abstract IRootContainer[] rootContainers() throws ModelException;

	/**
	 * Gets root container with the passed name.
	 * Container mustn't be subfolder of the project.
	 * @param name name of the root container.
	 * @return the root container with passed name.
	 */
	public abstract IRootContainer getRootContainer(String name)
		throws ModelException;

	/**
	 * Returns an array containing all assigned users.
	 * @return an array containing all assinged users of the project.
	 */
	public abstract IUser[] getAssignedUsers() throws ModelException;

	/**
	 * Returns an array containing all publish server settings for the project.
	 * @return an array containing all publish server settings of the project.
	 */
	public abstract IProjectToPublishServer[] getProjectToPublishServer() throws ModelException;

	/**
	 * Returns the info text for the project.
	 * @return a string containing the project info text.
	 */
	public abstract String getInfoText() throws ModelException;

	/**
	 * Sets the info text for the project.
	 * @param infoText The info text to set.
	 */
	public abstract void setInfoText(String infoText) throws ModelException;

	/**
	 * Returns the settings value for the given section/sub-section.  If no
	 * value is set, null will be returned.
	 * @param name The name of the setting to retrieve.
	 * @return the settings value or null if none exists.
	 */
	public String getSettingsSectionValue(String name) throws ModelException;

	/**
	 * Modifies or creates a settings section.  If a settings section with the
	 * name exists, the value will be modified.  Otherwise, we will create the
	 * setting with the given name and value.
	 * @param name The name of the setting to set.
	 * @param value The value of the setting.
	 */
	public void setSettingsSectionValue(String name, String value) throws ModelException;

	/**
	 * Retrieves the settings of the project.
	 * @return the project settings object.
	 */
	public ISettings getSettings() throws ModelException;

	/**
	 * Sets the settings object on the project.  If any settings already exist, 
	 * they are removed.
	 * @param settings The project settings to be set.
	 */
	public void setSettings(ISettings settings) throws ModelException;

	/**
	 * Determines whether or not this project is shared.
	 * @return true if the project is shared.
	 */
	public abstract boolean isShared() throws ModelException;

	/**
	 * Sets whether or not this project is shared.
	 * @param shared The shared setting to be set.
	 */
	public abstract void setShared(boolean shared) throws ModelException;

	/**
	 * Determines whether or not this project is enabled/disabled.
	 * @return true if the project is enabled.
	 */
	public abstract boolean isEnabled() throws ModelException;

	/**
	 * Sets whether or not this project is enabled/disabled.
	 * @param enabled The enabled setting to be set.
	 */
	public abstract void setEnabled(boolean enabled) throws ModelException;
	
	/**
	 * Determines whether or not this project requires an explicit authorization for access.
	 * @return true if an authorization is required for access.
	 */
	public abstract boolean isAuthorizationRequired() throws ModelException;

	/**
	 * Sets whether or not this project requires an explicit authorization for access.
	 * @param authorizationRequired true if an authorization is required for access.
	 */
	public abstract void setAuthorizationRequired(boolean authorizationRequired) throws ModelException;

	/**
	 * Calculates the total disk size of this project.
	 * @return the disk size of all files in this project.
	 */
	public long getDiskUsage(boolean doRecalculateSize) throws ModelException;
	

	/**
	 * Return the user that last modified this object.
	 * @return the user that has modified the object last
	 */
	public IUser getModificationUser() throws ModelException;
	
	/**
	 * Sets the user that has last modified this object
	 * @param modificationUser the user the has modified the object last
	 */
	@SuppressWarnings("javadoc")
	public void setModificationUser(IUser modificationUser) throws ModelException;
}
