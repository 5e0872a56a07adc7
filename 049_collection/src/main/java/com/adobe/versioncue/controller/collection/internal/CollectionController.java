/*
 * Implements the collection controller by turning each request into a new command object: a Params
 * holder is built from the arguments, execute runs it with the process context and progress
 * monitor, and the untyped result is cast to the declared type. Every BauhausException raised
 * inside is converted by handleException into a CollectionException. Overloads taking an explicit
 * collection first check that the asset belongs to it. As an asset change listener, the class
 * finds the changed asset's alternate collection and either touches cache flags on all members or,
 * on deletion, removes the asset, deleting the whole collection when it holds fewer than three.
 */
package com.adobe.versioncue.controller.collection.internal;

import com.adobe.versioncue.controller.collection.CollectionControllerComponent;
import com.adobe.versioncue.controller.collection.CollectionException;
import com.adobe.versioncue.controller.collection.ICollectionController;
import com.adobe.versioncue.controller.collection.IRemoveAlternateParams;
import com.adobe.versioncue.controller.collection.internal.calls.AddCollectionItemCall;
import com.adobe.versioncue.controller.collection.internal.calls.DeleteCollectionCall;
import com.adobe.versioncue.controller.collection.internal.calls.FindCollectionCall;
import com.adobe.versioncue.controller.collection.internal.calls.GetAlternatesCall;
import com.adobe.versioncue.controller.collection.internal.calls.GetPreferredAlternateCall;
import com.adobe.versioncue.controller.collection.internal.calls.MakeAlternateFromVersionCall;
import com.adobe.versioncue.controller.collection.internal.calls.MakeAlternatesCall;
import com.adobe.versioncue.controller.collection.internal.calls.MakeCollectionCall;
import com.adobe.versioncue.controller.collection.internal.calls.RemoveAlternateListCall;
import com.adobe.versioncue.controller.collection.internal.calls.RemoveAlternatesCall;
import com.adobe.versioncue.controller.collection.internal.calls.RemoveCollectionItemCall;
import com.adobe.versioncue.controller.collection.internal.calls.SetPreferredAlternateCall;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.CompositeStatus;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.core.Status;
import com.adobe.versioncue.core.utils.uri.URI;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.asset.collections.CollectionFactory;
import com.adobe.versioncue.model.asset.collections.IAlternateCollection;
import com.adobe.versioncue.model.asset.collections.ICollection;
import com.adobe.versioncue.model.asset.collections.IModifiableCollection;
import com.adobe.versioncue.model.asset.events.IAssetChangeEvent;
import com.adobe.versioncue.model.asset.events.IAssetChangeListener;
import com.adobe.versioncue.model.asset.events.IAssetDeleteEvent;
import com.adobe.versioncue.model.asset.events.IAssetDeleteNonPermanentEvent;
import com.adobe.versioncue.model.asset.events.IAssetMetadataChangeEvent;
import com.adobe.versioncue.model.asset.events.IContentSaveEvent;
import com.adobe.versioncue.model.asset.events.IParentChangeEvent;
import com.adobe.versioncue.model.internal.CacheFlagManager;
import com.adobe.versioncue.persistence.IUnitOfWork;
import com.adobe.versioncue.persistence.PersistenceException;

import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Holds no fields, so each request builds its own call object and parameters.
 */
public class CollectionController implements ICollectionController, IAssetChangeListener
{

	/**
	 * Returns the collection of the given type for the provided key or URI.
	 * 
	 * @param type the collection type to find
	 * @param key optionally contains the collection key
	 * @param uri the collection URI
	 */
	public ICollection findCollection(
		IProcessContext context,
		IProgressMonitor monitor,
		Class type,
		Integer key,
		URI uri)
		throws CollectionException
	{
		// Same shape as every request method below: building and running the call both sit inside
		// the try, so a BauhausException from either step reaches the catch.
		try
		{
			FindCollectionCall call = new FindCollectionCall();
			
			FindCollectionCall.Params params = new FindCollectionCall.Params(type, key, uri);
			// The cast checks the untyped execute result; a ClassCastException is not a
			// BauhausException, so it would propagate unconverted.
			return (ICollection) call.execute(context, monitor, params);
		}
		catch (BauhausException e)
		{
			// handleException only builds the exception; throwing it here ends the method, which
			// would otherwise lack a return value on this path.
			throw handleException(context, e);
		}
	}
	
	public ICollection makeCollection(IProcessContext context, IProgressMonitor monitor,
			String label, IAsset[] assets) throws CollectionException {

		try
		{
			MakeCollectionCall call = new MakeCollectionCall();

			MakeCollectionCall.Params params = new MakeCollectionCall.Params(label, assets);
			return (ICollection) call.execute(context, monitor, params);
		}
		catch (BauhausException e)
		{
			throw handleException(context, e);
		}
	}

