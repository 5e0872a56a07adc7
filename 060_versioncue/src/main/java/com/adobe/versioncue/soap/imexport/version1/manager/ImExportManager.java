/*
 * Exposes the import/export operations for version 1.0 of the SOAP interface. A nested factory
 * holds one lazily created manager. Each public operation builds a fresh ImExportManagerBase,
 * extends the process context, delegates to the base manager, and casts the ISResult it gets back
 * to the version-1 SResult type. The description resource name and the version string are supplied
 * to the AbstractSoapManager base.
 */
package com.adobe.versioncue.soap.imexport.version1.manager;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.soap.asset.version1.serialize.SFileContainer;
import com.adobe.versioncue.soap.base.isobject.ISResult;
import com.adobe.versioncue.soap.base.manager.AbstractSoapManager;
import com.adobe.versioncue.soap.base.version1.serialize.SResult;
import com.adobe.versioncue.soap.imexport.manager.ImExportManagerBase;

import org.eclipse.core.runtime.IProgressMonitor;

public class ImExportManager extends AbstractSoapManager {
	
	/**
	 * The manager's constructor is private, so instances come only from getInstance, which creates
	 * one on the first call and returns that same object afterwards.
	 */
	public static final class ImExportManagerFactory {
		
		// instance variable (singleton)
		private static ImExportManager instance = null;
		
		private ImExportManagerFactory() {
			//	pattern enforces this
		}
		
		public static ImExportManager getInstance() {
			//	created lazily on first use
			if (instance == null)
				instance = new ImExportManager();
			return instance;
		}
	}
	
	public String getDescription() {
		return "ImExportManagerSOAPDescription.xml";
	}

	/**
	 * Returns a new base manager on every call. ImExportManagerBase has no fields, so creating one
	 * each time carries no state between requests.
	 */
	protected ImExportManagerBase getBaseManager() {

		//  Create and return the corresponding base manager
		ImExportManagerBase manager = new ImExportManagerBase();
		
		return manager;
	}
	
	protected String getVersion() {

		return "1.0";
	}
	
	private ImExportManager() {
	}
	
	public SResult createProjectAndImport(IProcessContext context,
										  IProgressMonitor progressMonitor,
										  String projectName,
										  String srcURI,
										  String srcPath) {
		SResult result = null;
		
		ImExportManagerBase baseManager = this.getBaseManager();		
		assert baseManager != null : "baseManager != null";
		
		ISResult sResult = baseManager.createProjectAndImport(this.extendsProcessContext(context), progressMonitor, 
																		projectName, srcURI, srcPath);
		// The cast assumes the base call produced a version-1 SResult. Any other ISResult type
		// would throw ClassCastException here.
		result = (SResult)sResult;
		
		return result;
	}

	public SResult importContent(IProcessContext context,
								  IProgressMonitor progressMonitor,
								  String srcURI, 
								  String srcPath, 
								  SFileContainer target) {
		SResult result = null;
		
		ImExportManagerBase baseManager = this.getBaseManager();		
		assert baseManager != null : "baseManager != null";
		
		ISResult sResult = baseManager.importContent(this.extendsProcessContext(context), progressMonitor,
													 srcURI, srcPath, target);
		result = (SResult)sResult;		
		return result;
	}



}
