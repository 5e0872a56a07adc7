package com.adobe.versioncue.controller.userexport.internal;

import com.adobe.versioncue.controller.userexport.IUserExportExecution;

import java.util.Date;

/**
 * One user export file: its name, when it was written, the info text given with the export, the
 * number of users in it and the version of the export format.
 */
public class UserExportExecution implements IUserExportExecution {

	private String name;
	private Date creationDate;
	private String info;
	private int userCount;
	private String version;

	/**
	 * Only names an execution, e.g. to read the users of an export file.
	 */
	public UserExportExecution(String name, Date creationDate) {
		this(name, creationDate, null, 0, null);
	}

	public UserExportExecution(String name, Date creationDate, String info, int userCount, String version) {
		this.name = name;
		this.creationDate = creationDate;
		this.info = info;
		this.userCount = userCount;
		this.version = version;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setCreationDate(Date date) {
		this.creationDate = date;
	}

	public String getName() {
		return name;
	}

	public Date getCreationDate() {
		return creationDate;
	}

	public String getInfo() {
		return info;
	}

	public int getUserCount() {
		return userCount;
	}

	public String getVersion() {
		return version;
	}
}
