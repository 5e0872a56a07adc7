package com.adobe.versioncue.controller.collection;

import com.adobe.versioncue.controller.core.IController;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.utils.uri.URI;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.asset.collections.IAlternateCollection;
import com.adobe.versioncue.model.asset.collections.ICollection;
import com.adobe.versioncue.model.asset.collections.IModifiableCollection;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Every operation takes the caller's process context and a progress monitor, and declares its
 * failures as CollectionException.
 */
public interface ICollectionController extends IController
{
	/**
	 * Returns the collection of the given type for the provided key or URI.
	 * 
	 * @param type the collection type to find
	 * @param key optionally contains the collection key
	 * @param uri the collection URI
	 */
	ICollection findCollection(IProcessContext context, IProgressMonitor monitor, Class type, Integer key, URI uri) throws CollectionException;

	/**
	 * Build a collection with the items specified.
	 */
	ICollection makeCollection(IProcessContext context, IProgressMonitor monitor, String label, IAsset[] assets) throws CollectionException;

	/**
	 * Deletes the collection.
	 */
	void deleteCollection(IProcessContext context, IProgressMonitor monitor, ICollection collection) throws CollectionException;

	//------------------------------------------------------
	//		
	//	ADDING AND REMOVING COLLECTION ITEMS 
	//
	/**
	 * Adds an item to the collection.
	 */
	void addCollectionItem(IProcessContext context, IProgressMonitor monitor, IModifiableCollection collection, IAsset asset) throws CollectionException;

	/**
	 * Removes an item from the collection.
	 */
	void removeCollectionItem(IProcessContext context, IProgressMonitor monitor, IModifiableCollection collection, IAsset asset) throws CollectionException;

	//------------------------------------------------------
	//		
	//	ALTERNATE METHODS
	//
	/**
	 * Make a collection of alternate assets and add it to it. All the assets will be in the alternate collection.
	 */
	IAlternateCollection makeAlternates(IProcessContext context, IProgressMonitor monitor, IAlternateCollection collection, IAsset[] assets) throws CollectionException;

	/**
	 * Make a collection of alternate assets and add it to it. All the assets will be in the alternate collection.
	 */
	IAlternateCollection makeAlternates(IProcessContext context, IProgressMonitor monitor, IAsset[] assets) throws CollectionException;
	
	/**
	 * Creates an alternate from the given version. When a collection is given, the version's asset
	 * must already be a member of it, or a CollectionException is raised. A null collection skips
	 * this check.
	 */
	IAlternateCollection makeAlternateFromVersion(IProcessContext context, IProgressMonitor monitor, IAlternateCollection collection, IAssetVersion assetVersion, String newName) throws CollectionException;

	/**
	 * Same as the overload above, but without any membership check.
	 */
	IAlternateCollection makeAlternateFromVersion(IProcessContext context, IProgressMonitor monitor, IAssetVersion assetVersion, String newName) throws CollectionException;

	/**
	 * This method is removing one or more alternates from the collection.
	 */
	IAlternateCollection removeAlternates(IProcessContext context, IProgressMonitor monitor, IAlternateCollection collection, IAsset[] assets) throws CollectionException;
	
	/**
	 * Batch form, with one parameter entry per asset to remove. It returns the collections
	 * produced by the removals.
	 */
	IAlternateCollection[] removeAlternates(IProcessContext context, IProgressMonitor monitor, IRemoveAlternateParams[] parameter) throws CollectionException;

	/**
	 * Looks up the alternate collection that holds the asset.
	 */
	IAlternateCollection getAlternates(IProcessContext context, IProgressMonitor monitor, IAsset asset) throws CollectionException;

	/**
	 * Sets the preferred alternate for the asset passed in. This assumes there is an
	 * alternate collection on the asset. If a collection is given, the asset must be
	 * a member of it.
	 * 
	 * @param collection the alternate collection the asset must belong to; if null, membership is not checked
	 * @param asset the asset being set to the preferred
	 * @return IAlternateCollection the alternate collection
	 * @throws CollectionException
	 */
	IAlternateCollection setPreferredAlternate(IProcessContext context, IProgressMonitor monitor, IAlternateCollection collection, IAsset asset) throws CollectionException;

	/**
	 * Sets the preferred alternate for the asset passed in. This assumes there is an
	 * alternate collection on the asset.
	 * 
	 * @param asset the asset being set to the preferred
	 * @return IAlternateCollection the alternate collection
	 * @throws CollectionException
	 */
	IAlternateCollection setPreferredAlternate(IProcessContext context, IProgressMonitor monitor, IAsset asset) throws CollectionException;

	/**
	 * Returns the preferred member of the asset's alternate collection.
	 */
	IAsset getPreferredAlternate(IProcessContext context, IProgressMonitor monitor, IAsset asset) throws CollectionException;

}
