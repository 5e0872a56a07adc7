package com.adobe.versioncue.controller.collection.internal.calls;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.controller.asset.api.IAssetController;
import com.adobe.versioncue.controller.collection.CollectionControllerComponent;
import com.adobe.versioncue.controller.collection.CollectionException;
import com.adobe.versioncue.controller.collection.internal.CollectionController;
import com.adobe.versioncue.controller.core.AbstractControllerCall;
import com.adobe.versioncue.controller.core.ControllerCore;
import com.adobe.versioncue.core.BauhausRuntimeException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.core.Status;
import com.adobe.versioncue.core.utils.uri.URI;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.AssetFactory;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.asset.collections.CollectionFactory;
import com.adobe.versioncue.model.asset.collections.IAlternateCollection;
import com.adobe.versioncue.model.asset.collections.ICollectionRootContainer;
import com.adobe.versioncue.model.asset.collections.IModifiableCollection;
import com.adobe.versioncue.persistence.IUnitOfWork;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.List;

/**
 * The {@link CollectionControllerCall} is the abstract base class for calls aimed at the {@link CollectionControllerComponent}.
 * It derives from the {@link AbstractControllerCall} and offers helpers shared by the collection calls.
 * @see AbstractControllerCall
 */

public abstract class CollectionControllerCall extends AbstractControllerCall
{
	
	/**
	 * Both fields stay null when the readOnly-only constructor is used.
	 */
	private String functionNameLocId;
	private String functionRight;
	
    /**
     * Create a new controller call for the collection controller component.
     * 
     * @param readOnly Whether this command performs modifications on the underlying
     * resources or not.
     */
    CollectionControllerCall(boolean readOnly)
    {
        // Leaves the function right and its name key unset.
        super(CollectionControllerComponent.getInstance(), readOnly);
    }	    
    
    /**
     * Create a new controller call for the collection controller component.
     *
     * @param functionRightName The name of the function right.
     * @param functionNameLocId The localization id of the function name.
     * @param readonly Whether this command performs modifications on the underlying
     * resources or not.
     */
    CollectionControllerCall(String functionRightName, String functionNameLocId, boolean readonly)
    {
        // These asserts only fire with assertions enabled; otherwise null names are stored as
        // given.
        super(CollectionControllerComponent.getInstance(), readonly);
        assert functionRightName != null : "functionRightName != null"; //$NON-NLS-1$
        assert functionNameLocId != null : "functionNameLocId != null"; //$NON-NLS-1$

		this.functionRight = functionRightName;
		this.functionNameLocId = functionNameLocId;
    }

    /**
	 * @return Returns the functionNameLocId.
	 */
	protected String getFunctionNameLocId() 
	{
		return functionNameLocId;
	}

    /**
     * @return Returns the functionRight.
     */
    protected String getFunctionRight()
    {
        return functionRight;
    }

	/**
	 * @return Returns the asset controller.
	 */
	protected IAssetController getAssetCtl() 
	{
		// A lookup failure surfaces as the unchecked BauhausRuntimeException, so callers need not
		// declare it.
		try
		{
			ControllerCore instance = ControllerCore.getInstance();
			IAssetController assetCtl= (IAssetController)instance.getController(IAssetController.class);
	    	return assetCtl;
		}
		catch (ComponentException ce)
		{
			throw new BauhausRuntimeException(ce);
		}
	}
	
    /**
     * Convenience method to create an error status for this controller call.
     * 
     * @param context The process context.
     * @param code The error code
     * @param message The error message
     * @param arguments Optional substitution values.
     * 
     * @return The error status for this controller call.
     */
    protected IStatus createErrorStatus(IProcessContext context, int code, String message, Object[] arguments)
    {
        // The message is a localization key resolved against the context with the substitution
        // arguments. Every status carries the collection controller's plug-in id and severity 4.
        return new Status("com.adobe.versioncue.controller.collection", 4, code, localize(context, message, arguments)); //$NON-NLS-1$
    }
    
