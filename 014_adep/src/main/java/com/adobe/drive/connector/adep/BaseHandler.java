/*
 * Holds the CqDamService that the handlers here draw sessions and managers from.
 */
package com.adobe.drive.connector.adep;

import com.adobe.drive.connector.adep.cqdam.CqDamService;

public class BaseHandler {

	final CqDamService cqDamService;

	public BaseHandler(CqDamService cqDamService) {
		this.cqDamService = cqDamService;
	}
}
