/*
 * Refreshes link data when asset content is saved. For a saved asset version that is not a working
 * copy, handleContentSave first calls updateLink on the version just below the new head. Then,
 * unless the saved version is deleted, it parses the version's outgoing links and attaches the
 * resulting snapshot to it. For a duplicateContent save, parsing uses an AssetTransformer that
 * swaps objects through the event's transformation map.
 */
package com.adobe.versioncue.controller.link.internal;

import com.adobe.versioncue.controller.link.LinkComponent;
import com.adobe.versioncue.controller.link.internal.transformers.ITransformer;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.asset.IVersionedAsset;
import com.adobe.versioncue.model.asset.events.IAssetChangeEvent;
import com.adobe.versioncue.model.asset.events.IContentSaveEvent;

import java.util.Map;

public final class ContentSaveListener extends AssetChangeListener
{
	private final LinkController linkController;
	
	public ContentSaveListener()
	{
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
		
		// The cast depends on getSupportedEventTypes listing only IContentSaveEvent; any other
		// event type would fail with ClassCastException.
		handleContentSave(context, (IContentSaveEvent)event);		
	}

	public Class[] getSupportedEventTypes()
	{
		return new Class[] { IContentSaveEvent.class };
	}
	
	private void handleContentSave(
		final IProcessContext context,
		final IContentSaveEvent event)
	throws BauhausException
	{
		assert context != null : "context != null";
		assert event != null : "event != null";
		
		IAsset targetAsset = safeGetAsset(context, event.getSource());
		// Events whose source is not an asset version, or is a working copy, are ignored.
		if(targetAsset instanceof IAssetVersion)
		{
			IAssetVersion targetVersion = (IAssetVersion)targetAsset;
			if(!targetVersion.isWorkingCopy())
			{
				IVersionedAsset asset = targetVersion.getAsset();
				// Number of the previous head. With head version 5 this is 4 and that version gets
				// updated; with head version 1 it is 0 and the update is skipped.
				int headVersion = asset.getHead().getVersion().intValue() - 1;
				if (headVersion > 0 && asset.hasVersion(headVersion))
				{
					IAssetVersion previousHeadVersion = asset.getVersion(headVersion);
					linkController.updateLink(context, previousHeadVersion, null, 0);
				}
				if(linkController.isAsync(context))
				{
					throw new UnsupportedOperationException();
				}
				else
				{
					if (!targetVersion.isDeleted())
					{
						ITransformer transformer = null;
						String functionName = event.getFunctionName();
						// Only a duplicateContent save gets a transformer; any other function name
						// parses with a null transformer.
						if(functionName.equals("duplicateContent"))
							transformer = new AssetTransformer(event.getTransformationMap());
						
						OutgoingLinksSnapshot outgoingLinksSnapshot = linkController.parse(context,
								targetVersion, false, transformer);
						// Must follow parse, because the snapshot that parse returns is what gets
						// stored on the saved version.
						linkController.attachOutgoingLinksToVersion(context,
								targetVersion, outgoingLinksSnapshot);
						
					}					
				}
			}
		}
	}
	
	/**
	 * Maps each object through the transformation map, falling back to the object itself. For
	 * example, with map {a→b}, transform(a) returns b and transform(c) returns c; a key mapped to
	 * null also returns the original object.
	 */
	private static class AssetTransformer implements ITransformer
	{
		private Map transformationMap;
		
		public AssetTransformer(final Map theTransformationMap)
		{
			transformationMap = theTransformationMap;
		}
		
		public Object transform(final Object object)
		{
			final Object transformed = transformationMap.get(object);
			return transformed != null ? transformed : object;
		}
	}	
}
