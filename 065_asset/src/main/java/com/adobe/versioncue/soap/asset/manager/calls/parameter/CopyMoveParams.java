/*
 * Gathers parameters for copying or moving several source assets into one destination container
 * and exposes them as ICopyMoveParams items. The destination container and the link-update
 * predicate live in the outer object: the first item that asks resolves them, and every later item
 * reuses the result. Each item resolves its own source asset lazily, using the same cache flag
 * choice as the destination. The predicate selects assets by id, either those in a given set or
 * those outside it, depending on the include/exclude flag.
 */
package com.adobe.versioncue.soap.asset.manager.calls.parameter;

import com.adobe.versioncue.controller.asset.api.parameter.ICopyMoveParams;
import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.utils.unicode.Unicode;
import com.adobe.versioncue.model.IPredicate;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetContainer;
import com.adobe.versioncue.soap.asset.isobject.ISAsset;
import com.adobe.versioncue.soap.asset.isobject.ISCopyMoveReqParams;
import com.adobe.versioncue.soap.asset.utils.SoapUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class CopyMoveParams 
{
	
	private IProcessContext context;
	private String[] cacheFlagChoise;
	private ISAsset sDestContainer;
	private IAssetContainer destContainer;
	private String[] destLockident;
	private ISAsset[] sLinkUpdateAssets;
	private IPredicate predicate;
	private boolean inclExclAssets;
	private List items = new ArrayList();
	
	/**
	 * The link-update assets and the includeExclude flag are used only to build
	 * MoveAssetPredicate.
	 */
	public CopyMoveParams(IProcessContext context, ISAsset destContainer, String[] destLockIdentifier, ISAsset[] deparmentAssets, boolean includeExclude, String[] cacheChois)
	{
		this.context = context;
		this.sDestContainer = destContainer;
		this.destLockident = destLockIdentifier;
		this.sLinkUpdateAssets = deparmentAssets;
		this.inclExclAssets = includeExclude;
		this.cacheFlagChoise = cacheChois;
    }
    
	/**
	 * Leaves the link-update assets null, so getPredicate returns null for every item.
	 */
	public CopyMoveParams(IProcessContext context, ISAsset destContainer, String[] destLockIdentifier, String[] cacheChois)
	{
		this.context = context;
		this.sDestContainer = destContainer;
		this.destLockident = destLockIdentifier;
		this.cacheFlagChoise = cacheChois;
    }
	
	public ICopyMoveParams[] getItems()
	{
		// The array is sized to the list and filled in add order.
		return (ICopyMoveParams[]) items.toArray(new ICopyMoveParams[items.size()]);
	}
	
	public void addItem(ISCopyMoveReqParams sCopyMoveParams)
    {
		this.items.add(new Item(sCopyMoveParams));
    }
	
	private class Item implements ICopyMoveParams
	{
		private ISAsset sSourceAsset;
		private IAsset sourceAsset;
		private String[] sourceLockIdent;
		private String newDestinationName;
		private boolean overwrite;
		
		public Item(ISCopyMoveReqParams copyMoveParams)
		{
			sSourceAsset = copyMoveParams.getAsset();
			sourceLockIdent = copyMoveParams.getLocks();
			newDestinationName = copyMoveParams.getNewname();
			overwrite = copyMoveParams.getOverwrite();
	    }
		
		public IAssetContainer getDestinationAsset() throws BauhausException 
		{
			// Throws ClassCastException if the destination is not an IAssetContainer. A null
			// lookup result is not kept, so the lookup runs again on the next call.
			if (destContainer == null)
				destContainer = (IAssetContainer) SoapUtils.findAsset(
					context, NOOP_MONITOR, sDestContainer, false, cacheFlagChoise, true);
			return destContainer;
		}

		public String[] getDestinationLockIdent() 
		{		
			return destLockident;
		}

		/**
		 * The name is decoded with Unicode.getUTF8PercentDecoded. If decoding throws for any
		 * reason, the raw name is returned unchanged.
		 */
		public String getNewDestinationName()
		{
			try {
				return Unicode.getUTF8PercentDecoded(newDestinationName);
			}
			catch(Exception e)
			{
				return newDestinationName;
			}
		}

		/**
		 * The predicate is built once, from the assets that SoapUtils.findAssets finds, and then
		 * shared by all items.
		 */
		public IPredicate getPredicate() throws BauhausException 
		{
			if (sLinkUpdateAssets != null) {
				if (predicate == null) {
					IAsset[] linkUpdateAssets = 
						SoapUtils.findAssets(context, NOOP_MONITOR, sLinkUpdateAssets, false, null, true);
					predicate = new MoveAssetPredicate(inclExclAssets, linkUpdateAssets);
				}
				return predicate;
			} else
				return null;		
		}
		
		public IAsset getSourceAsset() throws BauhausException {

			if (sourceAsset == null) {
				sourceAsset = SoapUtils.findAsset(context, IControllerParams.NOOP_MONITOR, sSourceAsset, false, cacheFlagChoise, true);
			}
			return sourceAsset;
		}
		
		public String[] getSourceLockIdent() {			
			return sourceLockIdent;
		}
		
		public boolean isOverwrite() {		
			return overwrite;
		}

	}
	
	private static class MoveAssetPredicate implements IPredicate 
	{
	
		/**
		 * Ids of the link-update assets; null entries in the array are skipped.
		 */
		private HashSet idSet = new HashSet();
		private boolean ieAssets;
		
		public MoveAssetPredicate(boolean assets, IAsset[] moveAssets) throws ModelException 
		{
			this.ieAssets = assets;
			if (moveAssets != null)
			{  
				for (int i=0; i<moveAssets.length; i++) 
				{
					if(moveAssets[i] != null)
					{
						this.idSet.add(moveAssets[i].getId());
					}
			    }
			}
		}
		
		/**
		 * An asset passes when its membership in idSet matches ieAssets. For example, an asset
		 * whose id is in the set passes when ieAssets is true and fails when it is false; an
		 * unlisted asset does the reverse. A ModelException from getId returns false and so
		 * excludes the asset, while a non-IAsset argument throws ClassCastException.
		 */
		public boolean select(Object obj) {

			try {
				IAsset asset = (IAsset)obj;
				return (this.ieAssets == this.idSet.contains(asset.getId()));
			} catch (ModelException e) {
				return false;
				// TODO: Should this exception be thrown ???
			}
		}
	}
}
