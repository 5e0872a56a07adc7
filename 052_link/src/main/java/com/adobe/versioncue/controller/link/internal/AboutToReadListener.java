/*
 * Refreshes the links of the asset that owns a version when that version is about to be read.
 * assetChanged casts the event and hands it to handleAboutToRead, which resolves the event source
 * through the inherited safeGetAsset. Only when the result is an asset version does it ask the
 * shared link controller to update the links of that version's asset.
 */
package com.adobe.versioncue.controller.link.internal;

import com.adobe.versioncue.controller.link.LinkComponent;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.asset.events.IAboutToReadEvent;
import com.adobe.versioncue.model.asset.events.IAssetChangeEvent;

/**
 * Class to listen for "about to read" events, and update the links of the
 * asset whose version is about to be read.
 */
public final class AboutToReadListener extends AssetChangeListener
{
    private final LinkController linkController;

    public AboutToReadListener()
    {
        // The controller is fetched once, when the listener is built, and reused for each event
        // this instance handles.
        linkController = LinkComponent.getLinkController();
    }

    public void assetChanged(
        IProcessContext context,
        IAssetChangeEvent event)
        throws BauhausException
    {
        handleAboutToRead(context, (IAboutToReadEvent) event);
    }

    public Class[] getSupportedEventTypes()
    {

        return new Class[] {
            IAboutToReadEvent.class};
    }

    private void handleAboutToRead(
        IProcessContext context,
        IAboutToReadEvent event)
        throws BauhausException
    {
        assert context != null : "context != null";
        assert event != null : "event != null";

        IAsset actualFile = safeGetAsset(context, event.getSource());

        // A null lookup result and any asset that is not a version fall through without an update,
        // since instanceof is false for null.
        if (actualFile instanceof IAssetVersion)
        {

            IAssetVersion fileVersion = (IAssetVersion) actualFile;
            IAsset adopter = fileVersion.getAsset();

            linkController.updateLink(context, adopter, null, 0);
        }
    }
}

// end of AboutToReadListener.java
