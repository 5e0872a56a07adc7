package com.adobe.versioncue.model.asset.events;

import com.adobe.versioncue.model.asset.IAsset;

import java.util.Collections;
import java.util.Map;

/**
 * ContentSave event class.<br>
 * 
 */
class ContentSaveEvent extends AssetChangeEvent 
    implements IContentSaveEvent 
{
    /**
     * Defaults to the immutable empty map, so getTransformationMap is not null unless null is set.
     * Adding entries needs a new map passed to setTransformationMap.
     */
    private Map transformationMap = Collections.EMPTY_MAP;

    /**
     * ContentSaved event consists of setting the associated source, for
     * example, the IAsset.
     * @param newComponentName The component that originated this event. 
     * @param newFunctionName The MicroScope function.
     * @param newSource The asset whose content is saved.
     */
    public ContentSaveEvent(String newComponentName, 
        String newFunctionName, IAsset newSource)
    {
        super(newComponentName, newFunctionName, newSource);
    }

    public void setTransformationMap(Map newTransformationMap)
    {
        // Stores the reference itself, so later changes to the caller's map are visible through
        // this event.
        transformationMap = newTransformationMap;
    }
    
    public Map getTransformationMap()
    {
        return transformationMap;
    }
    
    /**
     * Returns the IContentSaveEvent interface as the listener lookup key.
     */
    Class getEventType()
    {
        return contentSaveEventClass == null
            ? (contentSaveEventClass = classForName("com.adobe.versioncue.model.asset.events.IContentSaveEvent"))
            : contentSaveEventClass;
    }

    static Class contentSaveEventClass;

    static Class classForName(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch (ClassNotFoundException e)
        {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