	/**
	 * Deletes the collection.
	 */
	public void deleteCollection(IProcessContext context, IProgressMonitor monitor, ICollection collection) throws CollectionException
	{
		try
		{
			DeleteCollectionCall call = new DeleteCollectionCall();
		
			DeleteCollectionCall.Params params = new DeleteCollectionCall.Params(collection);
			// The call's result is discarded; success is signalled only by returning without an
			// exception.
			call.execute(context, monitor, params);
		}
		catch (BauhausException e)
		{
			throw handleException(context, e);
		}
	}

	//------------------------------------------------------
	//		
	//	ADDING AND REMOVING COLLECTION ITEMS 
	//
	/**
	 * Adds an item to the collection.
	 */
	public void addCollectionItem(IProcessContext context, IProgressMonitor monitor, IModifiableCollection collection, IAsset asset) throws CollectionException
	{
		try
		{
			AddCollectionItemCall call = new AddCollectionItemCall();
		
			AddCollectionItemCall.Params params = new AddCollectionItemCall.Params(collection, asset);
			call.execute(context, monitor, params);
		}
		catch (BauhausException e)
		{
			throw handleException(context, e);
		}
	}

	/**
	 * Removes an item from the collection.
	 */
	public void removeCollectionItem(IProcessContext context, IProgressMonitor monitor, IModifiableCollection collection, IAsset asset) throws CollectionException
	{
		try
		{
			RemoveCollectionItemCall call = new RemoveCollectionItemCall();
		
			RemoveCollectionItemCall.Params params = new RemoveCollectionItemCall.Params(collection, asset);
			call.execute(context, monitor, params);
		}
		catch (BauhausException e)
		{
			throw handleException(context, e);
		}
	}

	//------------------------------------------------------
	//		
	//	ALTERNATE METHODS
	//
	public IAlternateCollection makeAlternates(IProcessContext context, IProgressMonitor monitor, IAlternateCollection collection, IAsset[] assets)
		throws CollectionException
	{
		try
		{
			MakeAlternatesCall call = new MakeAlternatesCall();
		
			MakeAlternatesCall.Params params = new MakeAlternatesCall.Params(assets);
			return (IAlternateCollection) call.execute(context, monitor, params);
		}
		catch (BauhausException e)
		{
			throw handleException(context, e);
		}
	}
	public IAlternateCollection makeAlternates(IProcessContext context, IProgressMonitor monitor, IAsset[] assets)
		throws CollectionException
	{
		try
		{
			MakeAlternatesCall call = new MakeAlternatesCall();
		
			MakeAlternatesCall.Params params = new MakeAlternatesCall.Params(assets);
			return (IAlternateCollection) call.execute(context, monitor, params);
		}
		catch (BauhausException e)
		{
			throw handleException(context, e);
		}
	}

	
	public IAlternateCollection makeAlternateFromVersion(IProcessContext context, IProgressMonitor monitor, IAlternateCollection collection, IAssetVersion assetVersion, String newName) 
		throws CollectionException
	{
		try
		{
			// Membership is checked against the version's owning asset, not the version itself; a
			// null collection skips the check, and a failed check throws a CollectionException
			// that handleException passes through unchanged.
			checkAssetPartOfCollection(context, collection, assetVersion.getAsset());

			MakeAlternateFromVersionCall call = new MakeAlternateFromVersionCall();
		
			MakeAlternateFromVersionCall.Params params = new MakeAlternateFromVersionCall.Params(assetVersion, newName);
			return (IAlternateCollection)call.execute(context, monitor, params);
		}
		catch (BauhausException e)
		{
			throw handleException(context, e);
		}
	}

	public IAlternateCollection makeAlternateFromVersion(IProcessContext context, IProgressMonitor monitor, IAssetVersion assetVersion, String newName) 
		throws CollectionException
	{
		try
		{
			// Unlike the overload above, no membership check runs here.
			MakeAlternateFromVersionCall call = new MakeAlternateFromVersionCall();
		
			MakeAlternateFromVersionCall.Params params = new MakeAlternateFromVersionCall.Params(assetVersion, newName);
			return (IAlternateCollection)call.execute(context, monitor, params);
		}
		catch (BauhausException e)
		{
			throw handleException(context, e);
		}
	}

	/**
	 * This method is removing one or more alternates from the collection.
	 */
	public IAlternateCollection removeAlternates(IProcessContext context, IProgressMonitor monitor, IAlternateCollection collection, IAsset[] assets)
		throws CollectionException
	{
		try
		{
			RemoveAlternatesCall call = new RemoveAlternatesCall();
		
			RemoveAlternatesCall.Params params = new RemoveAlternatesCall.Params(collection, assets);
			return (IAlternateCollection) call.execute(context, monitor, params);
		}
		catch (BauhausException e)
		{
			throw handleException(context, e);
		}
	}
	
