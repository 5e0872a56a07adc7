package com.adobe.versioncue.soap.imexport.version2.manager;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.soap.asset.version2.serialize.SFileContainer2;
import com.adobe.versioncue.soap.base.manager.AbstractSoapManager2;
import com.adobe.versioncue.soap.base.version2.serialize.SResult2;
import com.adobe.versioncue.soap.imexport.manager.ImExportManagerBase;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Import export manager
 */
public class ImExportManager2 extends AbstractSoapManager2 {

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.adobe.versioncue.soap.base.manager.AbstractSoapManager#getDescription
	 * ()
	 */
	@Override
	public String getDescription() {
		return "ImExportManager2SOAPDescription.xml"; //$NON-NLS-1$
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.adobe.versioncue.soap.base.manager.AbstractSoapManager2#getBaseManager
	 * ()
	 */
	protected ImExportManagerBase getBaseManager() {
		// A new base manager is returned on every call, so nothing carries over between imports.
		return new ImExportManagerBase();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.adobe.versioncue.soap.base.manager.AbstractSoapManager2#getVersion()
	 */
	@Override
	protected String getVersion() {
		return "2.0"; //$NON-NLS-1$
	}

	/**
	 * Use {@link ImExportManager2Factory#getInstance()
	 * ImExportManager2Factory.getInstance()} to obtain the instance.
	 */
	private ImExportManager2() {
	}

	/**
	 * Import content into a VersionCue project
	 * 
	 * @param context
	 *            The process context
	 * @param progressMonitor
	 *            Where to report progress to.
	 * @param srcURI
	 *            URI of the source to import from
	 * @param srcPath
	 *            Path of the source to import from
	 * @param target
	 *            The file container to import into
	 * @return Result of the action
	 */
	public SResult2 importContent(final IProcessContext context, final IProgressMonitor progressMonitor, final String srcURI,
			final String srcPath, final SFileContainer2 target) {

		final ImExportManagerBase baseManager = getBaseManager();
		// This is checked only when assertions are enabled. getBaseManager as written never
		// returns null.
		assert baseManager != null : "baseManager != null"; //$NON-NLS-1$

		// The process context is extended before delegating. The result is cast to SResult2, so a
		// base result of any other type throws ClassCastException.
		return (SResult2) baseManager.importContent(extendsProcessContext(context), progressMonitor, srcURI, srcPath, target);
	}

	/**
	 * Singleton for this manager.
	 */
	public final static class ImExportManager2Factory {
		private static ImExportManager2 instance = null;

		private ImExportManager2Factory() {
		}

		public static ImExportManager2 getInstance() {
			// The instance is created on the first call and then reused. The constructor is
			// private, so this is the only way to obtain the manager.
			if (instance == null) {
				instance = new ImExportManager2();
			}
			return instance;
		}
	}

}
