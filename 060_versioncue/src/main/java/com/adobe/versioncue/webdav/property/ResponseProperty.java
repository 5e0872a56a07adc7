package com.adobe.versioncue.webdav.property;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Title: ResponseProperty.java </p>
 * <p>Description: Represents the response to something return from a request. Built out
 * of the Multistatus type which means most WebDAV method can use this class to return status.
 * </p>
 * 
 *
 */

public final class ResponseProperty extends NameSpace
{
    private String responsedescription = null;

    private String status = null;

    private List   href = null;

    private List   propstat = null;

    public List getHref() {
		return href;
	}

	public List getPropstat() {
		return propstat;
	}

	public String getResponsedescription() {
		return responsedescription;
	}

	public String getStatus() {
		return status;
	}

	/**
	 * Appends another href instead of replacing one, so each call adds an entry.
	 */
	public void setHref(String href) {
		if ( this.href == null ) {
        	this.href = new ArrayList();
        }
        this.href.add(href);
	}

	/**
	 * Like href, the propstat list is null until the first add.
	 */
	public void addPropstat(Propstat propstat) {
		if ( this.propstat == null ) {
			this.propstat = new ArrayList();
		}
		this.propstat.add(propstat);

	}

	public void setResponsedescription(String responsedescription) {
		this.responsedescription = responsedescription;
	}

	/**
	 * Separate from the statuses held in each propstat.
	 */
	public void setStatus(String status) {
		this.status = status;
	}
}
