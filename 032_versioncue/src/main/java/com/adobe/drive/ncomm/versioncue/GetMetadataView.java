/*
 * Answers a request for the metadata view of one asset, given by its local id and a view name. The
 * service's result holds asset results, and the metadata views of each asset are written into the
 * result map as a "views" list of maps. A null result becomes ASSET_NOT_FOUND, and any
 * DriveException is written into the result map and logged. The monitor is closed in the finally
 * block.
 */
package com.adobe.drive.ncomm.versioncue;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.biz.versioncue.api.service.param.GetMetadataViewParameter;
import com.adobe.drive.biz.versioncue.api.service.result.IAssetResult;
import com.adobe.drive.biz.versioncue.api.service.result.IAssetsResult;
import com.adobe.drive.biz.versioncue.api.service.result.IMetadataViewResult;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.identity.AssetIdentity;
import com.adobe.drive.data.model.identity.Identities;
import com.adobe.versioncue.nativecomm.msg.BadMessageException;
import com.adobe.versioncue.nativecomm.msg.NCList;
import com.adobe.versioncue.nativecomm.msg.NCMap;

/**
 * Return a metadata field view of an asset.
 */

public class GetMetadataView extends VersionCueRequestHandler {
	private static final Logger LOGGER = Logger.getLogger(GetMetadataView.class);
	private static final String METHOD = "vcqa.GetMetadataView";

	@Override
	protected void handle(IProgressMonitor monitor, NCMap params, NCMap resultMap) throws BadMessageException {
		monitor.beginTask("GetMetadataView", 10000);

		try {
			traceRequest(LOGGER, METHOD, params);
			GetMetadataViewParameter parameter = createParameter(params);
			IAssetsResult assetsResult = versionCueService.getMetadataView(ProgressMonitorFactory.createMonitor(
					monitor, 10000), parameter);

			if (assetsResult == null) {
				throw new DriveException(ErrorCodeEnum.ASSET_NOT_FOUND);
			}
			// build up the result
			for (IAssetResult asset : assetsResult.getAssetResults()) {
				IMetadataViewResult[] metaViews = asset.getMetadataViews();
				putMetadataViewToResultMap(metaViews, resultMap);
			}

			traceResponse(LOGGER, METHOD, resultMap);

		} catch (DriveException e) {
			handleException(resultMap, e);
			LOGGER.error("Caught exception", e);
			return;
		} finally {
			monitor.done();
		}
	}

	/**
	 * A null array leaves the result map without a "views" key. Each view otherwise becomes a map
	 * of five fields in array order.
	 */
	private void putMetadataViewToResultMap(IMetadataViewResult[] metaViews, NCMap resultMap) {

		if (metaViews != null) {
			NCList viewList = new NCList();
			for (int i = 0; i < metaViews.length; i++) {
				NCMap view = new NCMap();
				// Values are put directly, not through getNCommValue as in the other handlers.
				view.put("locid", metaViews[i].getLocalizeId());
				view.put("locdisplayvalue", metaViews[i].getLocalizeDisplayValue());
				view.put("position", metaViews[i].getPosition());
				view.put("value", metaViews[i].getValue());
				view.put("path", metaViews[i].getPath());
				viewList.add(view);
			}
			resultMap.put("views", viewList);
		}
	}

	/**
	 * Builds a one-element identity array from the asset's local id, with the requested view name
	 * and null as the last argument.
	 */
	private GetMetadataViewParameter createParameter(NCMap params) throws BadMessageException {
		int id = getAssetLocalId(params);
		AssetIdentity identity = new Identities().createAssetIdentity(id);
		AssetIdentity[] identities = new AssetIdentity[] { identity };
		String view = params.getString("view");
		return new GetMetadataViewParameter(identities, view, null);
	}
}