    /**
     * Get the alternate collection shared by the supplied assets.
     *
     * @param context The process context.
     * @param assets The assets to check.
     * @return The common alternate collection or null if none of the assets has one.
     * @throws CollectionException If the assets belong to different alternate collections.
     * @throws ModelException
     */
    protected IAlternateCollection getCurrentAlternateCollection(IProcessContext context, IAsset[] assets)
        throws CollectionException, ModelException
    {
        assert context != null : "context != null"; //$NON-NLS-1$
        assert assets != null : "assets != null"; //$NON-NLS-1$
        
        // Assets without an alternate collection are skipped, so the result is null for an empty
        // array or when none has one. Two different non-null collections raise error 1710.
        IAlternateCollection collection = null;
        for (int i = 0; i < assets.length; i++)
        {
            IAlternateCollection temp = CollectionController.findAlternateCollection(assets[i]);
            if (temp != null)
            {
                if ((collection != null) && !collection.equals(temp))
                {
                    throw new CollectionException(createErrorStatus(context, 1710, "different_collections_error", null)); //$NON-NLS-1$
                }
                collection = temp;
            }
        }
        return collection;
    }

    /**
     * Create a new alternate collection in the supplied project.
     *
     * @param context The process context.
     * @param project The project to create the collection in.
     * @return The new alternate collection.
     * @throws ModelException
     */
    protected IAlternateCollection createAlternateCollection(IProcessContext context, IProject project)
        throws ModelException
    {
        assert context != null : "context != null"; //$NON-NLS-1$
        assert project != null : "project != null"; //$NON-NLS-1$

        // The context must carry an IUser; its name becomes the collection's initial name.
        IUser user = (IUser)context.getAttribute(IUser.class);
        // Alternate collections live under the project's alternates child, which must exist and be
        // an ICollectionRootContainer.
        ICollectionRootContainer collectionRootContainer = (ICollectionRootContainer)project.getChildByName("alternates"); //$NON-NLS-1$
        IAlternateCollection collection = (IAlternateCollection)collectionRootContainer.newCollection(IAlternateCollection.class, user.getName(), user);
        // The initial name is then replaced by the id string, so each alternate collection is
        // named after its id.
        collection.setName(collection.getId().toString());
        return collection;
    }
    
    /**
     * Add the supplied assets to the collection and check for errors.
     * A collection that ends up with fewer than two assets is deleted.
     * 
     * @param context The process context.
     * @param collection The model collection.
     * @param assets The assets to add.
     * @return The collection.
     * @throws CollectionException
     * @throws ModelException
     */
    protected IModifiableCollection addAssetsToCollection(IProcessContext context, IModifiableCollection collection, IAsset[] assets)
        throws CollectionException, ModelException
    {
        assert context != null : "context != null"; //$NON-NLS-1$
        assert collection != null : "collection != null"; //$NON-NLS-1$
        assert assets != null : "assets != null"; //$NON-NLS-1$
        assert assets.length > 0 : "assets.length > 0"; //$NON-NLS-1$

        IProject project = collection.getProject();
        assert project != null : "project != null"; //$NON-NLS-1$

        for (int i = 0; i < assets.length; i++)
        {
            IAsset asset = assets[i];
            assert !(asset instanceof IAssetVersion) : "! asset instanceof IAssetVersion"; //$NON-NLS-1$
            
            // Assets are checked one at a time. Any assets before a mismatching one are already
            // added when error 1705 is thrown.
            if (!project.equals(asset.getProject()))
            {
                throw new CollectionException(createErrorStatus(context, 1705, "different_project_error", null)); //$NON-NLS-1$
            }
            collection.add(asset);
        }

        // The count is taken after all adds. A collection left with fewer than two assets is
        // deleted through the context's unit of work, for example a new one given a single asset.
        // The call then fails with 1731.
        if (collection.assets().length < 2)
        {
            IUnitOfWork uow = (IUnitOfWork)context.getAttribute(IUnitOfWork.class);
            uow.deleteObject(collection);
            throw new CollectionException(createErrorStatus(context, 1731, "collection_not_found_error", null)); //$NON-NLS-1$
        }
        return collection;
    }
    