	public IAlternateCollection[] removeAlternates(IProcessContext context, IProgressMonitor monitor, IRemoveAlternateParams[] parameter) throws CollectionException 
	{
		try
		{
			RemoveAlternateListCall call = new RemoveAlternateListCall();
			
			// The caller's array is passed directly as the call's parameters, without a Params
			// wrapper, and the result is cast to an array of alternate collections.
			return (IAlternateCollection[])call.execute(context, monitor, parameter);
		}
		catch (BauhausException e)
		{
			throw handleException(context, e);
		}
		
	}

	public IAlternateCollection getAlternates(IProcessContext context, IProgressMonitor monitor, IAsset asset)
		throws CollectionException
	{
		// Starts as null and is only returned on the normal path, since every failure leaves
		// through the throw in the catch.
		IAlternateCollection alternateCollection = null;
		try
		{
			GetAlternatesCall call = new GetAlternatesCall();
		
			GetAlternatesCall.Params params = new GetAlternatesCall.Params(asset);
			alternateCollection = (IAlternateCollection) call.execute(context, monitor, params);
		}
		catch (BauhausException e)
		{
			throw handleException(context, e);
		}
		return alternateCollection;
	}
	
	public IAlternateCollection setPreferredAlternate(IProcessContext context, IProgressMonitor monitor, IAlternateCollection collection, IAsset asset)
		throws CollectionException
	{
		try
		{
			// A null collection skips the membership check, so this overload then behaves like the
			// one taking only the asset.
			checkAssetPartOfCollection(context, collection, asset);
			
			SetPreferredAlternateCall call = new SetPreferredAlternateCall();
		
			SetPreferredAlternateCall.Params params = new SetPreferredAlternateCall.Params(asset);
			return (IAlternateCollection) call.execute(context, monitor, params);
		}
		catch (BauhausException e)
		{
			throw handleException(context, e);
		}
	}

	public IAlternateCollection setPreferredAlternate(IProcessContext context, IProgressMonitor monitor, IAsset asset)
		throws CollectionException
	{
		try
		{
			SetPreferredAlternateCall call = new SetPreferredAlternateCall();
		
			SetPreferredAlternateCall.Params params = new SetPreferredAlternateCall.Params(asset);
			return (IAlternateCollection) call.execute(context, monitor, params);
		}
		catch (BauhausException e)
		{
			throw handleException(context, e);
		}
	}

	public IAsset getPreferredAlternate(IProcessContext context, IProgressMonitor monitor, IAsset asset)
		throws CollectionException
	{
		IAsset preferredAsset = null;
		try
		{
			GetPreferredAlternateCall call = new GetPreferredAlternateCall();
		
			GetPreferredAlternateCall.Params params = new GetPreferredAlternateCall.Params(asset);
			preferredAsset = (IAsset) call.execute(context, monitor, params);
		}
		catch (BauhausException e)
		{
			throw handleException(context, e);
		}
		return preferredAsset;
	}

	/**
	 * Throws when col is non-null and its assets do not include asset; List.contains compares with
	 * equals, so a distinct but equal asset object passes.
	 */
	protected void checkAssetPartOfCollection(IProcessContext context, IModifiableCollection col, IAsset asset)
		throws CollectionException, ModelException
	{
		// Null means no collection was supplied, which the request methods use to skip the check.
		if(col == null)
			return;
		
		boolean assetFound = false;
		List colAssets = Arrays.asList(col.assets());
		assetFound = colAssets.contains(asset);
		
		if (!assetFound)
		{
			String assetNotFoundMsg = "The asset '"+asset.getName()+"' is not part of current collection.";
			IStatus exStatus = new Status(CollectionControllerComponent.ID, 4, 1735, assetNotFoundMsg);
			// Thrown as a CollectionException so that handleException returns it unchanged rather
			// than nesting it under a system error.
			throw new CollectionException(exStatus);
		}
		
	}
	
	/**
	 * Being static, it needs no controller instance; it delegates to CollectionFactory, and
	 * assetChanged treats a null result as the asset having no alternate collection.
	 */
	public static IAlternateCollection findAlternateCollection(IAsset asset)
		throws ModelException
	{
		return CollectionFactory.findAlternateCollection(asset);
	}

