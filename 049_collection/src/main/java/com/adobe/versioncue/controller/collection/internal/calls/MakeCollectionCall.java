package com.adobe.versioncue.controller.collection.internal.calls;

import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.asset.collections.IModifiableCollection;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * implementation of MakeCollection.
 */
public class MakeCollectionCall
	extends CollectionControllerCall
{

	// CONSTRUCTORS

	/**
	 * construct call.
	 */
	public MakeCollectionCall()
	{
		super ( "makeCollection", "fktname_makeCollection" //$NON-NLS-1$ //$NON-NLS-2$
			, false );
	}

	// OVERRIDDEN METHODS

	/**
	 * execute: make collection.
	 * @param context calling context
	 * @param monitor controller progress monitor              
	 * @param item parameters with assets and collection name
	 * @return new asset collection that contains assets given
	 * @throws BauhausException if call fails
	 */
	protected Object executeItem
		( final IProcessContext context,
	  	  final IProgressMonitor monitor,
	  	  final IControllerParams item )
	  	throws BauhausException
	{
		final IAsset [] assets
			=( ( Params ) item ).getAssets();
		// The assets are checked for at least two entries both in the constructor and in
		// validateParameter, so index 0 exists.
		final IProject project = assets[0].getProject();
		final String name = ( ( Params ) item ).getName();
		IModifiableCollection col = null;
		monitor.beginTask ( localize ( context, "progress_make_collection", name ), 1000 );
		try
		{     
			// check rights:
			checkProjectFunctionRight ( context, project );
			// Write access is checked on the project itself, not on each asset as makeAlternates
			// does.
			checkAssetAccess ( context, project, 2 );
			// create collection
			col = createModifiableCollection ( context, name, assets );										
		}
		finally
		{
			monitor.done();
		}
		// return new collection
		return col;
	}

	/**
	 * validate parameters.
	 * @param parameter parameters to check
	 * @throws IllegalArgumentException if parameters are not of expected type,
	 * contain null values or empty arrays
	 */
	protected void validateParameter 
		( final IControllerParams parameter ) 
		throws IllegalArgumentException 
	{
		checkInstanceOf ( parameter, Params.class );
		checkMinLength ( (( Params ) parameter).getAssets(), 2, "assets" ); //$NON-NLS-1$
		// Only null is checked here. The constructor already rejects an empty name.
		checkNotNull ( (( Params ) parameter).getName(), "collection name" ); //$NON-NLS-1$
	}

	// INNER CLASSES

	/**
	 * params for makeCollection.
	 */
	public static class Params
		implements IControllerParams
	{
		// FIELDS

		/** list of assets */
		private IAsset [] assets;

		/** name of asset collection */
		private String name;

		// CONSTRUCTORS

		/**
		 * construct parameters.
		 * @param name name of asset collection
		 * @param assets assets to bundle into a collection
		 */
		public Params ( final String name, final IAsset [] assets )
		{
			// These checks run at construction, so a Params holds a name of at least one character
			// and at least two assets.
			checkMinLength ( name, 1, "name" ); //$NON-NLS-1$
			checkMinLength ( assets, 2, "assets" ); //$NON-NLS-1$
			this.assets = assets;
			this.name = name;
		}

		/**
		 * get assets.
		 * @return assets
		 */
		public IAsset [] getAssets ()
		{
			return assets;
		}

		/**
		 * get collection name.
		 * @return name of collection
		 */
		public String getName()
		{
			return name;
		}
	}
}
