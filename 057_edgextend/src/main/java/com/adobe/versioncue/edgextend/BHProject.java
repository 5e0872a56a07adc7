package com.adobe.versioncue.edgextend;

import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;

import java.util.Collection;

/**
 * PDO Interface Object.
 *
 * @see com.persistence.ddc Persistence DDC
 */
public interface BHProject extends BHAsset {
    
    /**
     * Retrieve the value of the infoText persistent attribute from the
     * PDO database. This method is mandatory for all SQL mappings.
     *
     * @return String The value of infoText.
     *
     * @throws PDOException Indicates a failure condition retrieving
     *         the attribute value from the PDO database.
     */
    public String getInfoText() throws PDOException;

    /**
     * Update the persistent value of the infoText attribute in the PDO
     * database. This method is mandatory for all SQL mappings.
     *
     * @param infoText The new value of infoText.
     *
     * @throws PDOException Indicates a failure condition retrieving
     *         the attribute value from the PDO database.
     */
    public void setInfoText(String infoText) throws PDOException;

    /**
     * Retrieve the value of the shared persistent attribute from the
     * PDO database. This method is mandatory for all SQL mappings.
     *
     * @return Short The value of shared.
     *
     * @throws PDOException Indicates a failure condition retrieving
     *         the attribute value from the PDO database.
     */
    public Short getShared() throws PDOException;

    /**
     * Update the persistent value of the shared attribute in the PDO
     * database. This method is mandatory for all SQL mappings.
     *
     * @param shared The new value of shared.
     *
     * @throws PDOException Indicates a failure condition retrieving
     *         the attribute value from the PDO database.
     */
    public void setShared(Short shared) throws PDOException;

    /**
     * Retrieve the value of the authRequired persistent attribute from the
     * PDO database. This method is mandatory for all SQL mappings.
     *
     * @return Short The value of authRequired.
     *
     * @throws PDOException Indicates a failure condition retrieving
     *         the attribute value from the PDO database.
     */
    public Short getAuthRequired() throws PDOException;

    /**
     * Update the persistent value of the authRequired attribute in the PDO
     * database. This method is mandatory for all SQL mappings.
     *
     * @param authRequired The new value of authRequired.
     *
     * @throws PDOException Indicates a failure condition retrieving
     *         the attribute value from the PDO database.
     */
    public void setAuthRequired(Short authRequired) throws PDOException;

    /**
     * Retrieve the value of the enabled persistent attribute from the
     * PDO database. This method is mandatory for all SQL mappings.
     *
     * @return Short The value of enabled.
     *
     * @throws PDOException Indicates a failure condition retrieving
     *         the attribute value from the PDO database.
     */
    public Short getEnabled() throws PDOException;

    /**
     * Update the persistent value of the enabled attribute in the PDO
     * database. This method is mandatory for all SQL mappings.
     *
     * @param enabled The new value of enabled.
     *
     * @throws PDOException Indicates a failure condition retrieving
     *         the attribute value from the PDO database.
     */
    public void setEnabled(Short enabled) throws PDOException;

    /**
     * Retrieve the value of the projectUserRoles persistent attribute from the
     * PDO database. This method is mandatory for all SQL mappings.
     *
     * @return Collection The value of projectUserRoles.
     *
     * @throws PDOException Indicates a failure condition retrieving
     *         the attribute value from the PDO database.
     */
    public Collection getProjectUserRoles() throws PDOException;

    /**
     * Add a user role to projectUserRoles.
     *
     * @param projectUserRole the user role to add
     *
     * @throws PDOException Indicates a failure condition in the PDO update.
     */
    public void addToProjectUserRoles(BHProjectUserRole projectUserRole)
        throws PDOException;

    /**
     * Retrieve the value of the projectAssets persistent attribute from the
     * PDO database. This method is mandatory for all SQL mappings.
     *
     * @return Collection The value of projectAssets.
     *
     * @throws PDOException Indicates a failure condition retrieving
     *         the attribute value from the PDO database.
     */
    public Collection getProjectAssets() throws PDOException;

    /**
     * Update the persistent value of the projectAssets attribute in the PDO
     * database. This method is mandatory for all SQL mappings.
     *
     * @param projectAssets The new value of projectAssets.
     *
     * @throws PDOException Indicates a failure condition retrieving
     *         the attribute value from the PDO database.
     */
    public void setProjectAssets(Collection projectAssets)
            throws PDOException;

    /**
     * Add an asset to projectAssets.
     *
     * @param asset the asset to add
     *
     * @throws PDOException Indicates a failure condition in the PDO update.
     */
    public void addToProjectAssets(BHAsset asset) throws PDOException;

    /**
     * Remove an asset from projectAssets.
     *
     * @param asset the asset to remove
     *
     * @throws PDOException Indicates a failure condition in the PDO update.
     */
    public void removeFromProjectAssets(BHAsset asset) throws PDOException;

    /**
     * Retrieve the value of the labels persistent attribute from the
     * PDO database. This method is mandatory for all SQL mappings.
     *
     * @return Collection The value of labels.
     *
     * @throws PDOException Indicates a failure condition retrieving
     *         the attribute value from the PDO database.
     */
    public Collection getLabels() throws PDOException;

