/*
 * Runs the single remove-alternate call over a batch of parameters through the list-call base
 * class, then reduces the per-item results to the distinct alternate collections that still exist.
 * Each entry is either a result object or null, null meaning the asset had no alternate
 * collection. Results are read in order and the last one for a collection decides whether it
 * stays.
 */
package com.adobe.versioncue.controller.collection.internal.calls;

import com.adobe.versioncue.controller.collection.CollectionControllerComponent;
import com.adobe.versioncue.controller.collection.IRemoveAlternateParams;
import com.adobe.versioncue.controller.collection.IRemoveAlternateResult;
import com.adobe.versioncue.controller.core.ControllerListCall;
import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.asset.collections.IAlternateCollection;

import java.util.HashSet;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * bulk implementation.
 * 
 */
public class RemoveAlternateListCall 
	extends ControllerListCall 
{

	// CONSTRUCTORS
	
	/**
	 * construct.
	 */
	public RemoveAlternateListCall() 
	{
		super ( new RemoveAlternateCall(), 
			CollectionControllerComponent.getInstance(),
			IRemoveAlternateResult[].class );
	}
	
	// OVERRIDDEN METHODS

  	/*
  	 * (non-Javadoc)
  	 * @see com.adobe.versioncue.controller.core.ControllerListCall#getWrappedObject(com.adobe.versioncue.controller.core.IControllerParams)
  	 */
	protected Object getWrappedObject ( final IControllerParams param ) 
		throws BauhausException
	{
		return ( ( IRemoveAlternateParams ) param ).getAsset();
	} 
		  
    /*
     * (non-Javadoc)
     * 
     * @see com.adobe.versioncue.controller.core.ControllerListCall#execute(com.adobe.versioncue.core.IProcessContext,
     *      org.eclipse.core.runtime.IProgressMonitor,
     *      com.adobe.versioncue.controller.core.IControllerParams[])
     */
    public Object execute(
        final IProcessContext context,
        final IProgressMonitor monitor,
        final IControllerParams[] parameters)
        throws BauhausException {
        // convertResult casts whatever the base class returns to Object[], so the base result must
        // be an array.
        return convertResult(super.execute(context, monitor, parameters));
    }

    /**
     * collect the distinct collections of the single results, leaving out
     * collections that have been deleted.
     */
    protected IAlternateCollection[] convertResult(final Object result) 
    {
        final Object[] removeAlternateResults = (Object[]) result;
        final Set cols = new HashSet();
        for (int i = 0; i < removeAlternateResults.length; i++) 
        {
            final IRemoveAlternateResult r 
            	= (IRemoveAlternateResult) removeAlternateResults[i];
            // Null entries are skipped, so assets that were not part of an alternate collection
            // add nothing to the output.
            if (r != null) 
            {
            	if ( r.getCollection() != null )
            	{ 
	                // Removing and re-adding an equal element leaves the set as it was; the
	                // HashSet alone already keeps one entry per equal collection.
	                if (cols.contains(r.getCollection())) 
	                    cols.remove(r.getCollection());
	                cols.add(r.getCollection());
            	}	
	            // A deleted flag removes the collection even if earlier items added it, but a
	            // later non-deleted result re-adds it. Example: [A kept, A deleted] gives {} while
	            // [A deleted, A kept] gives {A}.
	            if ( r.isDeleted() ) cols.remove ( r.getCollection() );
            }
        }
        return ( ( IAlternateCollection[] ) 
        	cols.toArray ( new IAlternateCollection[cols.size()] ) );
    }
}
