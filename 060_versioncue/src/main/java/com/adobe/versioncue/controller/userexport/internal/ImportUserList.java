/*
 * Holds one imported user list: header values (uuid, info, version and a date string) plus the
 * ImportUser records added in order. getUsers hands the records out as an IUser array, and getDate
 * parses the stored date text with the same shared ISO pattern that ImportUser uses.
 */
package com.adobe.versioncue.controller.userexport.internal;

import com.adobe.versioncue.model.accesscontrol.IUser;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ImportUserList
{
	
	/**
	 * ArrayList keeps users in the order addUser was called, and only ImportUser objects are added
	 * through addUser.
	 */
	private List			users = new ArrayList();

	private String			uuid;
	private String 			info;
	private String 			dateStr;
	private String 			version;
    
	public ImportUserList() {}
	
	/**
	 *  Sets the uuid.
	 */
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	
	public void addUser(ImportUser user) {
		this.users.add(user);
	}
	
	public IUser[] getUsers() {
		// Builds a new array sized to the list, so an empty list gives a zero-length array and the
		// cast to IUser[] matches the array type passed in.
		return (IUser[]) this.users.toArray(new IUser[this.users.size()]);
	}

    public int getUserCount() {
        // getUsers never returns null, so the count equals the number of users added, 0 when none.
        return this.getUsers() != null ? this.getUsers().length : 0;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getUuid() {
        return uuid;
    }
 
    /**
     * Null when no date string was set or when it does not match ImportUser.DATE_FORMAT_ISO.
     */
    public Date getDate() {
        if(dateStr == null) {
            return null;
        }
        try {
            return ImportUser.DATE_FORMAT_ISO.parse(dateStr);
        } catch (ParseException e) {
            return null;
        }
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     *  Returns a String representation of this object (for debugging).
     */
    public String toString() {
        
        final StringBuffer sb = new StringBuffer();
        sb.append( "ImportUser { info = " ).append( info );
        sb.append( ", dateStr = " ).append( dateStr );
        sb.append( ", uuid = " ).append( uuid );
        sb.append( ", version = " ).append( version );
        // The list's own toString calls ImportUser.toString for each entry, so every user's fields
        // appear in the output.
        sb.append( ", users = " ).append( users ).append( " }" );

        return sb.toString();          
    }

}
