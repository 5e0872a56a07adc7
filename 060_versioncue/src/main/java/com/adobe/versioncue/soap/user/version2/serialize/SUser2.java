/*
 * Carries a user's fields over SOAP on top of the status fields inherited from
 * SSerializableStatus2. SUser2Converter fills it from a model user, and SUser2Serialization writes
 * each field as an element and sets it back by element name when reading.
 */
package com.adobe.versioncue.soap.user.version2.serialize;

import com.adobe.versioncue.soap.base.version2.serialize.SSerializableStatus2;
import com.adobe.versioncue.soap.user.isobject.ISUser;

import java.util.Date;

/**
 * Serializable SOAP representation of a user.
 */
public class SUser2 extends SSerializableStatus2 implements ISUser {

	/**
	 * Name of the filter that limits conversion to id, name and display name.
	 */
	public static final String FILTER_MIN_USER = "minuser";

	// members

	private String phone;
	/**
	 * SUser2Converter never sets this, so on outgoing objects it stays null; it is filled only
	 * when an incoming message is deserialized.
	 */
	private String password;
	private String name;
	/**
	 * Being primitive, it defaults to false, which is also what a user converted with the minuser
	 * filter carries.
	 */
	private boolean isEnabled;
	private String info;
	private String id;
	/**
	 * Stays null unless the converter runs without the minuser filter or an incoming message
	 * supplies a date.
	 */
	private Date expirationDate;
	private String email;
	private String displayname;

	// getters and setters

	public String getPhone() {
		return phone;
	}

	public void setPhone(String newPhone) {
		phone = newPhone;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String newPassword) {
		password = newPassword;
	}

	public String getName() {
		return name;
	}

	public void setName(String newName) {
		name = newName;
	}

	public boolean getIsEnabled() {
		return isEnabled;
	}

	public void setIsEnabled(boolean newIsEnabled) {
		isEnabled = newIsEnabled;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String newInfo) {
		info = newInfo;
	}

	public String getId() {
		return id;
	}

	public void setId(String newId) {
		id = newId;
	}

	public Date getExpirationDate() {
		return expirationDate;
	}

	public void setExpirationDate(Date newExpirationDate) {
		expirationDate = newExpirationDate;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String newEmail) {
		email = newEmail;
	}

	public String getDisplayname() {
		return displayname;
	}

	public void setDisplayname(String newDisplayname) {
		displayname = newDisplayname;
	}

}