    /**
     * Update the persistent value of the labels attribute in the PDO
     * database. This method is mandatory for all SQL mappings.
     *
     * @param labels The new value of labels.
     *
     * @throws PDOException Indicates a failure condition retrieving
     *         the attribute value from the PDO database.
     */
    public void setLabels(Collection labels) throws PDOException;

    /**
     * Add a label to labels.
     *
     * @param label the label to add
     *
     * @throws PDOException Indicates a failure condition in the PDO update.
     */
    public void addToLabels(BHLabel label) throws PDOException;

    /**
     * Remove a label from labels.
     *
     * @param label the label to remove
     *
     * @throws PDOException Indicates a failure condition in the PDO update.
     */
    public void removeFromLabels(BHLabel label) throws PDOException;

    /**
     * Retrieve the value of the backups persistent attribute from the
     * PDO database. This method is mandatory for all SQL mappings.
     *
     * @return Collection The value of backups.
     *
     * @throws PDOException Indicates a failure condition retrieving
     *         the attribute value from the PDO database.
     */
    public Collection getBackups() throws PDOException;

    /**
     * Update the persistent value of the backups attribute in the PDO
     * database. This method is mandatory for all SQL mappings.
     *
     * @param backups The new value of backups.
     *
     * @throws PDOException Indicates a failure condition retrieving
     *         the attribute value from the PDO database.
     */
    public void setBackups(Collection backups) throws PDOException;

    /**
     * Add a backup to backups.
     *
     * @param backup the backup to add
     *
     * @throws PDOException Indicates a failure condition in the PDO update.
     */
    public void addToBackups(BHBackup backup) throws PDOException;

    /**
     * Remove a backup from backups.
     *
     * @param backup the backup to remove
     *
     * @throws PDOException Indicates a failure condition in the PDO update.
     */
    public void removeFromBackups(BHBackup backup) throws PDOException;

    /**
     * Retrieve the value of the fileTransferExecutions persistent attribute from the
     * PDO database. This method is mandatory for all SQL mappings.
     *
     * @return Collection The value of fileTransferExecutions.
     *
     * @throws PDOException Indicates a failure condition retrieving
     *         the attribute value from the PDO database.
     */
    public Collection getFileTransferExecutions() throws PDOException;

    /**
     * Update the persistent value of the fileTransferExecutions attribute in the PDO
     * database. This method is mandatory for all SQL mappings.
     *
     * @param fileTransferExecutions The new value of fileTransferExecutions.
     *
     * @throws PDOException Indicates a failure condition retrieving
     *         the attribute value from the PDO database.
     */
    public void setFileTransferExecutions(Collection fileTransferExecutions)
            throws PDOException;

    /**
     * Add an execution to fileTransferExecutions.
     *
     * @param execution the execution to add
     *
     * @throws PDOException Indicates a failure condition in the PDO update.
     */
    public void addToFileTransferExecutions(BHFileTransferExecution execution)
            throws PDOException;

    /**
     * Remove an execution from fileTransferExecutions.
     *
     * @param execution the execution to remove
     *
     * @throws PDOException Indicates a failure condition in the PDO update.
     */
    public void removeFromFileTransferExecutions(
            BHFileTransferExecution execution) throws PDOException;

    /**
     * Retrieve the value of the projectToPublishServer persistent attribute from the
     * PDO database. This method is mandatory for all SQL mappings.
     *
     * @return Collection The value of projectToPublishServer.
     *
     * @throws PDOException Indicates a failure condition retrieving
     *         the attribute value from the PDO database.
     */
    public Collection getProjectToPublishServer() throws PDOException;

    /**
     * Update the persistent value of the projectToPublishServer attribute in the PDO
     * database. This method is mandatory for all SQL mappings.
     *
     * @param projectToPublishServer The new value of projectToPublishServer.
     *
     * @throws PDOException Indicates a failure condition retrieving
     *         the attribute value from the PDO database.
     */
    public void setProjectToPublishServer(Collection projectToPublishServer)
            throws PDOException;

    /**
     * Add an entry to projectToPublishServer.
     *
     * @param projectToPublishServerObj the entry to add
     *
     * @throws PDOException Indicates a failure condition in the PDO update.
     */
    public void addToProjectToPublishServer(BHProjectToPublishServer projectToPublishServerObj)
            throws PDOException;

    /**
     * Remove an entry from projectToPublishServer.
     *
     * @param projectToPublishServerObj the entry to remove
     *
     * @throws PDOException Indicates a failure condition in the PDO update.
     */
    public void removeFromProjectToPublishServer(BHProjectToPublishServer projectToPublishServerObj) throws PDOException;    
    
    /**
     * Return a new state objects containing the current state of this PDO.
     *
     * @param recurse Flag indicating recursive state copy from the PDO.
     *
     * @return EntityState A Java State representation of this PDO.
     *
     * @throws PDOException Indicates a failure condition in the PDO update.
     */
    public EntityState getState(int recurse) throws PDOException;

    /**
     * Update this PDO to match the state of the provided State object.
     *
     * @param state A Java State representation of this PDO.
     *
     * @throws PDOException Indicates a failure condition in the PDO update.
     */
    public void setState(EntityState state) throws PDOException;
}
