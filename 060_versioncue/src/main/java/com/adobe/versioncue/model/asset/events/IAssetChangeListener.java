package com.adobe.versioncue.model.asset.events;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;

/**
 * This interface must be implemented to receive IAssetChangeEvent objects.
 */
public interface IAssetChangeListener
{
    /**
     * The assetChanged method is called when an IAssetChangeEvent occurs.
     * 
     * @param context The context in which the asset plugin will execute.
     * @param event   This event object holds information about the event that
     *                occured.
     * @throws BauhausException If the event cannot be processed.
     */
    public void assetChanged( IProcessContext context,
                              IAssetChangeEvent event ) throws BauhausException;

    /**
     * A listener has to indicate which events it processes to the model.
     * 
     * @return
     *      An array of Class objects that correspond to the types of events
     *      the listener can process.
     */
    public Class[] getSupportedEventTypes();
}
