/*
 * Base for the handlers' anonymous jobs; it holds the request each job answers so getRequest can
 * return it.
 */
package com.adobe.drive.ifs.job;

import com.adobe.drive.ifs.IJob;
import com.adobe.drive.ifs.IRequest;

/**
 * Extenders must implement the call() method.
 */
abstract class AbstractJob implements IJob {
	private final IRequest request;

	AbstractJob(IRequest request) {
		this.request = request;
	}

	@Override
	public IRequest getRequest() {
		return request;
	}
}