    /**
     * Find the collection in the provided context.
     * 
     * @param context The process context.
     * @param project The project of the collection.
     * @param name The name of the collection to find.
     * @return The collection if found or null.
     * @throws ModelException
     */
    protected IModifiableCollection findModifiableCollection(IProcessContext context, IProject project, String name)
        throws ModelException
    {
        assert context != null : "context != null"; //$NON-NLS-1$
        assert project != null : "project != null"; //$NON-NLS-1$
        assert name != null : "name != null"; //$NON-NLS-1$
        
        // create URI with correct escaped characters (e.g. '?' and '#')
        StringBuffer buffer = new StringBuffer();
        buffer.append("collections").append(":///").append(project.getName()).append('/').append(name); //$NON-NLS-1$ //$NON-NLS-2$
        URI uri;
        try
        {
            // try UTF8 first
            uri = URI.newInstance(buffer.toString(), "UTF8"); //$NON-NLS-1$
        }
        catch (UnsupportedEncodingException e)
        {
            // then try the platform default character set
            uri = URI.newInstance(buffer.toString());
        }
        
        // The cast assumes anything found at this URI is a modifiable collection; null means
        // nothing was found.
        return (IModifiableCollection)AssetFactory.findByURI(context, uri);
    }
    
    /**
     * Create a new collection with the assets in the collection. 
     *  
     * @param context The current process context.
     * @param name The name of the new collection.
     * @param assets The assets that will be added to the collection.
     * @return The new modifiable collection.
     * @throws CollectionException
     * @throws ModelException
     */
    protected IModifiableCollection createModifiableCollection(IProcessContext context, String name, IAsset[] assets)
        throws CollectionException, ModelException
    {
        assert context != null : "context != null"; //$NON-NLS-1$
        assert name != null : "name != null"; //$NON-NLS-1$
        assert name.length() > 0 : "name.length() > 0"; //$NON-NLS-1$
        assert assets != null : "assets != null"; //$NON-NLS-1$
        // At least two assets are required, matching the two-asset minimum that
        // addAssetsToCollection enforces.
        assert assets.length > 1 : "assets.length > 1"; //$NON-NLS-1$
        
        // The project comes from the first asset; addAssetsToCollection rejects any later asset
        // from another project.
        IProject project = assets[0].getProject();
        
        // Names are unique per project. An existing collection at the same URI raises error 1725
        // with the name and the project name.
        IModifiableCollection collection = findModifiableCollection(context, project, name);
        if (collection != null)
        {
            throw new CollectionException(createErrorStatus(context, 1725, "collection_exists_error", new Object[] { name, project.getName() })); //$NON-NLS-1$
        }
        
        IUser user = (IUser)context.getAttribute(IUser.class);
        ICollectionRootContainer collectionRootContainer = (ICollectionRootContainer)project.getChildByName("collections"); //$NON-NLS-1$

        // New collections go under the project's collections child, not under alternates.
        collection = (IModifiableCollection)collectionRootContainer.newCollection(IModifiableCollection.class, name, user);

        return addAssetsToCollection(context, collection, assets);
    }

    /**
     * Check that the asset belongs to the collection.
     * 
     * @param context The process context.
     * @param col The collection.
     * @param asset The asset to look for.
     * @throws CollectionException If the asset is not part of the collection.
     * @throws ModelException
     */
    protected void checkAssetPartOfCollection(IProcessContext context, IModifiableCollection col, IAsset asset)
        throws CollectionException, ModelException
    {
        // Membership is decided by equals through List.contains; a missing asset raises 1735 with
        // its name.
        List colAssets = Arrays.asList(col.assets());
        if (colAssets.contains(asset) == false)
        {
            throw new CollectionException(createErrorStatus(context, 1735, "asset_not_part_of_collection", new Object[] { asset.getName() })); //$NON-NLS-1$
        }
    }
    
    /**
     * Find the alternate collection.
     * 
     * @param asset
     * @return The alternate.
     * @throws ModelException
     */
    protected IAlternateCollection findAlterateCollection(IAsset asset)
        throws ModelException
    {
        // Delegates to CollectionFactory, whereas getCurrentAlternateCollection looks up through
        // CollectionController.
        return CollectionFactory.findAlternateCollection(asset);
    }
}
