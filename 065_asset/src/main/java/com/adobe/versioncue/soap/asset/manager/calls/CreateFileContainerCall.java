/*
 * Creates a new file container inside a target container. executeItem resolves the target asset
 * and percent-decodes the item string as UTF-8 to get the new name. It then asks the asset
 * controller to create the container under the stored lock token, and the new container becomes
 * the OK status payload.
 */
package com.adobe.versioncue.soap.asset.manager.calls;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.model.asset.IFileContainer;
import com.adobe.versioncue.soap.asset.isobject.ISAsset;
import com.adobe.versioncue.soap.asset.utils.SoapUtils;
import com.adobe.versioncue.soap.base.managercall.ICleanUpTask;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Bauhaus operation for services calling createFileContainer
 */

public class CreateFileContainerCall extends AssetManagerCall {
	private final ISAsset target;

	private final String lockToken;

	public CreateFileContainerCall(ISAsset target, String lockToken) {
		this.target = target;
		this.lockToken = lockToken;
	}

	protected IStatus executeItem(IProcessContext context, IProgressMonitor progressMonitor, Object item,
			ICleanUpTask cleanUpTask) throws BauhausException {
		// The resolved target is cast to IFileContainer. A target that is not a container
		// therefore throws ClassCastException here, before anything is created.
		IFileContainer destContainer = (IFileContainer) SoapUtils.findAsset(context, NOOP_MONITOR, target, false, null, true);
		String newName = decodeUTF8Percent(context, "com.adobe.versioncue.soap.asset", (String) item);
		IFileContainer newContainer = this.getAssetController().createFileContainer(context, progressMonitor,
				destContainer, newName, this.lockToken);
		return createStatusOK("com.adobe.versioncue.soap.asset", newContainer);

	}

}
