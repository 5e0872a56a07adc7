/*
 * Static facade for creating and querying publish executions, the plug-in runs for one project and
 * publish server association. Each public method forwards its arguments unchanged to the IFactory
 * implementation fetched from the model's factory manager, which does all the real work. There are
 * two create overloads: one takes the connection URL, relative path and connection options
 * explicitly, and the other omits them, leaving their source to the implementation.
 */
package com.adobe.versioncue.model.publish;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.io.IIOConnectionOptions;
import com.adobe.versioncue.model.Model;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.ILabel;

import java.sql.Timestamp;
import java.util.Map;

public final class PublishExecutionFactory
{
	private PublishExecutionFactory() {}
	
	
	/**
	 * Creates an execution tied to the association, label, log and owner, passing the plug-in
	 * options map through as given.
	 */
	public static IPublishExecution create( IProcessContext context, IProjectToPublishServer projectToPublishServer, ILabel label, IPublishLog processLog, IUser owner, Map plugInOptions ) throws ModelException
    {
        return PublishExecutionFactory.getInstance().create(context,projectToPublishServer,label,processLog,owner,plugInOptions);
    }
    

    /**
     * Same as the shorter create, but the caller supplies the connection URL, relative path and
     * options for this one execution.
     */
    public static IPublishExecution create( IProcessContext context, IProjectToPublishServer projectToPublishServer, ILabel label, IPublishLog publishLog, IUser owner,
                                            String connectionURL, String connectionRelPath,
                                            IIOConnectionOptions connectionOptions, Map plugInOptions ) throws ModelException
    {
        return PublishExecutionFactory.getInstance().create(context,projectToPublishServer,label,publishLog,owner,
                                                            connectionURL,connectionRelPath,
                                                            connectionOptions,plugInOptions);
    }
    

    public static IPublishExecution findById( IProcessContext context, Integer id ) throws ModelException
    {
        return PublishExecutionFactory.getInstance().findById(context,id);
    }
    
    public static IPublishExecution findByExample( IProcessContext context, IPublishExecution publishExecution ) throws ModelException
    {
        return PublishExecutionFactory.getInstance().findByExample(context,publishExecution);
    }

    /**
     * Returns the executions for the given project between the start and end timestamps; the
     * implementation decides how the bounds are applied.
     */
    public static IPublishExecution[] find( IProcessContext context, Integer projectId, Timestamp start, Timestamp end ) throws ModelException
    {
        return PublishExecutionFactory.getInstance().find(context,projectId,start,end);
    }

    /**
     * Returns the executions the implementation regards as not yet finished, with no filter by
     * project.
     */
    public static IPublishExecution[] findNotFinished( IProcessContext context ) throws ModelException
    {
        return PublishExecutionFactory.getInstance().findNotFinished(context);
    }
    
    /**
     * Resolved from the factory manager on each call and not cached, so an implementation must be
     * registered first.
     */
    private static IFactory getInstance()
    {
        return Model.getFactoryManager().getPublishExecutionFactory();
    }
    
    public interface IFactory
    {
    	IPublishExecution create( IProcessContext context, IProjectToPublishServer projectToPublishServer, ILabel label, IPublishLog processLog, IUser owner, Map plugInOptions ) throws ModelException;
        
        // variant with explicit connection settings
        IPublishExecution create( IProcessContext context, IProjectToPublishServer projectToPublishServer, ILabel label, IPublishLog publishLog, IUser owner,
                                  String connectionURL, String connectionRelPath,
                                  IIOConnectionOptions connectionOptions, Map plugInOptions ) throws ModelException;        
        IPublishExecution findById( IProcessContext context, Integer id ) throws ModelException;
    	IPublishExecution findByExample( IProcessContext context, IPublishExecution publishExecution ) throws ModelException;
        IPublishExecution[] find( IProcessContext context, Integer projectId, Timestamp start, Timestamp end ) throws ModelException;
        IPublishExecution[] findNotFinished( IProcessContext context ) throws ModelException;
    }

}
