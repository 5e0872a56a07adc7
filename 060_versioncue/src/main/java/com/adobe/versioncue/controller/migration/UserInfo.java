/*
 * Plain mutable holder for one user's data as listed for migration: a numeric id, name, display
 * name, e-mail, system role, and who last modified the record and when. It has no logic of its
 * own, and every field stays null or 0 until its setter runs.
 */
package com.adobe.versioncue.controller.migration;

import java.util.Date;

public class UserInfo {
	private int id;
	private String name;
	private String displayname;
	private String eMail;
	private String systemRole;
	/**
	 * The Date passed in is stored and returned as the same object, so a caller that changes it
	 * later also changes this holder's value.
	 */
	private Date modificationDate;
	private String modificationUser;
	private String modificationUserDisplayname;

	public Date getModificationDate() {
		return modificationDate;
	}

	public void setModificationDate(Date modificationDate) {
		this.modificationDate = modificationDate;
	}

	public String getEMail() {
		return eMail;
	}

	public void setEMail(String mail) {
		eMail = mail;
	}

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

	public String getModificationUser() {
		return modificationUser;
	}

	public void setModificationUser(String user) {
		modificationUser = user;
	}

	public String getDisplayname() {
		return displayname;
	}

	public void setDisplayname(String displayname) {
		this.displayname = displayname;
	}

	public String getSystemRole() {
		return systemRole;
	}

	public void setSystemRole(String systemRole) {
		this.systemRole = systemRole;
	}

	public String getModificationUserDisplayname() {
		return modificationUserDisplayname;
	}

	public void setModificationUserDisplayname(String modificationUserDisplayname) {
		this.modificationUserDisplayname = modificationUserDisplayname;
	}
}
