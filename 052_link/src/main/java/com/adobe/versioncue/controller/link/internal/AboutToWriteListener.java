/*
 * Turns a phantom file item into a real file or a real container just before it is written.
 * assetChanged casts the event and delegates to handleAboutToWrite, which resolves the event
 * source with safeGetAsset and acts only when the result is a phantom. The event's target type
 * picks the conversion: IFile goes through FileAssetFactory.convertPhantomToFile, and
 * IFileContainer goes through convertPhantomToFileContainer. The user attribute of the process
 * context is read first and put back both before and after the conversion.
 */
package com.adobe.versioncue.controller.link.internal;

import com.adobe.versioncue.accesscontrol.AccessControlException;
import com.adobe.versioncue.controller.link.LinkException;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.FileAssetFactory;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetContainer;
import com.adobe.versioncue.model.asset.IFile;
import com.adobe.versioncue.model.asset.IFileContainer;
import com.adobe.versioncue.model.asset.IFileItem;
import com.adobe.versioncue.model.asset.events.IAboutToWriteEvent;
import com.adobe.versioncue.model.asset.events.IAssetChangeEvent;

/**
 * Class to listen for "about to write" events, and convert the phantom file
 * item about to be written into a real file or container.
 */
public final class AboutToWriteListener extends AssetChangeListener
{
    public AboutToWriteListener()
    {
    }

    public void assetChanged(
        IProcessContext context,
        IAssetChangeEvent changeEvent)
        throws BauhausException
    {
        handleAboutToWrite(context, (IAboutToWriteEvent) changeEvent);
    }

    public Class[] getSupportedEventTypes()
    {

        return new Class[] {
            IAboutToWriteEvent.class};
    }

    private void handleAboutToWrite(
        IProcessContext context,
        IAboutToWriteEvent event)
        throws BauhausException
    {
        assert context != null : "context != null";
        assert event != null : "event != null";

        IAsset actualFile = safeGetAsset(context, event.getSource());

        // A null lookup result, or an asset that is already real, leaves the event without effect.
        if ((actualFile != null) && actualFile.isPhantom())
        {
            // Convert the phantom asset into a real one...

            assert actualFile instanceof IFileItem : "asset instanceof IFileItem";

            // Save the user across the conversion.

            IUser user = (IUser) context.getAttribute(IUser.class);

            // The finally block stores the same user again even when the conversion throws, so
            // later steps that use this context still find it.
            try
            {
                context.addAttribute(IUser.class, user);

                // Target types are compared by identity, so a subtype of IFile or IFileContainer
                // matches neither branch and reaches the assert.
                if (event.getTargetType() == IFile.class)
                {
                    convertToFile(context, (IFileItem) actualFile);
                }
                else if (event.getTargetType() == IFileContainer.class)
                {
                    convertToContainer(context, (IFileContainer) actualFile);
                }
                else
                {
                    assert false : "asset instanceof (IFile | IFileContainer)";
                }
            }
            finally
            {
                context.addAttribute(IUser.class, user);
            }
        }
    }

    /**
     * Returns the factory's converted file; handleAboutToWrite does not use the result, so only
     * the factory's own effects on the model matter here.
     */
    private IFile convertToFile(
        IProcessContext context,
        IFileItem fileItem)
        throws ModelException,
            LinkException,
            AccessControlException
    {
        assert context != null : "context != null";
        assert fileItem != null : "fileItem != null";
        assert fileItem.isPhantom() : "fileItem.isPhantom()";

        return FileAssetFactory.convertPhantomToFile(context, fileItem);
    }

    /**
     * Container counterpart of convertToFile; the caller passes the phantom already cast to
     * IFileContainer.
     */
    private IAssetContainer convertToContainer(
        IProcessContext context,
        IFileContainer container)
        throws ModelException
    {
        assert context != null : "context != null";
        assert container != null : "container != null";
        assert container.isPhantom() : "container.isPhantom()";

        return FileAssetFactory.convertPhantomToFileContainer(context, container);
    }
}

// end of AboutToWriteListener.java
