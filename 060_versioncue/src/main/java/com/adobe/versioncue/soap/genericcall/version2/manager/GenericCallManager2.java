package com.adobe.versioncue.soap.genericcall.version2.manager;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.soap.base.manager.AbstractSoapManager2;
import com.adobe.versioncue.soap.base.version2.serialize.SResult2;
import com.adobe.versioncue.soap.genericcall.manager.GenericCallManagerBase;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * <p>
 * Declares the 2.0 version of the generic call interface.
 * </p>
 * 
 */
public class GenericCallManager2 extends AbstractSoapManager2 {

	/**
	 * Gets the description file.
	 * 
	 * @return the description file.
	 */
	public String getDescription() {
		return "GenericCallManager2SOAPDescription.xml";
	}

	protected GenericCallManagerBase getBaseManager() {
		return new GenericCallManagerBase();
	}

	protected String getVersion() {
		return "2.0";
	}

	/**
	 * Private constructor.
	 */
	private GenericCallManager2() {
	}

	public SResult2 invokeGeneric(IProcessContext context, IProgressMonitor pm, String namespace, String methodname, Object[] args) {
		// Prepare
		GenericCallManagerBase baseManager = getBaseManager();
		assert baseManager != null : "baseManager != null";

		// Worker call
		return (SResult2) (Object) baseManager.invokeGeneric(extendsProcessContext(context), pm, namespace, methodname, args);
	}

	/**
	 * Provides the singleton object.
	 */
	public static final class GenericCallManager2Factory {

		/** the singleton object */
		private static GenericCallManager2 instance;

		private GenericCallManager2Factory() {
		}

		/**
		 * Returns the singleton object.
		 */
		public static GenericCallManager2 getInstance() {
			if (instance == null)
				instance = new GenericCallManager2();
			return instance;
		}
	}
}
