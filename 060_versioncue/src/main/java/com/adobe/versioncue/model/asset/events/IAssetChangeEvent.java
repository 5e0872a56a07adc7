package com.adobe.versioncue.model.asset.events;

import com.adobe.versioncue.model.asset.IAsset;

/**
 * EventTransaction casts the events it delivers to AssetChangeEvent, so implementations it fires
 * must extend that class.
 */
public interface IAssetChangeEvent
{
    /**
     * The getSource method retrieves the IAsset that is the source of this
     * event.
     * 
     * @return The IAsset who fired this event.
     */
    public IAsset getSource();
    
    /**
     * The getComponentName method retrieves the name of the versioncue component
     * that caused the event.
     * 
     * @return A java string containing the name of the component that caused
     * the event.
     */
    public String getComponentName();
    
    /**
     * The getFunctionName method retrieves the name of the versioncue function
     * that caused the event.
     * 
     * @return A java string containing the name of the function that caused
     * the event.
     */
    public String getFunctionName();
}
