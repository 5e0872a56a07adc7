/*
 * Serves the connector's get-search-criteria requests as an IGetSearchCriteriaHandler, with its CQ
 * DAM service handed to BaseHandler when it is built.
 */
package com.adobe.drive.connector.adep;

import com.adobe.drive.connector.adep.cqdam.CqDamService;
import com.adobe.drive.connector.api.exception.RemoteHandlerException;
import com.adobe.drive.connector.api.exception.RemoteServerUntrustedCertificateException;
import com.adobe.drive.connector.api.handler.IGetSearchCriteriaHandler;
import com.adobe.drive.connector.api.request.GetSearchCriteriaRequest;
import com.adobe.drive.connector.api.response.GetSearchCriteriaResponse;
import com.adobe.drive.core.progress.IProgressMonitor;

/**
 * Implements the search-criteria handler contract and inherits shared handler behaviour from
 * BaseHandler.
 */
public class GetSearchCriteriaHandler extends BaseHandler implements
		IGetSearchCriteriaHandler {

	/**
	 * The service goes straight to the BaseHandler constructor, and this class keeps no state of
	 * its own.
	 */
	public GetSearchCriteriaHandler(CqDamService cqDamService) {
		super(cqDamService);
	}

	@Override
	public void execute(IProgressMonitor monitor,
			GetSearchCriteriaRequest request, GetSearchCriteriaResponse response)
			throws RemoteHandlerException,
			RemoteServerUntrustedCertificateException {
	}

}
