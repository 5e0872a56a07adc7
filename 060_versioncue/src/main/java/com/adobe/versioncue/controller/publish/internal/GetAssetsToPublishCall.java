package com.adobe.versioncue.controller.publish.internal;

import com.adobe.versioncue.accesscontrol.AccessControlException;
import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.asset.IVersionedAsset;
import com.adobe.versioncue.model.publish.IProjectToPublishServer;
import com.adobe.versioncue.model.publish.IPublishStateItem;
import com.adobe.versioncue.model.utils.IURICache;
import com.adobe.versioncue.model.utils.URICache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Determines which of the given assets have to be published to a publish
 * server, i.e. versioned assets that were not published so far or whose
 * revision, generation or URL changed since the last publish.
 */
class GetAssetsToPublishCall extends PublishControllerCall {
		/**
		 * The monitor total is STEP times the asset count. For example, 3 assets give 300 units,
		 * and each loop pass reports 100.
		 */
		private final static int STEP = 100;//each version 100 units of work monitor
		
	GetAssetsToPublishCall() {
		this(true);

	} // constructor

	GetAssetsToPublishCall(boolean readOnly) {
		super(readOnly);

	} // constructor
	
	
	protected void validateParameter(IControllerParams parameter) throws IllegalArgumentException {
		checkInstanceOf(parameter, Params.class);
		
		// mandatory values
		final Params p = (Params)parameter;
		checkNotNull(p.getProjectToPublishServer(), "projectToPublishServer");
		// At least one asset is required, because executeItem reads assets[0] to find the project.
		checkMinLength(p.getAssets(), 1, "assets");
	}
	
	
	protected Object executeItem(IProcessContext context,
                               IProgressMonitor monitor,
                               IControllerParams parameter) 
                               throws BauhausException {
		final Params params = (Params)parameter;		
		// Only the first asset's project is checked for the function right. All assets are
		// read-checked below, and the first failure throws.
		final IAsset[] assets = params.getAssets();
		
		// get the project
		final IProject project = assets[0].getProject();
		final IProjectToPublishServer p2pServer = params.getProjectToPublishServer();
		
		// init progress monitor
		final String task = localize(context, "progress_get_assets_to_publish");	
		monitor.beginTask(task, GetAssetsToPublishCall.STEP * assets.length);
		try {
			// check right to publish in project
			checkProjectFunctionRight(context, project);
			checkReadAccess(context, assets);
			final IPublishStateItem[] publishStateItems = p2pServer.getPublishStateItems();
			// With no earlier state items, every versioned asset is returned without comparison.
			// This branch reports no work before done.
			if (publishStateItems == null || publishStateItems.length == 0){
				// no assets deployed before
				return getVersionedAssets(assets);
			} 
			else {
				// check modified assets
				return getModifiedAssets(p2pServer, assets, monitor);
			}
		} // try
		finally {
			monitor.done();
		}
		
	}
	
	/**
	 * Non-versioned assets are dropped. The HashSet removes duplicates, and the result order is
	 * not the input order.
	 */
	IAsset[] getVersionedAssets(IAsset[] assets) {
		final Set modAssets = new HashSet();
		for (int i = 0; i < assets.length; i++) {
			if (assets[i] instanceof IVersionedAsset){
				modAssets.add(assets[i]);
			}		
		}
		return (IVersionedAsset[])modAssets.toArray(new IVersionedAsset[modAssets.size()]);
	}
	
	void checkReadAccess(IProcessContext context,
			                 IAsset[] assets) throws AccessControlException {
		
		for (int i = 0; i < assets.length; i++) {
			// 4 is the read access right
			checkAssetAccess(context, assets[i], 4);
		}
	}
	
