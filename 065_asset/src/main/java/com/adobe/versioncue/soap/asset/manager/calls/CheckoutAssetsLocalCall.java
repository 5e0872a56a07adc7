/*
 * Checkout that also writes each checked-out asset's head version to the client's local path. It
 * swaps in CheckOutAssetLocalParams through getCheckOutAssetParams, runs the normal checkout, then
 * walks the same parameter object to copy content. The parameter factory must therefore run during
 * the parent's executeItem before localParams is read.
 */
package com.adobe.versioncue.soap.asset.manager.calls;

import com.adobe.versioncue.controller.asset.api.parameter.ILockAssetParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.model.asset.IVersionedAsset;
import com.adobe.versioncue.soap.asset.manager.calls.parameter.CheckOutAssetLocalParams;
import com.adobe.versioncue.soap.asset.manager.calls.parameter.CheckOutAssetParams;
import com.adobe.versioncue.soap.base.managercall.ICleanUpTask;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Checkout that also copies the head content to local paths.
 */
public class CheckoutAssetsLocalCall extends CheckoutAssetsCall {

	/**
	 * Filled by getCheckOutAssetParams and read after the checkout, so it carries state between
	 * the two steps of one call.
	 */
	private CheckOutAssetLocalParams localParams = null;
	
	/**
	 * Stays null when no filter list is given, and is passed to copyToLocal for the cache check.
	 */
	private Set localFilterlist = null;

	public CheckoutAssetsLocalCall(boolean cancelLock, String[] filterlist) {
		super(cancelLock);
		
		if (filterlist != null) {
			localFilterlist = new HashSet(Arrays.asList(filterlist));
		}
	}

	protected IStatus executeItem(IProcessContext context,
			IProgressMonitor progressMonitor, Object item, ICleanUpTask cleanUpTask)
			throws BauhausException {
		// The checkout runs first. Copying happens only if it returns without throwing, and the
		// parent's status is returned unchanged.
		IStatus status =  super.executeItem(context, progressMonitor, item, cleanUpTask);
		ILockAssetParams[] params = localParams.getItems();
		for (int i = 0; i < params.length; i++) {
			CheckOutAssetLocalParams.CheckOutLocalItem localParam = (CheckOutAssetLocalParams.CheckOutLocalItem) params[i];
			copyToLocal(context, ((IVersionedAsset) localParam.getAsset())
					.getHead(), localParam.getLocalPath(), localParam
					.getSAsset().getContentCache(), localFilterlist);
		}
		return status;
	}

	protected Object getVersion(IProcessContext context) {
		return context.getAttribute("version_identifier");
	}

	protected CheckOutAssetParams getCheckOutAssetParams(IProcessContext context) {
		localParams = new CheckOutAssetLocalParams(context, isCancelLock(),
				this);
		return localParams;
	}
	
	protected Set setFilterList( String[] filterList )
	{
		// Takes the set the parent builds and modifies it in place.
		Set filter = super.setFilterList( filterList );
		// content goes to the local path via copyToLocal instead
		filter.remove("content");
		return filter;
	}
}
