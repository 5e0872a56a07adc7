package com.adobe.versioncue.model.publish;

import com.adobe.versioncue.core.io.IIOConnectionOptions;
import com.adobe.versioncue.model.IModelObject;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;

import java.util.Date;

/**
 * A publish server target, described by
 *
 * - Name and owner
 * - Connection URL
 * - Relative Path on Target
 * - Connection options
 *
 */
public interface IPublishServer extends IModelObject
{
	/**
	 * A String identifier kept apart from the Integer id that PublishServerFactory.findById takes.
	 */
	void setExternalId(String externalId) throws ModelException;
	
	/**
	 * PublishServerFactory offers no lookup by this value; servers are found only by Integer id,
	 * by name, or all at once, so callers holding an external id must match it themselves.
	 */
	String getExternalId() throws ModelException;
	
    /**
     * @return Gets all associated projects for this publish server
     */
    IProjectToPublishServer[] getProjectToPublishServer() throws ModelException;
    
    /**
     * @return owner of the publish server
     */
    IUser getOwner() throws ModelException;
    
    /**
     * @return creation date of the publish server
     */
    Date getCreationDate() throws ModelException;
    
    /**
     * @return publish server name
     */
    String getName() throws ModelException;
    
    /**
     * @param projectToPublishServer associated projects
     */
    void setProjectToPublishServer( IProjectToPublishServer[] projectToPublishServer ) throws ModelException;

    /**
     * @param name publish server name
     */
    void setName( String name ) throws ModelException;

    /**
     * @param connectionURL connection URL
     */
    void setConnectionURL( String connectionURL ) throws ModelException;
    
    /**
     * @param connectionPath connection path
     */
    void setConnectionPath( String connectionPath ) throws ModelException;
    
    /**
     * @param connectionOptions connection options
     */
    void setConnectionOptions( IIOConnectionOptions connectionOptions ) throws ModelException;
    
    /**
     * @return connection URL
     */
    String getConnectionURL() throws ModelException;
    
    /**
     * @return connection path
     */
    String getConnectionPath() throws ModelException;
    
    /**
     * @return connection options
     */
    IIOConnectionOptions getConnectionOptions() throws ModelException;
    
}