	IVersionedAsset[] getModifiedAssets(final IProjectToPublishServer p2pServer, 
			                            final IAsset[] assets, 
			                            final IProgressMonitor monitor) throws ModelException {
		final Set modAssets = new HashSet();
		
		final HashMap stateItemMap = createPublishStateItemMap(p2pServer.getPublishStateItems());
		// One URI cache is created per call and shared by every URI lookup in the loop.
		final IURICache uriCache = getUriCache();
		// check modified assets
		for (int i = 0; i < assets.length; i++) {
			if (assets[i] instanceof IVersionedAsset){
				// check revision, generation, url
				final IAssetVersion av = ((IVersionedAsset)assets[i]).getHead();
				final Integer avId = av.getId();
				// The lookup key is the head revision's ID. A state item for an older revision of
				// the same asset does not match, so that asset counts as not published.
				final IPublishStateItem item = (IPublishStateItem)stateItemMap.get(avId);
				if (item == null) {
					// not published so far
					modAssets.add(av.getAsset());
				}
				else {
					// Any one difference in version number, generation or URL path marks the asset
					// as modified.
					final int currVersion = av.getVersion();
					final int lastVersion = item.getAssetVersion().getVersion();
					final int currGen = av.getVersionGeneration();
					final int lastGen = item.getAssetVersionLastGeneration();
					final String currUrl = av.getAsset().getURI(uriCache).getPath().toString();
					final String lastUrl = item.getAssetVersionLastURL().toString();
					if ((currVersion != lastVersion)
						  ||
						  (currGen != lastGen)
						  ||
						  (!lastUrl.equals(currUrl))) {
						modAssets.add(av.getAsset());
					}
				} // handle item exists
			
			}
			// Reported for every asset, non-versioned ones included, so the work total of STEP
			// times the asset count is reached exactly.
			monitor.worked(GetAssetsToPublishCall.STEP);
			
		}
		return (IVersionedAsset[])modAssets.toArray(new IVersionedAsset[modAssets.size()]);
	}
	
	
	/**
	 * Creates a hash map that maps each revison (assset version) to it's state
	 * item.
	 * @param pubStateItems are the state items to map, may be null.
	 * @return the map keyed by the ID of the revision. Never null.
	 */
	 HashMap createPublishStateItemMap(final IPublishStateItem[] pubStateItems)  throws ModelException {
		// If two state items share a revision ID, the later one replaces the earlier one.
		final HashMap stateItems = new HashMap();
		if (pubStateItems != null) {
			for (int i = 0; i < pubStateItems.length; i++) {
				Integer id = pubStateItems[i].getAssetVersion().getId();
				stateItems.put(id, pubStateItems[i]);
			} //for all active state items				
		} 
		
		return stateItems;
	}

	/**
	 * Keeps input order and duplicates. There is one head per asset, so the result length equals
	 * assets.length.
	 */
	IAssetVersion[] getHeadRevisions(IProcessContext context, final IVersionedAsset[] assets) throws ModelException {
		List avList = new ArrayList();
		for (int i = 0; i < assets.length; i++) {
			IAssetVersion av = assets[i].getHead();
			avList.add(av);
		}
		return (IAssetVersion[])avList.toArray(new IAssetVersion[avList.size()]);
	}
	
	/**
	 * Returns a new, empty cache on each call.
	 */
	IURICache getUriCache () {
	  URICache uriCache = new URICache ();	    
	  return uriCache;
	}
	
	protected String getFunctionNameLocId() {
		return "fktname_get_assets_to_publish";
	} 

	protected String getFunctionRight() {
		return "get_assets_to_publish";
	}
	
	 
	/**
	 * Parameter class for {@link GetAssetsToPublishCall}.
	 */
	final static class Params implements IControllerParams {

		private IProjectToPublishServer projectToPublishServer;
		private IAsset[] assets;
		
		/**
		 * Only create instances of params with all parameters required
		 * @param p2pServer is the TO deploy.
		 * @param assets are the candidates to publish.
		 */
		public Params(IProjectToPublishServer p2pServer,
				          IAsset[] assets) {
		  this.projectToPublishServer = p2pServer;
		  this.assets = assets;
		}
		
		public IAsset[] getAssets() {
			return assets;
		}
		
		public IProjectToPublishServer getProjectToPublishServer() {
			return projectToPublishServer;
		}
		
	} // class Params	


} // class GetAssetsToPublishCall
