/*
 * Shared base for the link listeners, with two context helpers: resolving an event's asset to its
 * stored counterpart, and reading the unit of work from the process context.
 */
package com.adobe.versioncue.controller.link.internal;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.AssetFactory;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.events.IAssetChangeListener;
import com.adobe.versioncue.persistence.IUnitOfWork;

/**
 * Base class for various classes that listen for Asset change events.
 */
abstract class AssetChangeListener implements IAssetChangeListener
{

    /**
     * Default constructor.
     */
    public AssetChangeListener()
    {
    }

    /**
     * Null stays null and an internal asset is returned as is; any other asset is looked up with
     * AssetFactory.findByExample, and that result, possibly null, is returned.
     */
    IAsset safeGetAsset(
        IProcessContext context,
        IAsset asset)
        throws ModelException
    {
        assert (context != null) : "context != null";

        IAsset realAsset = null;

        if (asset == null)
        {
            // do nothing

        }
        else if (asset.isInternal())
        {
            realAsset = asset;
        }
        else
        {
            realAsset = AssetFactory.findByExample(context, asset);
        }

        return realAsset;
    }

    IUnitOfWork getUnitOfWork(IProcessContext context)
    {
        assert (context != null) : "context != null";

        IUnitOfWork unitOfWork = (IUnitOfWork) context.getAttribute(IUnitOfWork.class);

        // The unit of work must already be stored as a context attribute; the assert checks this
        // only when assertions are enabled.
        assert (unitOfWork != null) : "unitOfWork != null";
        return unitOfWork;
    }
}

// end of AssetChangeListener.java
