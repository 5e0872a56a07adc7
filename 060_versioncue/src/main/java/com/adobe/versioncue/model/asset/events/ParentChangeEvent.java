/*
 * Concrete event for an asset moving between containers; because it does not implement
 * ISynchronousEvent, EventTransaction.fireEvent holds it until the outermost transaction commits.
 */
package com.adobe.versioncue.model.asset.events;

import com.adobe.versioncue.model.IPredicate;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetContainer;

class ParentChangeEvent extends com.adobe.versioncue.model.asset.events.AssetChangeEvent
                        implements IParentChangeEvent
{
    private final IAssetContainer oldParent;
    private final IAssetContainer newParent;
    
    /**
     * Stored as given and handed back unchanged by getPredicate; nothing in this class inspects
     * it.
     */
    private final IPredicate predicate;
    
    /**
     * Constructor for ParentChangeEvent
     */
    public ParentChangeEvent( String newComponentName,
                              String newFunctionName,
                              IAsset newSource,
                              IAssetContainer newOldParent,
                              IAssetContainer newNewParent,
                              IPredicate thePredicate )
    {
        super( newComponentName, newFunctionName, newSource );
        
        oldParent = newOldParent;
        newParent = newNewParent;
        
        // All three fields are final, so a queued event keeps the same parent and predicate
        // references between firing and delivery.
        predicate = thePredicate;
    }
    
    /**
     * @see com.adobe.versioncue.model.asset.events.IParentChangeEvent#getOldParent()
     */
    public final IAssetContainer getOldParent()
    {
        return oldParent;
    }
    
    /**
     * @see com.adobe.versioncue.model.asset.events.IParentChangeEvent#getNewParent()
     */
    public final IAssetContainer getNewParent()
    {
        return newParent;
    }
    
    /**
     * @see com.adobe.versioncue.model.asset.events.IParentChangeEvent#getPredicate()
     */
    public IPredicate getPredicate()
    {
        return predicate;
    }
    
    /**
     * @see com.adobe.versioncue.model.asset.events.AssetChangeEvent.getEventType
     * @return IParentChangeEvent.class
     */
    Class getEventType()
    {
        // EventTransaction passes this value to AssetChangeSource.getAssetChangeListeners to pick
        // recipients, so listeners are chosen by this interface type rather than by this concrete
        // class.
        return IParentChangeEvent.class;
    }
}
