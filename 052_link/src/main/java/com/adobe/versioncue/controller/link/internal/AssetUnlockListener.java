/*
 * Reacts to asset unlock events: assetChanged casts the event and passes it to
 * handleAssetUnlocked. That method resolves the event source to an asset and, when the asset is a
 * phantom, asks the shared link controller to collapse its phantom hierarchy.
 */
package com.adobe.versioncue.controller.link.internal;

import com.adobe.versioncue.controller.link.LinkComponent;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.events.IAssetChangeEvent;
import com.adobe.versioncue.model.asset.events.IAssetUnlockEvent;

public final class AssetUnlockListener extends AssetChangeListener
{
	private final LinkController linkController;
	
	public AssetUnlockListener()
	{
		// The controller is fetched once at construction, so LinkComponent must already supply it
		// when this listener is created.
		linkController = LinkComponent.getLinkController();
	}
	
	/**
	 * @throws BauhausException
	 *   <dl>
	 *     <dt>com.adobe.versioncue.core.BauhausException
	 *     <dd>If some other underlying exception needs to be thrown.
	 *   </dl>
	 */
	public void assetChanged(final IProcessContext context, final IAssetChangeEvent event)
	throws BauhausException
	{
		assert context != null : "context != null";
		assert event != null : "event != null";
		
		// The cast depends on getSupportedEventTypes listing only IAssetUnlockEvent; any other
		// event type arriving here fails with ClassCastException.
		handleAssetUnlocked(context, (IAssetUnlockEvent)event);
	}

	public Class[] getSupportedEventTypes()
	{
		return new Class[] { IAssetUnlockEvent.class };
	}
	
	void handleAssetUnlocked(
		final IProcessContext context,
		final IAssetUnlockEvent event)
	throws BauhausException
	{
		assert context != null : "context != null";
		assert event != null : "event != null";
		
		IAsset source = safeGetAsset(context, event.getSource());
		// Non-phantom assets need no work; only a phantom source triggers the collapse.
		if(source.isPhantom())
			linkController.collapsePhantomHierarchy(context, source);
	}
}
