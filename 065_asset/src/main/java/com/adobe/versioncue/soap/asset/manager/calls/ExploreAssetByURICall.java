/*
 * Lists the assets below one asset that is addressed only by its URI string. executeItem wraps the
 * URI in a minimal ISAsset and resolves it to a model asset. It then asks the asset controller for
 * assets down to the given depth, always including undeleted ones and including deleted ones when
 * showDeleted is set. A failed lookup is rethrown with a copy of its status whose payload is the
 * requested URI.
 */
package com.adobe.versioncue.soap.asset.manager.calls;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.core.Status;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.soap.asset.isobject.ISAsset;
import com.adobe.versioncue.soap.asset.isobject.ISAssetProperty;
import com.adobe.versioncue.soap.asset.isobject.ISCategoryBasic;
import com.adobe.versioncue.soap.asset.utils.SoapUtils;
import com.adobe.versioncue.soap.base.isobject.ISStatus;
import com.adobe.versioncue.soap.base.managercall.ICleanUpTask;

import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Bauhaus operation for services calling exploreAsset
 */

public class ExploreAssetByURICall extends AssetManagerCall
{
	private final int depth;

	private final boolean showDeleted;

	public ExploreAssetByURICall(boolean showDeleted, int depth)
	{
		this.depth = depth;
		this.showDeleted = showDeleted;
	}

	protected IStatus executeItem(IProcessContext context,
			IProgressMonitor progressMonitor, Object item, ICleanUpTask cleanUpTask)
			throws BauhausException
	{
		ISAsset sasset = getISAssetImpl((String) item); 
		IStatus status;
		IAsset modAsset = null;
		try
		{
			// Structure-cache checking is off here (last argument false); the wrapped asset
			// returns null for every cache.
			modAsset = SoapUtils.findAsset(context, NOOP_MONITOR, sasset, showDeleted, null, false);
		} catch (BauhausException bhe)
		{
			IStatus  exStatus = bhe.getStatus(); 
			// Copies module, severity, code and message into a new Status, so the payload can be
			// set to the URI item without altering the status held by the caught exception.
			Status tempStatus = new Status(exStatus.getModule(), exStatus.getSeverity(), exStatus.getCode(), exStatus.getMessage());
			tempStatus.setPayload(item);
			throw new BauhausException(tempStatus);
		}
		// The fifth argument, true, always requests undeleted assets; whether deleted ones are
		// included depends on showDeleted.
		IAsset[] result = getAssetController().getAssets(context, progressMonitor, modAsset,
			depth, true, showDeleted);
		status = createStatusOK("com.adobe.versioncue.soap.asset", result);
		return status;
	}
	
	private ISAsset getISAssetImpl(final String uri)
	{
		// Only getUri returns data. Every other getter returns null and every setter does nothing,
		// so the object stays fixed to the URI it was built with.
		return new ISAsset()
		{

			public String getUri()
			{
				return uri;
			}

			public void setUri(String uri)
			{
			}

			public String getStructureCache()
			{
				return null;
			}

			public void setStructureCache(String structureCache)
			{
			}

			public String getName()
			{
				return null;
			}

			public void setName(String name)
			{
			}

			public String getMetadataCache()
			{
				return null;
			}

			public void setMetadataCache(String metadataCache)
			{
			}

			public String getContentCache()
			{
				return null;
			}

			public void setContentCache(String contentCache)
			{
			}

			public ISAssetProperty[] getCmetadata()
			{
				return null;
			}

			public void setCmetadata(ISAssetProperty[] cmetadata)
			{
			}

			public List getClinks()
			{
				return null;
			}

			public void setClinks(List clinks)
			{
			}

			public ISCategoryBasic getCbasic()
			{
				return null;
			}

			public void setCbasic(ISCategoryBasic cbasic)
			{
			}

			public String getBasicCache()
			{
				return null;
			}

			public void setBasicCache(String basicCache)
			{
			}

			public ISStatus getStatus()
			{
				return null;
			}

			public void setStatus(ISStatus status)
			{
			}
		};
	}
}
