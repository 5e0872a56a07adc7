/*
 * Describes one lock entry: its user, project, URI and status, each turned into a display string
 * for the results page.
 */
package com.adobe.versioncue.ui.admin.forms;

import com.adobe.versioncue.core.utils.uri.URI;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.ui.admin.AdminConstants;
import com.adobe.versioncue.ui.forms.AbstractValidatorForm;

/**
 * Maintenance unlock form list.
 */
public class FormMaintenUnlock extends AbstractValidatorForm implements AdminConstants {

	private IUser user;
	private IProject project;
	private URI uri;
	private String status;
	
	public String getProject() {
		// A ModelException from the model becomes an empty string, so the page still renders; the
		// user getter below does the same.
		try { return project.getName(); }
		catch (ModelException e) { return ""; }
	} 
	public String getUser() {
		try { return user.getDisplayname(); }
		catch (ModelException e) { return ""; }
	}
	public String getUri() {
		// strip the scheme part of the URI
		String instanceUri = uri.toString();
		return instanceUri.substring(instanceUri.indexOf("://")+3);
	}
	public String getStatus() { return status; }
	public void setProject(IProject project) { this.project = project;}
	public void setUser(IUser user) {this.user = user; }
	public void setUri(URI uri) { this.uri = uri; }
	public void setStatus(String status) { this.status = status; }
}
