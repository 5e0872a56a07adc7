package com.adobe.versioncue.model.asset.collections;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.Model;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IAsset;

/**
 * Static facade over the collection IFactory registered with the model's factory manager. Unlike
 * WebSiteFactory, names are passed on unchanged.
 */
public final class CollectionFactory {
    private CollectionFactory() {
        // prevent instantiation
    }

    /**
     * Forwards directly to the registered factory; the name is not normalized.
     */
    public static ICollectionRootContainer createRootContainer(IProcessContext context, String name, IUser owner) throws ModelException {
        return getInstance().createRootContainer(context, name, owner);
    }
    
    /**
     * Create a new modifiable collection.
     * 
     * @param context process context
     * @param name name of the new collection
     * @param owner owner of the new collection
     * @return a new modifiable collection
     * @throws ModelException
     */
    public static IModifiableCollection createModifiableCollection(IProcessContext context, String name, IUser owner) throws ModelException {
        return getInstance().createModifiableCollection(context, name, owner);
    }
    
    /**
     * Create a new alternate collection.
     * 
     * @param context process context
     * @param name name of the new collection
     * @param owner owner of the new collection
     * @return a new alternate collection
     * @throws ModelException
     */
    public static IAlternateCollection createAlternateCollection(IProcessContext context, String name, IUser owner) throws ModelException {
        return getInstance().createAlternateCollection(context, name, owner);
    }
    
    /**
     * Unlike the other methods, this takes no process context, only the asset.
     */
    public static IAlternateCollection findAlternateCollection(IAsset asset) throws ModelException {
        return getInstance().findAlternateCollection(asset);
    }

    /**
     * Looked up on every call; nothing is cached in this class.
     */
    private static IFactory getInstance() {
        return Model.getFactoryManager().getCollectionFactory();
    }

    public interface IFactory {
        ICollectionRootContainer createRootContainer(IProcessContext context, String name, IUser owner) throws ModelException;
        IModifiableCollection createModifiableCollection(IProcessContext context, String name, IUser owner) throws ModelException;
        IAlternateCollection createAlternateCollection(IProcessContext context, String name, IUser owner) throws ModelException;
        IAlternateCollection findAlternateCollection(IAsset asset) throws ModelException;
    }
}
