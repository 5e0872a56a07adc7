/*
 * Static facade for creating publish server targets and finding them by id, by name or all at
 * once. Every method forwards to the IFactory implementation fetched from the model's factory
 * manager on each call, so that implementation decides persistence, uniqueness and what a failed
 * lookup returns.
 */
package com.adobe.versioncue.model.publish;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.io.IIOConnectionOptions;
import com.adobe.versioncue.model.Model;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;

public final class PublishServerFactory
{
	private PublishServerFactory() {}
	
	
	/**
	 * Creates a server from its name, owner, connection URL, relative path and connection options,
	 * all passed through unchanged.
	 */
	public static IPublishServer create( IProcessContext context, String name, IUser owner, String connectionURL, String connectionRelPath, IIOConnectionOptions connectionOptions ) throws ModelException
    {
        return PublishServerFactory.getInstance().create(context,name,owner,connectionURL,connectionRelPath,connectionOptions);
    }
	
	public static IPublishServer findById( IProcessContext context, Integer id ) throws ModelException
    {
        return PublishServerFactory.getInstance().findById(context,id);
    }

    public static IPublishServer findByName( IProcessContext context, String name ) throws ModelException
    {
        return PublishServerFactory.getInstance().findByName(context,name);
    }

    public static IPublishServer[] findAll( IProcessContext context ) throws ModelException
    {
        return PublishServerFactory.getInstance().findAll(context);
    }

    /**
     * Looked up anew on every call; nothing is cached here.
     */
    private static IFactory getInstance()
    {
        return Model.getFactoryManager().getPublishServerFactory();
    }
    
    /**
     * Contract for the registered implementation, with one method per static wrapper.
     */
    public interface IFactory
    {
        IPublishServer create( IProcessContext context, String name, IUser owner, String connectionURL, String connectionRelPath, IIOConnectionOptions connectionOptions ) throws ModelException;
        IPublishServer findById( IProcessContext context, Integer id ) throws ModelException;
        IPublishServer findByName( IProcessContext context, String name ) throws ModelException;
        IPublishServer[] findAll( IProcessContext context ) throws ModelException;
    }

}
