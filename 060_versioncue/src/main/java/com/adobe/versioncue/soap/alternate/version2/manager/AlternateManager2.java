package com.adobe.versioncue.soap.alternate.version2.manager;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.soap.alternate.manager.AlternateManagerBase;
import com.adobe.versioncue.soap.alternate.version2.serialize.SAlternateCollection2;
import com.adobe.versioncue.soap.asset.version2.serialize.SAsset2;
import com.adobe.versioncue.soap.base.manager.AbstractSoapManager2;
import com.adobe.versioncue.soap.base.version2.serialize.SResult2;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * SOAP manager for version 2.0 of the alternates service; each service method hands its call to a
 * base manager and casts the result to SResult2.
 */
public class AlternateManager2 extends AbstractSoapManager2 {

	public String getDescription() {
		// Resource name of the SOAP description for this manager.
		return "AlternateManager2SOAPDescription.xml";
	}

	/*
	 * Creating an instance of AlternateManagerBase
	 */
	protected AlternateManagerBase getBaseManager() {
		// A new base manager is built on every call, so no base manager state carries over from
		// one request to the next.
		AlternateManagerBase baseMgr = new AlternateManagerBase();
		return baseMgr;
	}

	protected String getVersion() {
		// Version string this manager reports for its service.
		return "2.0";
	}

	/*
	 * Constructor has been made private so that objects of this class cannot
	 * be created outside the class. Singleton pattern is used where only one
	 * object of this manager is made available, through the
	 * AlternateManager2Factory class. 
	 */
	private AlternateManager2() {

	}
	
	/**
	 * A factory class for the creating or returning the instance of 
	 * AlternateManager2
	 */
	public static final class AlternateManager2Factory {
		
		/**
		 * Created on the first getInstance call and kept from then on.
		 */
		private static AlternateManager2 instance = null;

		/**
		 * private constructor. The caller can get instance of AlternateManager2
		 * from the getInstance() method
		 * 
		 */
		private AlternateManager2Factory() {
		}
		
		/**
		 * Returns the single instance of AlternateManager2
		 * 
		 * @return instance of AlternateManager2
		 */
		public static AlternateManager2 getInstance() {
			if (instance == null) {
				instance = new AlternateManager2();
			}
			
			return instance;
		}
	}

	/**
	 * Every web service method takes the SOAP headers and parameters that were
	 * marshalled from the incoming SOAP Request. Please pass on these values
	 * 
	 * Each Web service method should return a serializable object that can be
	 * serialized by the AXIS framework.
	 */
	public SResult2 makeAlternates(IProcessContext authInfo,
			IProgressMonitor monitor, SAlternateCollection2 collection,
			SAsset2[] assets) {
		final AlternateManagerBase altBaseMgr = getBaseManager();
		// Only checked when assertions are enabled; getBaseManager as written never returns null.
		assert altBaseMgr != null : "baseManager != null";
		// The caller's context goes through extendsProcessContext before delegation. The cast
		// throws ClassCastException if the base manager returns anything other than an SResult2.
		return (SResult2) altBaseMgr.makeAlternates(extendsProcessContext(authInfo),
				monitor, collection, assets);
	}
	
	/**
	 * Every web service method takes the SOAP headers and parameters that were
	 * marshalled from the incoming SOAP Request. Please pass on these values
	 * 
	 * Each Web service method should return a serializable object that can be
	 * serialized by the AXIS framework.
	 */
	public SResult2 makeAlternateFromVersion(IProcessContext authInfo,
			IProgressMonitor monitor, SAlternateCollection2 collection,
			SAsset2 asset, int versNum, String documentName) {
		final AlternateManagerBase altBaseMgr = getBaseManager();
		assert altBaseMgr != null : "baseManager != null";
		// Same delegation pattern as makeAlternates, with the version number and document name
		// passed through unchanged.
		return (SResult2) altBaseMgr.makeAlternateFromVersion(
				extendsProcessContext(authInfo), monitor, collection, asset,
				versNum, documentName);
	}
	
	/**
	 * Every web service method takes the SOAP headers and parameters that were
	 * marshalled from the incoming SOAP Request. Please pass on these values
	 * 
	 * Each Web service method should return a serializable object that can be
	 * serialized by the AXIS framework.
	 */
	public SResult2 removeAlternates(IProcessContext authInfo,
			IProgressMonitor monitor, SAlternateCollection2 collection,
			SAsset2[] assets) {
		final AlternateManagerBase altBaseMgr = getBaseManager();
		assert altBaseMgr != null : "baseManager != null";
		// Same delegation pattern as makeAlternates, including the SResult2 cast.
		return (SResult2) altBaseMgr.removeAlternates(extendsProcessContext(authInfo),
				monitor, collection, assets);
	}

	/**
	 * Every web service method takes the SOAP headers and parameters that were
	 * marshalled from the incoming SOAP Request. Please pass on these values
	 * 
	 * Each Web service method should return a serializable object that can be
	 * serialized by the AXIS framework.
	 */
	public SResult2 getAlternates(IProcessContext authInfo,
			IProgressMonitor monitor, SAsset2 asset, String[] filterArr) {
		final AlternateManagerBase altBaseMgr = getBaseManager();
		assert altBaseMgr != null : "baseManager != null";
		// The filter array is passed through unchanged; the base manager decides what an empty or
		// null filter means.
		return (SResult2) altBaseMgr.getAlternates(extendsProcessContext(authInfo),
				monitor, asset, filterArr);
	}

	/**
	 * Every web service method takes the SOAP headers and parameters that were
	 * marshalled from the incoming SOAP Request. Please pass on these values
	 * 
	 * Each Web service method should return a serializable object that can be
	 * serialized by the AXIS framework.
	 */
	public SResult2 setPreferredAlternate(IProcessContext authInfo,
			IProgressMonitor monitor, SAlternateCollection2 collection,
			SAsset2 prefAlt) {
		final AlternateManagerBase altBaseMgr = getBaseManager();
		assert altBaseMgr != null : "baseManager != null";
		// Same delegation pattern as makeAlternates, with prefAlt passed as the asset to make
		// preferred.
		return (SResult2) altBaseMgr.setPreferredAlternate(
				extendsProcessContext(authInfo), monitor, collection, prefAlt);
	}

	/**
	 * Every web service method takes the SOAP headers and parameters that were
	 * marshalled from the incoming SOAP Request. Please pass on these values
	 * 
	 * Each Web service method should return a serializable object that can be
	 * serialized by the AXIS framework.
	 */
	public SResult2 getPreferredAlternate(IProcessContext authInfo,
			IProgressMonitor monitor, SAsset2 asset) {
		final AlternateManagerBase altBaseMgr = getBaseManager();
		assert altBaseMgr != null : "baseManager != null";
		// Same delegation pattern as makeAlternates, for a single asset.
		return (SResult2) altBaseMgr.getPreferredAlternate(
				extendsProcessContext(authInfo), monitor, asset);
	}

}
