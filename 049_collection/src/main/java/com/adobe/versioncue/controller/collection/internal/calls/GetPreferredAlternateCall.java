package com.adobe.versioncue.controller.collection.internal.calls;

import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.asset.collections.IAlternateCollection;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * implementation of GetPreferredAlternate.
 */
public class GetPreferredAlternateCall
	extends CollectionControllerCall
{

	// CONSTRUCTORS

	/**
	 * construct call.
	 */
	public GetPreferredAlternateCall()
	{
		// The third argument is true here, while the calls in this package that create or change
		// collections pass false.
		super ( "getPreferredAlternate", "fktname_getPreferredAlternate", true );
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
		checkNotNull ( (( Params ) parameter).getAsset(), "asset" );
	}

	/**
	 * execute: get preferred alternate for an asset.
	 * @param context calling context
	 * @param monitor controller progress monitor              
	 * @param item parameters with asset
	 * @return default asset of the asset's alternate collection, or the asset
	 * itself if it is not part of an alternate collection
	 * @throws BauhausException if call fails
	 */
	protected Object executeItem
		( final IProcessContext context,
	  	  final IProgressMonitor monitor,
	  	  final IControllerParams item )
	  	throws BauhausException
	{
		final IAsset asset 
			= ( (Params) item ).getAsset(); 		 
		final IProject project = asset.getProject();
		// The task totals 1000 units, but nothing calls worked(), so progress goes straight to
		// done() in the finally block.
		monitor.beginTask ( localize ( context, "progress_get_preferred_alternate",
			asset.getName() ), 1000 );
		try
		{     
			// check rights:
			checkProjectFunctionRight ( context, project );
	        // find alternate collection
			final IAlternateCollection col 
				= com.adobe.versioncue.controller.collection.internal.CollectionController
					.findAlternateCollection ( asset );
			// An asset in no alternate collection is its own preferred alternate. Only the project
			// function right has been checked on this path.
			if ( col == null ) return asset;
			final IAsset defAsset = col.getDefaultAsset();

			// check whether user is allowed to read from default asset
			checkAssetAccess ( context, defAsset, 4 );
			
			return defAsset; 
		}
		finally
		{
			// This runs on every exit, including the early return and exceptions from the rights
			// checks.
			monitor.done();
		}
	}

	// INNER CLASSES

	/**
	* params for GetPreferredAlternate.
	*/
	public static class Params
		implements IControllerParams
	{
		// FIELDS

		/** asset */
		private IAsset asset;

		// CONSTRUCTORS

		/**
		* construct parameters.
		* @param asset asset whose preferred alternate should be found
		* @throws IllegalArgumentException if argument missing
		*/
		public Params ( final IAsset asset )
		{
			// The asset is rejected when null here, so getAsset never returns null.
			checkNotNull ( asset, "asset" ); //$NON-NLS-1$
			this.asset = asset;
		}

		/**
		* get asset whose preferred alternate should be found.
		* @return asset whose preferred alternate should be found
		*/
		public IAsset getAsset()
		{
			return asset;
		}
	}
}
