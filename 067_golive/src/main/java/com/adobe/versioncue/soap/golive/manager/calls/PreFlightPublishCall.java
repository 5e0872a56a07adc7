/*
 * Works out which of the given assets a publish server should receive, without publishing
 * anything. The item is a three-element array of project, publish server id and asset array. Each
 * part is resolved to model objects, including the project-to-server link, and the publish
 * controller filters the assets. findProjectToPublishServer and getPublishController come from
 * AbstractPublishCall.
 */
package com.adobe.versioncue.soap.golive.manager.calls;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.publish.IProjectToPublishServer;
import com.adobe.versioncue.soap.asset.isobject.ISAsset;
import com.adobe.versioncue.soap.asset.isobject.version2.ISAsset2;
import com.adobe.versioncue.soap.base.managercall.ICleanUpTask;
import com.adobe.versioncue.soap.golive.component.Component;
import com.adobe.versioncue.soap.project.isobject.ISProject;

import org.eclipse.core.runtime.IProgressMonitor;

public class PreFlightPublishCall extends AbstractPublishCall {
	public PreFlightPublishCall() {
	}

	protected IStatus executeItem(IProcessContext context, IProgressMonitor monitor, Object item, ICleanUpTask task)
			throws BauhausException {
		ISProject extProject = (ISProject) ((Object[]) item)[0];
		String pubServerId = (String) ((Object[]) item)[1];
		ISAsset2[] extAssets = (ISAsset2[]) ((Object[]) item)[2];

		IProject project = findProject( context, extProject );

		// Casting through Object lets the ISAsset2 array be passed as ISAsset[]; the cast still
		// checks the array's actual type at runtime.
		IAsset[] assets = findAssets( context, (ISAsset[]) (Object) extAssets );
		
		IProjectToPublishServer p2pServer = findProjectToPublishServer( context, project, pubServerId );

		IAsset[] resultAssets = null;
		
		// If the resolved array is null or empty, the controller is skipped and the status data
		// stays null, so zero assets give an OK status with null data, not an empty array.
		if ((assets != null) && (assets.length > 0)) {
			resultAssets = getPublishController().getAssetsToPublish(context, monitor, p2pServer, assets);
		}

		return createStatusOK(Component.ID, resultAssets);
	}}
