/*
 * Moves a set of assets into one destination container fixed at construction. executeItem collects
 * each ISCopyMoveReqParams of the item array into a CopyMoveParams. That object is configured with
 * the destination, its lock identifiers, the slinkUpdateAssets list, the include/exclude flag and
 * the MOVE cache filter choice. A single move is then issued through the asset controller.
 */
package com.adobe.versioncue.soap.asset.manager.calls;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.CompositeStatus;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.soap.asset.component.ICacheFilterFlags;
import com.adobe.versioncue.soap.asset.isobject.ISAsset;
import com.adobe.versioncue.soap.asset.isobject.ISCopyMoveReqParams;
import com.adobe.versioncue.soap.asset.manager.calls.parameter.CopyMoveParams;
import com.adobe.versioncue.soap.base.managercall.ICleanUpTask;

import org.eclipse.core.runtime.IProgressMonitor;

public class MoveAssetsCall extends AssetManagerCall {

	private final ISAsset sDestContainer;
	private final String[] destLockident;
	private final ISAsset[] slinkUpdateAssets;
	private boolean inclExclAssets;
	
	public MoveAssetsCall(ISAsset sDestContainer, String[] destLockident, boolean inclExclAssets, ISAsset[] slinkUpdateAssets) {
		super();
		this.sDestContainer = sDestContainer;
		this.destLockident = destLockident;
		this.inclExclAssets = inclExclAssets;
		this.slinkUpdateAssets = slinkUpdateAssets;
	}

	protected IStatus executeItem(IProcessContext context,
			IProgressMonitor progressMonitor, Object item, ICleanUpTask cleanUpTask)
			throws BauhausException {
		Object[] inParams = (Object [])item;
		
		// The composite status starts with code 0 and message ok, and receives exactly one child
		// holding the assets returned by the controller.
		CompositeStatus comStatus = new CompositeStatus("com.adobe.versioncue.soap.asset", 0, "ok");
		CopyMoveParams paramsList = new CopyMoveParams(context, sDestContainer, destLockident, slinkUpdateAssets, inclExclAssets, ICacheFilterFlags.FlagChoice.MOVE);
		// Every element of the item array must be an ISCopyMoveReqParams or the cast throws.
		for(int i = 0 ; i < inParams.length ; i++) {
			paramsList.addItem((ISCopyMoveReqParams)inParams[i]);
		}
		IAsset[] result = getAssetController().move(context, progressMonitor, paramsList.getItems());
		comStatus.add(createStatusOK("com.adobe.versioncue.soap.asset", result));
		return comStatus;
	}

}
