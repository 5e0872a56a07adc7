/*
 * Produces a preview thumbnail at a requested width and height for an asset given in a Params
 * item. The asset version is resolved first. If it is marked deleted, the thumbnail is taken from
 * the version one number lower, while the container returned in the OK status still holds the
 * originally resolved version alongside the thumbnail.
 */
package com.adobe.versioncue.soap.asset.manager.calls;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.asset.IThumbnail;
import com.adobe.versioncue.model.asset.IVersionedAsset;
import com.adobe.versioncue.soap.asset.helper.PreviewThumbnailContainer;
import com.adobe.versioncue.soap.asset.isobject.ISAsset;
import com.adobe.versioncue.soap.asset.utils.SoapUtils;
import com.adobe.versioncue.soap.base.managercall.ICleanUpTask;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Retrieves a preview thumbnail for a given asset
 */

public class GetPreviewThumbnailCall extends AssetManagerCall {
	protected IStatus executeItem(IProcessContext context, IProgressMonitor progressMonitor, Object item,
			ICleanUpTask cleanUpTask) throws BauhausException {
		assert item!=null: "item != null";
		Params param = (Params)item;

		ISAsset sAsset = param.getAsset();
		IAssetVersion origVersion = SoapUtils.findAssetVersion(context, NOOP_MONITOR, sAsset, null, true, null, true);

		// get the most current thumbnail
		IAssetVersion assetVersion = origVersion;
		if(assetVersion.isDeleted()) {	// deleted assets are taken care of
			IVersionedAsset asset = assetVersion.getAsset();
			// For a deleted version numbered 5, i is 5 and the thumbnail comes from version 4;
			// only one step back is taken.
			int i = assetVersion.getVersion().intValue();
			assetVersion  =  asset.getVersion(i-1);
		}
		IThumbnail thumbnail = getAssetController().getPreviewThumbnail(context, progressMonitor, assetVersion, param.getWidth(), param.getHeight());
		return createStatusOK("com.adobe.versioncue.soap.asset", new PreviewThumbnailContainer(origVersion, thumbnail));

	}

    /**
     * Holder for the request item: the asset plus the target width and height, which are passed
     * unchanged to the controller.
     */
    public static class Params {
        private ISAsset asset;
        private int width;
        private int height;
        
        public Params(ISAsset asset, int width, int height) {
            this.asset = asset;
            this.width = width;
            this.height = height;
        }

        public ISAsset getAsset() {
            return asset;
        }

        public int getHeight() {
            return height;
        }

        public int getWidth() {
            return width;
        }
    }
}
