package com.adobe.versioncue.model.publish;

import com.adobe.versioncue.core.utils.uri.Path;
import com.adobe.versioncue.model.IModelObject;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IAssetVersion;

/**
 * Object that holds for each project and publish server the coresponding asset version, the source file URL
 * and the published file URL.
 */
public interface IPublishStateItem extends IModelObject
{
    /**
     * @return the AssetVersion recently published for the publish server
     */
    IAssetVersion getAssetVersion() throws ModelException;
    
    /**
     * @return the associated project and publish server
     */
    IProjectToPublishServer getProjectToPublishServer() throws ModelException;

    /**
     * @return the url of the latest asset version
     */
    Path getAssetVersionLastURL() throws ModelException;
    
    /**
     * @return the deploy filename (where to the file was deployed/published)
     */
    Path getDeployFileURL() throws ModelException;
    
    /**
     * Links this IPublishStateItem to the given AssetVersion state.
     * @param assetVersion new AssetVersion state
     */
    void reassignAssetVersion( IAssetVersion assetVersion ) throws ModelException;
    
    
    /**
     * Plain setter for the linked version. reassignAssetVersion is the documented way to link this
     * item to another AssetVersion state, and setAssetVersionLastGeneration records the generation
     * that getAssetVersionLastGeneration returns; changing one of these does not, in this
     * interface, imply the others.
     */
    void setAssetVersion( IAssetVersion assetVersion ) throws ModelException;
    
 
    /**
     * Sets the deploy filename (where to the file was deployed/published)
     * @param deployFileURL filename of resource to be published
     */
    void setDeployFileURL( String deployFileURL ) throws ModelException;
    
    /**
     * Sets the last published asset version
     * @param assetVersion the latest published version
     */
    void setAssetVersionLastGeneration( IAssetVersion assetVersion ) throws ModelException;
    
    /**
     * @return the generation of the last published asset version
     */
    int getAssetVersionLastGeneration() throws ModelException;
}
