/*
 * Reports that a working copy is being created from an asset version. The class is
 * package-private, so it can be built only within this package, as
 * AssetChangeSource.fireCreateWorkingCopy does.
 */
package com.adobe.versioncue.model.asset.events;

import com.adobe.versioncue.model.asset.IAssetVersion;

/**
 * CreateWorkingCopy event class.<br>
 * 
 */
class CreateWorkingCopyEvent extends AssetChangeEvent 
    implements ICreateWorkingCopyEvent 
{
    /**
     * CreateWorkingCopy event consists of setting the associated source, for
     * example, the IAssetVersion.
     */
    public CreateWorkingCopyEvent(String newComponentName, 
        String newFunctionName, IAssetVersion newSource)
    {
        // The asset version, not an asset, becomes the event source here.
        super(newComponentName, newFunctionName, newSource);
    }

    Class getEventType()
    {
        // Listeners are matched on ICreateWorkingCopyEvent, which is cached after its first
        // lookup.
        return createWorkingCopyEventClass == null
            ? (createWorkingCopyEventClass = classForName("com.adobe.versioncue.model.asset.events.ICreateWorkingCopyEvent"))
            : createWorkingCopyEventClass;
    }

    static Class createWorkingCopyEventClass;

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
