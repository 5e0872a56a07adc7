/*
 * Carries a user's fields over SOAP as plain properties, and extends SSerializableStatus so a
 * status part travels with them. SUserConverter fills it from an IUser model object, and
 * SUserSerialization writes and reads each property under its own element name. A field stays
 * null, or false for isEnabled, until a setter is called. When the minuser filter is requested,
 * the converter sets only id, name and displayname.
 */
package com.adobe.versioncue.soap.user.version1.serialize;

import com.adobe.versioncue.soap.base.version1.serialize.SSerializableStatus;
import com.adobe.versioncue.soap.user.isobject.ISUser;

import java.util.Date;

/**
 * This SOAP response object represent a IUser model element as a SOAP object.
 */
public class SUser extends SSerializableStatus implements ISUser {

    private String displayname;
    private Date expirationDate;
    private String email;
    /**
     * SUserConverter never sets this field, so it is filled only from an incoming request or by a
     * direct setPassword call.
     */
    private String password;
    private String name;
    private String phone;
    private boolean isEnabled;
    private String info;
    private String id;
    
    /**
     * Filter to send only minimal user parameter.
     */
    public static final String FILTER_MIN_USER  = "minuser";

    public String getPhone() {
        return this.phone;
    }

    public void setPhone(String newPhone) {
        this.phone = newPhone;
    }
    
    public String getPassword() {
        return this.password;
    }

    public void setPassword(String newPassword) {
        this.password = newPassword;
    }
    
    public String getName() {
        return this.name;
    }

    public void setName(String newName) {
        this.name = newName;
    }
    
    /**
     * Named getIsEnabled rather than isEnabled; SUserSerializer reads the flag through this name.
     */
    public boolean getIsEnabled() {
        return this.isEnabled;
    }

    public void setIsEnabled(boolean newIsEnabled) {
        this.isEnabled = newIsEnabled;
    }
    
    public String getInfo() {
        return this.info;
    }

    public void setInfo(String newInfo) {
        this.info = newInfo;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String newId) {
        this.id = newId;
    }
    
    public Date getExpirationDate() {
        return this.expirationDate;
    }

    public void setExpirationDate(Date newExpirationDate) {
        this.expirationDate = newExpirationDate;
    }
    
    public String getEmail() {
        return this.email;
    }

    public void setEmail(String newEmail) {
        this.email = newEmail;
    }
    
    public String getDisplayname() {
        return this.displayname;
    }

    public void setDisplayname(String newDisplayname) {
        this.displayname = newDisplayname;
    }
}
