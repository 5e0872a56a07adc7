/*
 * Carries the five restore inputs from the constructor to the IRestoreProjectParams getters, and
 * each getter returns its stored value unchanged.
 */
package com.adobe.versioncue.controller.backup.parameter;

public class RestoreProjectParams implements IRestoreProjectParams {
	
	private final String filename;
	private final String projectname;
	private final boolean restoreUsers;
	private final boolean restoreUserAssignments;	
	private String comment;

	/**
	 * No argument is checked, so a null filename, project name or comment is stored as given and
	 * returned as null.
	 */
	public RestoreProjectParams(String filename, String projectname, boolean restoreUsers, boolean restoreUserAssignments, String comment) {
		this.filename = filename;
		this.projectname = projectname;
		this.restoreUsers = restoreUsers;
		this.restoreUserAssignments = restoreUserAssignments;		
		this.comment = comment;
	}

	@Override
	public String getFilename() {		
		return this.filename;
	}

	@Override
	public String getProjectName() {		
		return this.projectname;
	}

	@Override
	public boolean getRestoreUsers() {		
		return this.restoreUsers;
	}

	@Override
	public boolean getRestoreUserAssignments() {		
		return this.restoreUserAssignments;
	}

	@Override
	public String getComment() {
		return this.comment;
	}	
}
