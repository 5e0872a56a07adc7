/*
 * Offers three link queries for an asset, each building its own manager call and running it
 * through execute with the asset as sole argument, a filter array, the byte 3 and a null final
 * argument.
 */
package com.adobe.versioncue.soap.linkmgnt.manager;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.soap.asset.isobject.ISAsset;
import com.adobe.versioncue.soap.base.isobject.ISResult;
import com.adobe.versioncue.soap.base.managercall.AbstractManagerCall;
import com.adobe.versioncue.soap.linkmgnt.manager.calls.GetAffectedIncommingLinksCall;
import com.adobe.versioncue.soap.linkmgnt.manager.calls.GetBrokenLinksCall;
import com.adobe.versioncue.soap.linkmgnt.manager.calls.GetLinksCall;

import org.eclipse.core.runtime.IProgressMonitor;

public class LinkManagerBase
{
	/**
	 * Filter names handed to execute; incoming-link queries use FILTER_INCOMING and broken-link
	 * queries use FILTER_OUTGOING.
	 */
	public static final String FILTER_INCOMING = "incominglinks";
	public static final String FILTER_OUTGOING = "outgoinglinks";

	public LinkManagerBase()
	{
		super();
	}

	public ISResult getAffectedIncomingLinks(IProcessContext context, IProgressMonitor progressMonitor, ISAsset asset)
	{
		AbstractManagerCall abstractManagerCall = new GetAffectedIncommingLinksCall(asset);
		// The filter is fixed to incoming links, whatever the caller wants.
		return abstractManagerCall.execute(context, progressMonitor, new Object[]{asset},
				new String[]{FILTER_INCOMING}, (byte) 3, null);
	}

	/*
	 * Returns the broken links in an ISResult statusObject
	 */
	public ISResult getBrokenLinks(IProcessContext context, IProgressMonitor progressMonitor, ISAsset sAsset)
	{
		AbstractManagerCall abstractManagerCall = new GetBrokenLinksCall(sAsset);
		// Only the outgoing filter is passed to execute.
		return abstractManagerCall.execute(context, progressMonitor, new Object[]{sAsset},
				new String[]{FILTER_OUTGOING}, (byte) 3, null);
	}

	public ISResult getLinks(IProcessContext context, IProgressMonitor progressMonitor, ISAsset sAsset, String[] filter)
	{
		AbstractManagerCall abstractManagerCall = new GetLinksCall(sAsset, filter);
		// The caller's filter goes both to the call's constructor and to execute unchanged, so a
		// null filter is passed on as is.
		return abstractManagerCall.execute(context, progressMonitor, new Object[]{sAsset}, filter,
				(byte) 3, null);
	}

}
