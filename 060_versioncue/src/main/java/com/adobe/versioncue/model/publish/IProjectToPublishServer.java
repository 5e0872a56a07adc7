package com.adobe.versioncue.model.publish;

import com.adobe.versioncue.core.utils.uri.Path;
import com.adobe.versioncue.model.IModelObject;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IProject;

/**
 * Object that holds the information which Project is associated to a specific Publish Server.
 * For each project and publish server combination only one version exists.
 * Maintains references to
 *   - the associated project
 *   - the associated publish server
 *   - the executions of the plugin for this project and publish server
 *   - the current state of all assets in the project in the context of the publish server
 */
public interface IProjectToPublishServer extends IModelObject
{
    /**
     * @return the associated project
     */
    IProject getProject() throws ModelException;
    
    /**
     * @return the associated publish server
     */
    IPublishServer getPublishServer() throws ModelException;
    
    /**
     * @return the relative path URL on the publish server for this project
     */
    Path getRelPathOnServer() throws ModelException;
    
    /**
     * Sets the relative path URL on the publish server for this project
     * @param relPathOnServer relative path to to be associated
     */
    void setRelPathOnServer( Path relPathOnServer ) throws ModelException;

    /**
     * @return Gets all executions for this project and publish server
     */
    IPublishExecution[] getExecutions() throws ModelException;
    
    /**
     * Returns the pending execution for this project and publish server if any
     * @return the pending execution or null
     */
    IPublishExecution getPendingExecution() throws ModelException;
    
    /**
     * @return all the AssetVersion states for the project in the context of the project and publish server
     */
    IPublishStateItem[] getPublishStateItems() throws ModelException;
    
    /**
     * Removes this publish server association with the project
     */
    void removeAssociation() throws ModelException;
    
}
