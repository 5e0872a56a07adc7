package com.adobe.versioncue.soap.linkmgnt.version1.manager;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.soap.asset.version1.serialize.SAsset;
import com.adobe.versioncue.soap.base.manager.AbstractSoapManager;
import com.adobe.versioncue.soap.base.version1.serialize.SResult;
import com.adobe.versioncue.soap.linkmgnt.manager.LinkManagerBase;

import org.eclipse.core.runtime.IProgressMonitor;

public class LinkManager extends AbstractSoapManager {

	/**
	 * This duplicates LinkManagerCall.FILTER_INCOMING, and both values must stay equal.
	 */
	public final static String FILTER_INCOMING = "incominglinks";

	public final static String FILTER_OUTGOING = "outgoinglinks";

	/**
	 * Creates and holds the single <tt>LinkManager</tt> instance.
	 */
	public final static class LinkManagerFactory {

		private static LinkManager instance;

		private LinkManagerFactory() {
		}

		public static LinkManager getInstance() {
			// Created on the first request and reused after that.
			if (instance == null)
				instance = new LinkManager();
			return instance;
		}
	}

	/**
	 * Returns the incoming links that are affected by changes to the given
	 * asset and the assets below it.
	 */
	public SResult getAffectedIncomingLinks(IProcessContext context, IProgressMonitor progressMonitor, SAsset asset) {
		LinkManagerBase baseManager = getBaseManager();
		// This assert runs only when assertions are enabled. The getBaseManager shown here always
		// returns a new object anyway.
		assert (baseManager != null) : "baseManager != null";

		// The context is extended before it reaches the base manager. The result is cast to the
		// version-1 SResult type.
		return (SResult) baseManager.getAffectedIncomingLinks(extendsProcessContext(context), progressMonitor, asset);
	}

	/**
	 * Returns a list of broken links for a particular asset.
	 */
	public SResult getBrokenLinks(IProcessContext context, IProgressMonitor progressMonitor, SAsset sAsset) {
		LinkManagerBase baseManager = getBaseManager();
		assert (baseManager != null) : "baseManager != null";

		return (SResult) baseManager.getBrokenLinks(extendsProcessContext(context), progressMonitor, sAsset);
	}

	/**
	 * Returns a list of links for a particular asset with the specified
	 * filter. 
	 * The currently supported filters are 'incominglinks' and 'outgoinglinks' 
	 */
	public SResult getLinks(IProcessContext context, IProgressMonitor progressMonitor, SAsset sAsset, String[] filter) {
		LinkManagerBase baseManager = getBaseManager();
		assert (baseManager != null) : "baseManager != null";

		return (SResult) baseManager.getLinks(extendsProcessContext(context), progressMonitor, sAsset, filter);
	}

	/**
	 * Private, so only LinkManagerFactory can create an instance.
	 */
	private LinkManager() {
		// only instantiated once
	}

	protected LinkManagerBase getBaseManager() {
		// A fresh base manager is built for every call, so none is shared between requests.
		LinkManagerBase manager = new LinkManagerBase();
		return manager;
	}

	public String getDescription() {
		return "LinkManagerSOAPDescription.xml";
	}

	/**
	 * @see com.adobe.versioncue.soap.base.manager.AbstractSoapManager#getVersion()
	 */
	protected String getVersion() {
		// Version string reported for this version of the SOAP interface.
		return "1.0";
	}

}
