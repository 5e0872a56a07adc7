/*
 * Exposes the version 2 SOAP link operations by handing each call to a fresh LinkManagerBase, with
 * the caller's process context first passed through extendsProcessContext. The base manager's
 * result is cast to SResult2 on return. The nested factory hands out one shared, lazily created
 * instance, and it is the only way to get one because the constructor is private.
 */
package com.adobe.versioncue.soap.linkmgnt.version2.manager;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.soap.asset.version2.serialize.SAsset2;
import com.adobe.versioncue.soap.base.manager.AbstractSoapManager2;
import com.adobe.versioncue.soap.base.version2.serialize.SResult2;
import com.adobe.versioncue.soap.linkmgnt.manager.LinkManagerBase;

import org.eclipse.core.runtime.IProgressMonitor;

public class LinkManager2 extends AbstractSoapManager2 {

	private LinkManager2() {
	}

	public String getDescription() {
		return "LinkManager2SOAPDescription.xml";
	}

    /**
     * Builds a new base manager on every call, so no state is kept between requests.
     */
    protected LinkManagerBase getBaseManager() {
        return new LinkManagerBase();
    }

	protected String getVersion() {
		return "2.0";
	}

	public SResult2 getAffectedIncomingLinks(IProcessContext pc, final IProgressMonitor pm, final SAsset2 sAsset) {
		LinkManagerBase baseManager = getBaseManager();
        assert baseManager != null : "baseManager != null";
		// The cast through Object compiles whatever type the base method declares; a result that
		// is not an SResult2 fails at run time with ClassCastException.
		return (SResult2) (Object) baseManager.getAffectedIncomingLinks(extendsProcessContext(pc), pm, sAsset);
	}

	public SResult2 getBrokenLinks(IProcessContext pc, final IProgressMonitor pm, SAsset2 sAsset) {
		LinkManagerBase baseManager = getBaseManager();
        assert baseManager != null : "baseManager != null";
		return (SResult2) (Object) baseManager.getBrokenLinks(extendsProcessContext(pc), pm, sAsset);
	}

    
	public SResult2  getLinks(IProcessContext pc, final IProgressMonitor pm, SAsset2 sAsset, final java.lang.String[] filters) {
		LinkManagerBase baseManager = getBaseManager();
        assert baseManager != null : "baseManager != null";
		return (SResult2) (Object) baseManager.getLinks(extendsProcessContext(pc), pm, sAsset, filters);
	}

	public final static class LinkManager2Factory {

		private LinkManager2Factory() {}

		public static LinkManager2 getInstance() {
			// Creates the instance on the first request; later calls return that same object.
			if (instance == null) {
                instance = new LinkManager2();
			}
			return instance;
		}

		private static LinkManager2 instance = null;

	}	
}
