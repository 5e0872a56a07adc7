/*
 * Static entry point for creating and looking up project-to-publish-server associations. Every
 * public method forwards its arguments unchanged to the IFactory implementation obtained from the
 * model's factory manager, so behaviour, persistence and error handling all live in that
 * implementation; this class holds no state of its own.
 */
package com.adobe.versioncue.model.publish;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.Model;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IProject;

public final class ProjectToPublishServerFactory
{
	/**
	 * The private constructor keeps this a purely static facade with no instances.
	 */
	private ProjectToPublishServerFactory() {}
	
	
	public static final IProjectToPublishServer create( IProcessContext context, IProject project, IPublishServer publishServer, String relPathOnServer ) throws ModelException
    {
        return ProjectToPublishServerFactory.getInstance().create(context,project,publishServer,relPathOnServer);
    }
	
	/**
	 * Looks up the association by the pair of project id and publish server id, delegating to the
	 * implementation's findByIds.
	 */
	public static final IProjectToPublishServer findById( IProcessContext context, Integer projectId, Integer publishServerId ) throws ModelException
    {
        return ProjectToPublishServerFactory.getInstance().findByIds(context,projectId,publishServerId);
    }
    
    public static final IProjectToPublishServer findByExample( IProcessContext context, IProjectToPublishServer projectToPublishServer ) throws ModelException
    {
        return ProjectToPublishServerFactory.getInstance().findByExample(context,projectToPublishServer);
    }
    
    public static final IProjectToPublishServer[] findAll( IProcessContext context ) throws ModelException
    {
        return ProjectToPublishServerFactory.getInstance().findAll(context);
    }
    
    public static final boolean exists( IProcessContext context, Integer projectId, Integer publishServerId ) throws ModelException
    {
        return ProjectToPublishServerFactory.getInstance().exists(context,projectId,publishServerId);
    }
    
    /**
     * Fetches the implementation from the factory manager on every call rather than caching it, so
     * one must be registered before any static method runs.
     */
    private static IFactory getInstance()
    {
        return Model.getFactoryManager().getProjectToPublishServerFactory();
    }
    
    /**
     * Contract the registered implementation must fulfil; each method matches one static wrapper
     * above.
     */
    public interface IFactory
    {
        IProjectToPublishServer create( IProcessContext context, IProject project, IPublishServer publishServer, String relPathOnServer ) throws ModelException;
        IProjectToPublishServer findByIds( IProcessContext context, Integer projectId, Integer publishServerId ) throws ModelException;
        IProjectToPublishServer findByExample( IProcessContext context, IProjectToPublishServer projectToPublishServer ) throws ModelException;
        IProjectToPublishServer[] findAll( IProcessContext context ) throws ModelException;
        boolean exists( IProcessContext context, Integer projectId, Integer publishServerId ) throws ModelException;
    }

}
