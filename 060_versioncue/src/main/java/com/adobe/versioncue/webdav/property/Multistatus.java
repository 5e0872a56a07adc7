/*
 * Root of a multistatus reply, in the DAV: namespace, holding an optional description and the
 * ResponseProperty entries in the order they were added.
 */
package com.adobe.versioncue.webdav.property;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Title: Multistatus.java </p>
 * <p>Description: Multistatus document used in several HTTP responses. </p>
 * 
 *
 */

public final class Multistatus extends NameSpace
{
	
	 private String responsedescription = null;
	
	 private List responseList = null;

	public String getResponsedescription() {
		return responsedescription;
	}

	/**
	 * Returns null until the first addToResponseList call, and after that the live list.
	 */
	public List getResponseList() {
		return responseList;
	}

	public void setResponsedescription(String responsedescription) {
		this.responsedescription = responsedescription;
	}

	public void addToResponseList(ResponseProperty response) {
		if ( responseList == null ) {
			responseList = new ArrayList();
		}
		responseList.add(response);
	}		

}
