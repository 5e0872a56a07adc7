/*
 * Static facade for creating and finding publish state items, which pair a
 * project-to-publish-server association with an asset version. Each method forwards its arguments
 * unchanged to the IFactory implementation fetched from the model's factory manager on every call.
 */
package com.adobe.versioncue.model.publish;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.Model;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IAssetVersion;

public final class PublishStateItemFactory
{
	private PublishStateItemFactory() {}
	
	
	/**
	 * Creates the state item that links the given association to the given asset version.
	 */
	public static IPublishStateItem create( IProcessContext context, IProjectToPublishServer projectToPublishServer, IAssetVersion assetVersion ) throws ModelException
    {
        return PublishStateItemFactory.getInstance().create(context,projectToPublishServer,assetVersion);
    }
	
	public static IPublishStateItem findById( IProcessContext context, Integer id ) throws ModelException
    {
        return PublishStateItemFactory.getInstance().findById(context,id);
    }
    
    /**
     * Finds an item matching the given example; the matching rules belong to the implementation.
     */
    public static IPublishStateItem findByExample( IProcessContext context, IPublishStateItem publishItem ) throws ModelException
    {
       return PublishStateItemFactory.getInstance().findByExample(context,publishItem);
    }
    
    /**
     * Nothing is cached: the factory manager is asked each time, so it must be set up before use.
     */
    private static IFactory getInstance()
    {
        return Model.getFactoryManager().getPublishStateItemFactory();
    }
    
    public interface IFactory
    {
        IPublishStateItem create( IProcessContext context, IProjectToPublishServer projectToPublishServer, IAssetVersion assetVersion ) throws ModelException;
        IPublishStateItem findById( IProcessContext context, Integer id ) throws ModelException;
        IPublishStateItem findByExample( IProcessContext context, IPublishStateItem publishItem ) throws ModelException;
    }

}
