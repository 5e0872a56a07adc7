/*
 * Exposes job status lookup and job abort as version 2.0 SOAP operations. Each call is handed to a
 * freshly built JobManagerBase with the context widened by extendsProcessContext, and the reply is
 * cast to SResult2. The constructor is private, so callers get the one shared instance through the
 * nested factory.
 */
package com.adobe.versioncue.soap.job.version2.manager;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.soap.base.manager.AbstractSoapManager2;
import com.adobe.versioncue.soap.base.version2.serialize.SResult2;
import com.adobe.versioncue.soap.job.manager.JobManagerBase;

import org.eclipse.core.runtime.IProgressMonitor;

public class JobManager2 extends AbstractSoapManager2 {

	public String getDescription() {
		return "JobManager2SOAPDescription.xml";
	}

	/**
	 * Builds a new base manager on every call rather than keeping one, so each operation works on
	 * its own JobManagerBase.
	 */
	protected JobManagerBase getBaseManager() {
		JobManagerBase manager = new JobManagerBase();
		return manager;
	}

	protected String getVersion() {
		return "2.0";
	}

	private JobManager2() {
		super();
	}

	public SResult2 getJobStatus(IProcessContext context, IProgressMonitor progressMonitor, int jobId) {
		JobManagerBase baseManager = getBaseManager();
		assert baseManager != null : "baseManager != null";
		// The cast expects the base manager to return an SResult2 for this version; any other
		// result type throws ClassCastException.
		return (SResult2) baseManager.getJobStatus(extendsProcessContext(context), progressMonitor, jobId);
	}

	public SResult2 abortJob(IProcessContext context, IProgressMonitor progressMonitor, int jobId) {
		JobManagerBase baseManager = getBaseManager();
		assert baseManager != null : "baseManager != null";
		return (SResult2) baseManager.abortJob(extendsProcessContext(context), progressMonitor, jobId);
	}

	//singleton
	public final static class JobManager2Factory {

		private static JobManager2 instance;

		private JobManager2Factory() {
			//HIDDEN CONSTRUCTOR = SINGLETON
		}

		public static JobManager2 getInstance () {
			// Created lazily on the first request and returned unchanged to every later caller.
			if (instance == null) {
				instance = new JobManager2();
			}
		    return instance;
		}
	}
}