	/**
	 * Removes one asset from an alternate collection within the caller's unit of work, returning
	 * the collection, or null when the collection was deleted instead.
	 */
	public static IAlternateCollection removeAlternate(IProcessContext context,
				IAlternateCollection collection, IAsset asset)
		throws ModelException, PersistenceException
	{
		// Both objects must be modifiable; these asserts only run when the JVM has assertions
		// enabled.
		assert collection.isModifiable() : "collection.isModifiable()";
		assert asset.isModifiable() : "asset.isModifiable()";
		
		// Example: with members A and B, removing A deletes the collection and returns null; with
		// A, B and C, only A is removed and the collection, now holding B and C, is returned.
		IAsset[] colAssets = collection.assets();
		// with fewer than 3 assets the whole collection is deleted
		if (colAssets.length < 3)
		{
			// Every member is touched, including the asset being removed, not only the ones that
			// would remain.
			for (int i=0; i<colAssets.length; i++)
			{
				// touch the cache flags of every member asset
				CacheFlagManager.getInstance().touch(colAssets[i], 1);
				CacheFlagManager.getInstance().touch(colAssets[i], 5);
			}
			
			// delete this collection and return empty
			IUnitOfWork uow = (IUnitOfWork)context.getAttribute(IUnitOfWork.class);
			// The unit of work must already be stored in the context under IUnitOfWork.class; the
			// collection object is deleted through it rather than emptied member by member.
			uow.deleteObject(collection);
			return null;
		}
		else // just remove this asset from the collection
		{	
			// With three or more members the asset is taken out and the same collection object is
			// returned, so at least two members remain when the asset was one of them.
			collection.remove(asset);
		}
		
		return collection;
	}
	
	/**
	 * Handles the event types listed in getSupportedEventTypes; an event on an asset version is
	 * resolved to the version's owning asset before the alternate collection lookup.
	 */
	public void assetChanged(IProcessContext context, IAssetChangeEvent event) throws BauhausException 
	{
		assert event.getSource().isModifiable() : "event.getSource().isModifiable()";
		
		IAsset asset = event.getSource();
		IAlternateCollection collection = null;
		
		if (asset instanceof IAssetVersion)
		{
			collection = findAlternateCollection(((IAssetVersion)asset).getAsset());
		}
		else
		{
			collection = findAlternateCollection(asset);
		}
		
		// Assets without an alternate collection need no work, so every event for them is ignored.
		if (collection != null)
		{
			// Moving, saving or changing metadata of any member, or of one of its versions,
			// touches the cache flag of every member of the collection.
			if (event instanceof IParentChangeEvent ||
				event instanceof IContentSaveEvent ||
					event instanceof IAssetMetadataChangeEvent)
			{
				// touch the cache flag of all the member assets
				IAsset[] assets = collection.assets();
				for (int i=0; i<assets.length; i++)
				{
					CacheFlagManager.getInstance().touch(assets[i], 5);
				}
			}
			else if (!(asset instanceof IAssetVersion) &&
				(event instanceof IAssetDeleteEvent || event instanceof IAssetDeleteNonPermanentEvent))
			{
				// Deletion of a version is ignored; deletion of an asset removes it from its
				// alternate collection, which removeAlternate may delete entirely, and the
				// returned collection is not used.
				removeAlternate(context, collection, asset);
			}
		}
	}
	
	/**
	 * Lists exactly the five event types assetChanged branches on, so the two must be kept in
	 * step.
	 */
	public Class[] getSupportedEventTypes() {
		return new Class[] {
				IAssetDeleteEvent.class,
				IAssetDeleteNonPermanentEvent.class,
				IParentChangeEvent.class,
				IContentSaveEvent.class,
				IAssetMetadataChangeEvent.class
				 };
	}

	/**
	 * Builds, but does not throw, the CollectionException each request method rethrows; being
	 * package-private, it is reachable only from this package.
	 */
	CollectionException handleException(IProcessContext context, Throwable e)
	{
		assert context != null : "context != null";
		assert e != null : "t != null";
		
		// An existing CollectionException, such as the one from checkAssetPartOfCollection, is
		// returned as is so its specific status is not hidden under a system error.
		if (e instanceof CollectionException)
			return (CollectionException) e;
		else if (e instanceof InvocationTargetException)
		{
			// Reflection wrappers are unwrapped recursively, and the underlying cause is then
			// classified by the same rules.
			return handleException(context, ((InvocationTargetException)e).getCause());
		}
		else if (e instanceof BauhausException)
		{
			// Both remaining branches need the component instance set by its constructor or
			// setInstance, since the localized system_error message comes from it, using the
			// context's client locale.
			String msg = CollectionControllerComponent.getInstance().getLocMessage(context.getClientLocale(), "system_error");
			CompositeStatus cs = new CompositeStatus(CollectionControllerComponent.ID, 99, msg);
			// The original status is nested as a child, so its details survive beneath the generic
			// message.
			cs.add(((BauhausException)e).getStatus());
			return new CollectionException(cs);
		}
		else
		{
			String msg = CollectionControllerComponent.getInstance().getLocMessage(context.getClientLocale(), "system_error");
			// Non-Bauhaus throwables have no status to nest, so the throwable itself is attached
			// to a new status.
			Status status = new Status(CollectionControllerComponent.ID, 4, 99, msg, e);
			return new CollectionException(status);
		}
	}

}
