package com.adobe.versioncue.controller.collection.internal.calls;

import com.adobe.versioncue.controller.collection.IRemoveAlternateParams;
import com.adobe.versioncue.controller.collection.IRemoveAlternateResult;
import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.collections.IAlternateCollection;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * implementation of {@link RemoveAlternateCall}
 */
public class RemoveAlternateCall 
	extends CollectionControllerCall 
{

	// CONSTRUCTORS

	/**
	 * construct call.
	 */
	public RemoveAlternateCall()
	{
		super ( "removeAlternate", "fktname_removeAlternate" //$NON-NLS-1$ //$NON-NLS-2$
			, false );
	}

	// OVERRIDDEN METHODS

	/**
	 * validate parameters.
	 * @param parameter parameters to check
	 * @throws IllegalArgumentException if parameters are not of expected type,
	 * contain null values or empty arrays
	 */
	protected void validateParameter ( final IControllerParams parameter )
		throws IllegalArgumentException
	{
		checkInstanceOf ( parameter, IRemoveAlternateParams.class );
		try 
		{ 
			checkNotNull ( (( IRemoveAlternateParams ) parameter).getAsset(), 
					"asset" ); //$NON-NLS-1$ 
		} 
		catch ( BauhausException e ) {}
	}

	/**
	 * execute: remove an alternate from an alternate collection.
	 * @param context calling context
	 * @param monitor controller progress monitor              
	 * @param item parameters with asset to remove
	 * @return result with the collection and whether it was deleted, or null
	 * if the asset is not part of an alternate collection
	 * @throws BauhausException if call fails
	 */
	protected Object executeItem
		( final IProcessContext context,
		  final IProgressMonitor monitor,
		  final IControllerParams item )
		throws BauhausException
	{
		final IAsset asset = ( ( IRemoveAlternateParams ) item ).getAsset();
		
		monitor.beginTask ( localize ( context, "progress_remove_alternate" ), 1000 );
		
		try
		{
			// The lookup runs before any rights check. An asset in no alternate collection
			// therefore returns without checks.
			final IAlternateCollection collection = findAlterateCollection ( asset );
			final Result result =  new Result ( collection );
			// A null return, rather than a Result, means the asset was in no alternate collection.
			// RemoveAlternateListCall skips such entries.
			if ( collection == null ) return null;
	
            checkProjectFunctionRight(context, asset.getProject());
            // Write access is required on the collection, not on the asset being removed.
            checkAssetAccess (context, collection, 2 );
			final IAlternateCollection ret = 
				com.adobe.versioncue.controller.collection.internal.CollectionController.removeAlternate ( context, collection,
					asset );
			// A null return from removeAlternate is recorded as the collection having been
			// deleted.
			result.setDeleted ( ret == null );
			return result;
		}
		finally
		{
			monitor.done();
		}
	}

	// INNER CLASSES

	/**
	 * parameter implementation of {@link IRemoveAlternateParams}
	 */
	public static class Params implements IRemoveAlternateParams
	{
	
		// FIELDS
		
		/** asset */
		private IAsset asset;
		
		// CONSTRUCTORS
		
		/**
		 * construct
		 * @param asset asset to remove from collection
		 */
		public Params ( final IAsset asset ) 
		{
			// There is no null check here, so getAsset can return null.
			this.asset = asset;
		}
		
		// OVERRIDDEN METHODS
		
		/**
		 * get asset to remove.
		 * @return asset to remove
		 */
		public IAsset getAsset () 
		{ 
			return asset; 
		}
		
	}
	
	/**
	 * Result of operation.
	 */
    public static class Result implements IRemoveAlternateResult 
    {
        
        // FIELDS
        
        /** collection */
        private IAlternateCollection collection;
        
        /** flag to indicate if collection has been deleted */
        private boolean isDeleted; 
        
        /**
         * Constructor 
         * @param collection The collection to where the asset was removed from
         */
        public Result(IAlternateCollection collection)
        {
            // The collection is null when the asset belonged to no alternate collection.
            this.collection = collection;
        }

        // OVERRIDDEN PUBLIC METHODS

        /*
         * (non-Javadoc)
         * 
         * @see com.adobe.versioncue.controller.collection.IRemoveAlternateResult#getCollection()
         */
        public IAlternateCollection getCollection() 
        { 
        	return collection; 
        }

        /*
         * (non-Javadoc)
         * 
         * @see com.adobe.versioncue.controller.collection.IRemoveAlternateResult#isDeleted()
         */
        public boolean isDeleted() 
        { 
        	return isDeleted; 
        }

        /**
         * set is deleted.
         * @param isDeleted <code>true</code> if collection was deleted
         */
		public void setDeleted ( boolean isDeleted ) 
		{ 
			this.isDeleted = isDeleted; 
		}
 
    }
}
