package com.adobe.versioncue.controller.migration;

import java.util.Date;

/**
 * Plain holder for one project of the server migrated from, as listed by that server. Fields
 * stay null, 0 or false until set.
 */
public class ProjectInfo {
	private int id;
	private String name;
	private boolean lockProtected;
	private long diskUsage;
	private boolean shared;
	private Date creationDate;
	private String creationUser;
	private String creationUserDisplayname;

	public int getId() {
		return id;
	}

	public void setId(int idNew) {
		id = idNew;
	}

	public String getName() {
		return name;
	}

	public void setName(String nameNew) {
		name = nameNew;
	}

	public boolean isLockProtected() {
		return lockProtected;
	}

	public void setLockProtected(boolean lockProtectedNew) {
		lockProtected = lockProtectedNew;
	}

	/**
	 * @return the size of the project in bytes
	 */
	public long getDiskUsage() {
		return diskUsage;
	}

	public void setDiskUsage(long diskUsageNew) {
		diskUsage = diskUsageNew;
	}

	public boolean isShared() {
		return shared;
	}

	public void setShared(boolean sharedNew) {
		shared = sharedNew;
	}

	public Date getCreationDate() {
		return creationDate;
	}

	public void setCreationDate(Date creationDateNew) {
		creationDate = creationDateNew;
	}

	public String getCreationUser() {
		return creationUser;
	}

	public void setCreationUser(String user) {
		creationUser = user;
	}

	public String getCreationUserDisplayname() {
		return creationUserDisplayname;
	}

	public void setCreationUserDisplayname(String displayname) {
		creationUserDisplayname = displayname;
	}
}
