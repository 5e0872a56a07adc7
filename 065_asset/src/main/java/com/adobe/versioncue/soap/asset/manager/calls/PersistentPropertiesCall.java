/*
 * Base for calls that change persistent asset properties. executeItem converts each
 * ISPersistentPropertyReqParams into a PersistentPropertyParams whose map comes from
 * convertAssetPropertyToMap. It then hands the whole array to executeController, which subclasses
 * implement. The model asset for each entry is resolved lazily on the first getAsset call, using
 * the cache list the subclass supplies through getCacheListToCheck.
 */
package com.adobe.versioncue.soap.asset.manager.calls;

import com.adobe.versioncue.controller.asset.api.parameter.IPersistentPropertyParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.core.Status;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.soap.asset.isobject.ISAsset;
import com.adobe.versioncue.soap.asset.isobject.ISAssetProperty;
import com.adobe.versioncue.soap.asset.isobject.ISPersistentPropertyReqParams;
import com.adobe.versioncue.soap.asset.utils.SoapUtils;
import com.adobe.versioncue.soap.base.managercall.ICleanUpTask;
import com.adobe.versioncue.soapdime.defaultserializer.Binary;
import com.adobe.versioncue.utils.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;

public abstract class PersistentPropertiesCall extends AssetManagerCall {

	 protected abstract IStatus executeController(IProcessContext context, IProgressMonitor progress, IPersistentPropertyParams[] controllerParams) throws BauhausException;

	 protected IStatus executeItem(IProcessContext context,
			IProgressMonitor progressMonitor, Object item, ICleanUpTask cleanUpTask)
			throws BauhausException {
		ISPersistentPropertyReqParams[] perReqs = (ISPersistentPropertyReqParams[])item;
		// ctlParams[i] is built from perReqs[i], keeping the request order.
		IPersistentPropertyParams[] ctlParams = new IPersistentPropertyParams[perReqs.length];
		for(int i = 0 ; i < perReqs.length ; i++) {
			ISPersistentPropertyReqParams perReq = perReqs[i];
			ctlParams[i] = new PersistentPropertyParams(context, perReq.getAsset(), convertAssetPropertyToMap(perReq.getProperties()));
		}
		return executeController(context, progressMonitor, ctlParams);
	}

	/**
	 * Builds a name-to-value map. A null array yields an empty map, entries with a null name are
	 * skipped, and a later entry with the same name replaces an earlier one.
	 */
	protected Map convertAssetPropertyToMap(ISAssetProperty[] properties) throws BauhausException {
		Map propMap = new HashMap();
		for(int i = 0 ; properties != null && i < properties.length ; i++) {
			String key = properties[i].getName();
			if(key == null) {
				continue;
			}
			Object value = properties[i].getValue();
			// Binary values are read fully into a byte array, so the map holds plain bytes; for a
			// 3-byte stream the stored value is a byte[3].
			if(value instanceof Binary) {
				try
				{
					InputStream is = ((Binary)value).getInputStream();
			    ByteArrayOutputStream bos = new ByteArrayOutputStream();
					FileUtils.copyFile(is, bos, false);
					value = bos.toByteArray();
				}
				catch (IOException e)
				{
					// A read failure becomes a BauhausException whose status carries the
					// IOException message and the exception itself.
					IStatus status = new Status("com.adobe.versioncue.soap.asset",
							4, 4, e
									.getMessage(), e);
					throw new BauhausException(status);
				}
			}

			propMap.put(key, value);
		}
		return propMap;
	}

	class PersistentPropertyParams implements IPersistentPropertyParams {

		private IProcessContext context;
		private ISAsset asset;
		private IAsset intAsset;
		private Map map;

		public PersistentPropertyParams(IProcessContext context, ISAsset asset, Map map) {
			super();
			this.context = context;
			this.asset = asset;
			this.map = map;
		}

		public IAsset getAsset() throws BauhausException {
			// The lookup runs once per instance as long as it returns a non-null asset; later
			// calls reuse the cached intAsset.
			if(intAsset == null) {
				intAsset = SoapUtils.findAsset(context, NOOP_MONITOR, asset, false, getCacheListToCheck(), true);
			}
			return intAsset;
		}

		public Map getMapping() { return map; }
		public void setMapping(Map map) { this.map = map; }
		
	}
	protected abstract String[] getCacheListToCheck();
}
