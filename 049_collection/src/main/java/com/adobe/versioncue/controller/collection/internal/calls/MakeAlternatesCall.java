package com.adobe.versioncue.controller.collection.internal.calls;

import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.asset.collections.IAlternateCollection;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * implementation of MakeAlternates.
 */
public class MakeAlternatesCall
	extends CollectionControllerCall
{

	// CONSTRUCTORS

	/**
	 * construct call.
	 */
	public MakeAlternatesCall()
	{
		super ( "makeAlternates", "fktname_makeAlternates" //$NON-NLS-1$ //$NON-NLS-2$
			, false );
	}

	// OVERRIDDEN METHODS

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
		// At least two assets are required, so assets[0] below always exists.
		checkMinLength ( (( Params ) parameter ).getAssets(), 2, "assets" ); //$NON-NLS-1$
	}

	/**
	 * execute: make alternates.
	 * @param context calling context
	 * @param monitor controller progress monitor              
	 * @param item parameters with assets
	 * @return alternate collection that contains assets given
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
		// The function right is checked only on the first asset's project.
		final IProject project = assets[0].getProject();
		IAlternateCollection col = null;
		monitor.beginTask ( localize ( context, "progress_make_alternates" ), 1000 );
		try
		{     
			// check rights:
			checkProjectFunctionRight ( context, project );
			// check write rights to assets:
			for ( int i = 0; i < assets.length; i++ )
			{
				IAsset asset = assets[i];
				// Write access is checked on every asset before any collection is looked up or
				// created. One denied asset stops the whole call with nothing changed.
				checkAssetAccess ( context, asset, 2 );			
			}
			// find existing alternate collection
			col = getCurrentAlternateCollection ( context, assets );
			// create collection if not existing
			if ( col == null )
				col = createAlternateCollection ( context, 
					assets[0].getProject() );
			// add assets to collection
			col = ( IAlternateCollection ) 
				addAssetsToCollection ( context, col, assets );										
		}
		finally
		{
			monitor.done();
		}
		// return alternate collection
		return col;
	}

	// INNER CLASSES

	/**
	 * params for makeAlternates.
	 */
	public static class Params
		implements IControllerParams
	{
		// FIELDS

		/** list of assets */
		private IAsset [] assets;

		// CONSTRUCTORS

		/**
		 * construct parameters.
		 * @param assets assets to bundle into an alternate collection
		 */
		public Params ( final IAsset [] assets )
		{
			// The array reference is stored as given. Its length is checked in validateParameter.
			this.assets = assets;
		}

		/**
		 * get assets.
		 * @return assets
		 */
		public IAsset [] getAssets ()
		{
			return assets;
		}

	}
}
