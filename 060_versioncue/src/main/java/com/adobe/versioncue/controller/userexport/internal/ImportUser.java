/*
 * Holds one user read from an import source as plain values and exposes them through the IUser
 * interface, so import code can treat it like a model user. Setters fill the fields. Dates and the
 * modification user are kept as raw strings and are only turned into Date or IUser objects when
 * read. System roles are kept as a set of role names and are resolved through RoleFactory on each
 * call to getSystemRoles or hasAdminRole. The password is stored encrypted and decrypted with the
 * user name as key, so setName must run before getPasswordDecrypt. Members tied to stored model
 * state (ids, groups, project roles, reviews, messages, creation data) throw
 * UnsupportedOperationException.
 */
package com.adobe.versioncue.controller.userexport.internal;

import com.adobe.versioncue.model.IModelObject;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IGroup;
import com.adobe.versioncue.model.accesscontrol.IRole;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.accesscontrol.RoleFactory;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.messaging.IMessage;
import com.adobe.versioncue.model.review.IReview;
import com.adobe.versioncue.utils.uuid.SimpleEncryption;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;

/**
 * A value object for import: besides the supported fields, only isInternal, isModifiable and the
 * role-name queries give answers; the rest of the IUser surface throws instead of touching the
 * model.
 */
public class ImportUser implements IUser
{
	
	//  define DateFormat used for both dates on all layers
    public static final DateFormat DATE_FORMAT_ISO = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.ENGLISH);
    
    /**
     * A set, so adding the same role name twice keeps one entry; HashSet iteration order is not
     * defined, so the arrays built from it come back in no fixed order.
     */
    private HashSet			systemroleStr = new HashSet();
    
    private String			name;
	/**
	 * Holds the password text as it was supplied; getPassword returns it unchanged, while
	 * getPasswordDecrypt runs it through SimpleEncryption with the user name.
	 */
	private String 			password;
	private String 			displayname;
	private String 			phone;
	private String 			email;
	/**
	 * Both flags stay false unless setEnabled or setVisible is called.
	 */
	private boolean	 		enabled;
	private boolean	 		visible;
	/**
	 * Kept as text and parsed again on every getExpirationDate call with DATE_FORMAT_ISO.
	 */
	private String	 		expirationDateStr;
	private String 			info;
	private String 			modificationDateStr;
    private String          modificationUserStr;
	
	public ImportUser() {}


	/**
	 * 	Returns the displayname.
	 * 
	 *  @return String displayname.
	 */
	public String getDisplayname() {
		return displayname;
	}

	/**
	 * 	Returns the email.
	 * 	
	 *  @return String email.
	 */
	public String getEmail() {
		return email;
	}

	/**
	 * 	Returns the enabled.
	 * 	
	 *  @return boolean enabled.
	 */
	public boolean getEnabled() {
		return enabled;
	}

	/**
	 * 	Returns the expirationDate.
	 * 	
	 *  @return Date expirationDate.
	 */
	public Date getExpirationDate() {
		// A missing string gives null, meaning no expiration was supplied.
		if(expirationDateStr == null) {
			return null;
		}
		try {
			// DateFormat.parse(String) reads from the start of the text, so text that does not
			// begin in the expected pattern lands in the catch below.
			return DATE_FORMAT_ISO.parse(expirationDateStr);
		} catch (ParseException e) {
			// A malformed date is reported the same way as a missing one, so callers cannot tell
			// the two apart from the result.
			return null;
		}
	}

	/**
	 * 	Returns the info.
	 * 	
	 *  @return String info.
	 */
	public String getInfo() {
		return this.info;
	}

	/**
	 * 	Returns the name.
	 * 	
	 *  @return String name.
	 */
	public String getName() {
		return this.name;
	}

	/**
	 * 	Returns the password.
	 * 	
	 *  @return String password.
	 */
	public String getPassword() {
		return this.password;
	}


	/**
	 * 	Returns the password - decrypted password.
	 * 	
	 *  @return String password.
	 */
	public String getPasswordDecrypt() {
        // The user name is the decryption key, so the result depends on setName having been called
        // first; with no name the method returns null without calling SimpleEncryption.
        if(name != null)
    		return SimpleEncryption.decryptUTF8(this.password, name);
        
        return null;
	}

	/**
	 * 	Returns the phone.
	 * 	
	 *  @return String phone.
	 */
	public String getPhone() {
		return this.phone;
	}

	/**
	 * 	Returns the visible.
	 * 	
	 *  @return boolean visible.
	 */
	public boolean isVisible() {
		return this.visible;
	}

	@SuppressWarnings("unused")
	public void addGroup(IGroup group) {
		// Group membership is not part of an imported record; this and the other throwing members
		// here signal that the object is a value holder and not a stored user.
		throw new UnsupportedOperationException();
	}

	@SuppressWarnings("unused")
	public void addRole(IProject project, IRole role) {
		throw new UnsupportedOperationException();
	}

	public IGroup[] getGroups() {
		throw new UnsupportedOperationException();
	}

	public Integer getId() {
		throw new UnsupportedOperationException();
	}

	@SuppressWarnings("unused")
	public IRole[] getRoles(IProject project) {
		throw new UnsupportedOperationException();
	}
	
	public IProject[] getAssignedProjects() {
		throw new UnsupportedOperationException();
	}
	
	/**
	 * Reads the same field as getEnabled; both exist so the value is reachable through the IUser
	 * name and the bean-style name.
	 */
	public boolean isEnabled() {
		return this.enabled;
	}

	public boolean isExpired() {
		throw new UnsupportedOperationException();
	}

	@SuppressWarnings("unused")
	public boolean isMemberOf(String group) {
		throw new UnsupportedOperationException();
	}

	@SuppressWarnings("unused")
	public void removeGroup(IGroup group) {
		throw new UnsupportedOperationException();
	}

	@SuppressWarnings("unused")
	public IModelObject removeRole(IProject project, IRole role) {
		throw new UnsupportedOperationException();
	}

	@SuppressWarnings("unused")
	public void setDisplayname(String displayname) {
		this.displayname = displayname;
	}

	@SuppressWarnings("unused")
	public void setEmail(String email) {
		this.email = email;
	}

	@SuppressWarnings("unused")
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	@SuppressWarnings("unused")
	public void setExpirationDate(Date expires) {
		// Import code sets the expiration through setExpirationDateStr instead; a Date cannot be
		// stored here.
		throw new UnsupportedOperationException();
	}

	/**
	 * The string is stored unchecked; whether it parses is only seen later, when getExpirationDate
	 * returns null on bad input.
	 */
	public void setExpirationDateStr(String expirationDate) {
		this.expirationDateStr = expirationDate;
	}

	@SuppressWarnings("unused")
	public void setInfo(String info) {
		this.info = info;
	}

	@SuppressWarnings("unused")
	public void setName(String name) {
		this.name = name;
	}

	@SuppressWarnings("unused")
	public void setPassword(String password) {
		this.password = password;
	}

	@SuppressWarnings("unused")
	public void setPhone(String phone) {
		this.phone = phone;
	}

	@SuppressWarnings("unused")
	public boolean verifyPassword(String password) {
		throw new UnsupportedOperationException();
	}
    

    public void addSystemroleStr(String systemrole) {
        // The assertion only runs with assertions enabled; setSystemroleStr already filters null
        // before calling here.
        assert systemrole != null : "systemrole == null";
        
        // Adding a name already present leaves the set unchanged.
        this.systemroleStr.add(systemrole);
    }
    
    public String[] getSystemroleStrings() {
        // toArray returns a new array filled from the set, so callers can change it without
        // changing the stored names; an empty set gives a zero-length array.
        return (String[]) systemroleStr.toArray( new String[0] );
    }

    
    /**
     *  Adds the given system role name, if not null.
     */
    public void setSystemroleStr(String systemrole) {
        // Accumulates rather than replaces: calling it with "Publisher" and then with "Project
        // Administrator" leaves both names stored, and a null argument is ignored.
        if(systemrole != null) {
            this.addSystemroleStr(systemrole);        
        }
    }
    
    public String getSystemroleStr() {
        // Returns null regardless of what was added; the stored names are read through
        // getSystemroleStrings.
        return null;
    }

    
    @SuppressWarnings("unused")
    public void setVisible(boolean visible) {
        this.visible = visible;
    }


    public boolean isInternal() {
        // Imported users are always reported as not internal and as modifiable.
        return false;
    }

    public boolean isModifiable() {
        return true;
    }
    
    @SuppressWarnings("unused")
    public void setModifiable(boolean modifiable) {
        throw new UnsupportedOperationException();
    }
    
    /**
     * Resolves each stored name with RoleFactory.findByName and keeps only the hits; a name with
     * no matching role (null) or one whose lookup throws ModelException is dropped silently, so
     * with names {"Publisher", "NoSuchRole"} and only the first known, the result holds one role.
     */
    public IRole[] getSystemRoles() {
        ArrayList result = new ArrayList();
        
        if(systemroleStr != null) {
            Iterator iter = systemroleStr.iterator();
            
            while (iter.hasNext()) {
                try{
                    String element = (String) iter.next();
                    
                    // Lookup is by the exact stored string, so the names must match the role names
                    // known to RoleFactory.
                    IRole tmpRole = RoleFactory.findByName(element);
                    
                    if(tmpRole != null) {
                        result.add(tmpRole);
                    }
                } catch (ModelException ignore) { }
            }
        }
        
        // Order follows the set's iteration order, so it is not fixed; no matches give a
        // zero-length array.
        return (IRole[]) result.toArray(new IRole[0]);
    }

    @SuppressWarnings("unused")
    public void addSystemRole(IRole systemRole) {
        throw new UnsupportedOperationException();
    }


    @SuppressWarnings("unused")
    public void addSystemRoles(IRole[] systemRoles) {
        throw new UnsupportedOperationException();
    }

    /**
     * Looks up the role named "System Administrator" and checks whether that name is among the
     * stored names; a ModelException from the lookup is turned into false.
     */
    public boolean hasAdminRole() {
        try {
            return hasSystemRole(RoleFactory.findByName("System Administrator"));
        }
        catch(ModelException ex) {
            return false;
        }
    }
    
    /**
     * Works for any role: it compares the role's getName() against each stored name with
     * case-sensitive equals and stops at the first match, so a stored "publisher" does not match a
     * role named "Publisher".
     */
    public boolean hasSystemRole(IRole sysAdminRole) throws ModelException {
        assert sysAdminRole != null : "sysAdminRole == null";
        boolean result = false;
        
        String[] roles = getSystemroleStrings();
    
        for(int i=0; i < roles.length; i++) {
            if(roles[i].equals( sysAdminRole.getName() )) {
                result = true;
                break;
            }
        }
        return result;
    }

    @SuppressWarnings("unused")
    public void removeSystemRole(IRole role) {
        throw new UnsupportedOperationException();
    }
    
    /**
     *  Removes from the internal system role List.
     */
    public void removeSystemRoleStr(String systemRole) {
        // Removes by exact string; removing a name that is not present changes nothing.
        this.systemroleStr.remove(systemRole);
    }

    @SuppressWarnings("unused")
    public String getGlobalID() {

        throw new UnsupportedOperationException();
    }


    @SuppressWarnings("unused")
    public IUser getCreationUser() {
        throw new UnsupportedOperationException();
    }


    @SuppressWarnings("unused")
    public Date getCreationDate() {
        throw new UnsupportedOperationException();
    }

    public void setModificationDateStr(String modificationDate) {
        this.modificationDateStr = modificationDate;        
    }


    /**
     * Same rule as getExpirationDate: null for a missing or unparsable modification date string.
     */
    public Date getModificationDate() {
        if(modificationDateStr == null) {
            return null;
        }
        try {
            return DATE_FORMAT_ISO.parse(modificationDateStr);
        } catch (ParseException e) {
            return null;
        }
    }


    /**
     *  Sets modification user (by display name).
     */
    public void setModificationUserStr(String name) {
        // Only the display name is kept; getModificationUser wraps it in a SimpleUser on read.
        this.modificationUserStr = name;
    }


    public IUser getModificationUser() {
        // Builds a new SimpleUser on every call, even when no name was set, so the result is never
        // null but its getDisplayname may return null.
        return ImportUser.this.new SimpleUser(this.modificationUserStr);
    }


    @SuppressWarnings("unused")
    public void setModificationUser(IUser modificationUser) {
        throw new UnsupportedOperationException();
    }


    @SuppressWarnings("unused")
    public IReview[] getReviews() {
        throw new UnsupportedOperationException();
    }


    @SuppressWarnings("unused")
    public void addReview(IReview review) {
        throw new UnsupportedOperationException();
    }

    @SuppressWarnings("unused")
    public void removeReview(IReview review) {
        throw new UnsupportedOperationException();
    }
    
    /**
     * A minimal IUser that carries just a display name; getDisplayname returns it and every other
     * member throws UnsupportedOperationException, so callers of getModificationUser may only read
     * the display name.
     */
    private class SimpleUser implements IUser {

        private String dispName = null;

        public SimpleUser(String dispName) {
            this.dispName = dispName;
        }

        public String getDisplayname() {
            return dispName;
        }
        
        public String getName() {
            throw new UnsupportedOperationException();
        }
    
        public void setName(String name) {
            throw new UnsupportedOperationException();
        }
    
        public boolean verifyPassword(String password) {
            throw new UnsupportedOperationException();
        }
    
        public String getPassword() {
            throw new UnsupportedOperationException();
        }

        public void setPassword(String password) {
            throw new UnsupportedOperationException();
        }

        public void setDisplayname(String name) {
            throw new UnsupportedOperationException();
        }
    
        public String getEmail() {
            throw new UnsupportedOperationException();
        }
    
        public void setEmail(String email) {
            throw new UnsupportedOperationException();
        }
    
        public boolean isEnabled() {
            throw new UnsupportedOperationException();
        }
    
        public void setEnabled(boolean enabled) {
            throw new UnsupportedOperationException();
        }
    
        public boolean isVisible() {
            throw new UnsupportedOperationException();
        }
    
        public void setVisible(boolean visible) {
            throw new UnsupportedOperationException();
        }
    
        public Date getExpirationDate() {
            throw new UnsupportedOperationException();
        }


        public void setExpirationDate(Date expires) {
            throw new UnsupportedOperationException();
        }

        
        public boolean isExpired() {
            throw new UnsupportedOperationException();
        }

        public String getInfo() {
            throw new UnsupportedOperationException();
        }

        public void setInfo(String info) {
            throw new UnsupportedOperationException();
        }
    
        public String getPhone() {
            throw new UnsupportedOperationException();
        }

        public void setPhone(String phone) {
            throw new UnsupportedOperationException();
        }

        public IGroup[] getGroups() {
            throw new UnsupportedOperationException();
        }

        public boolean isMemberOf(String group) {
            throw new UnsupportedOperationException();
        }

        public void addGroup(IGroup group) {
            throw new UnsupportedOperationException();
        }

        public void removeGroup(IGroup group) {
            throw new UnsupportedOperationException();
        }

        
        public IRole[] getRoles(IProject project) {
            throw new UnsupportedOperationException();
        }
    
        public IProject[] getAssignedProjects() {
            throw new UnsupportedOperationException();
        }
    
    
        public void addRole(IProject project, IRole role) {
            throw new UnsupportedOperationException();
        }
    
        public IModelObject removeRole(IProject project, IRole role) {
            throw new UnsupportedOperationException();
        }


        public IUser getCreationUser() {
            throw new UnsupportedOperationException();
        }


        public Date getCreationDate() {
            throw new UnsupportedOperationException();
        }


        public IUser getModificationUser() {
            throw new UnsupportedOperationException();
        }


        public void setModificationUser(IUser modificationUser) {
            throw new UnsupportedOperationException();
        }


        public Date getModificationDate() {
            throw new UnsupportedOperationException();
        }

        public boolean isModifiable() {
            throw new UnsupportedOperationException();
        }

        public void setModifiable(boolean modifiable) {
            throw new UnsupportedOperationException();
        }

        public boolean isInternal() {
            throw new UnsupportedOperationException();
        }

        public String getGlobalID() {
            throw new UnsupportedOperationException();
        }

        public Integer getId() {
            throw new UnsupportedOperationException();
        }
        
        public void addSystemRole(IRole systemRole) {
                throw new UnsupportedOperationException();
        }

        public void addSystemRoles(IRole[] systemRoles) {
                throw new UnsupportedOperationException();
        }

        public IRole[] getSystemRoles() {
                throw new UnsupportedOperationException();
        }

        public boolean hasAdminRole() {
                throw new UnsupportedOperationException();
        }

        public boolean hasSystemRole(IRole sysAdminRole) {
                throw new UnsupportedOperationException();
        }

        public void removeSystemRole(IRole role) {
                throw new UnsupportedOperationException();
        }

        public IReview[] getReviews() {
            throw new UnsupportedOperationException();
        }

        public void addReview(IReview review) {
            throw new UnsupportedOperationException();
        }

        public void removeReview(IReview review) {
            throw new UnsupportedOperationException();
        }
        
        public void sendMessage(int priortiy, String subject, String content) throws ModelException {
            throw new UnsupportedOperationException();
        }

        public IMessage[] getMessages() throws ModelException {
            throw new UnsupportedOperationException();
        }

    }

    
    /**
     *  Returns a String representation of this object (for debugging).
     */
    public String toString() {
        
        // Lists the scalar fields in declaration order; the stored system role names are not part
        // of the output.
        final StringBuffer sb = new StringBuffer();
        sb.append( "ImportUser { name = " ).append( name );
        sb.append( ", password = " ).append( password );
        sb.append( ", displayname = " ).append( displayname );
        sb.append( ", phone = " ).append( phone );
        sb.append( ", email = " ).append( email );
        sb.append( ", enabled = " ).append( enabled );
        sb.append( ", visible = " ).append( visible );
        sb.append( ", expirationDateStr = " ).append( expirationDateStr );
        sb.append( ", info = " ).append( info );
        sb.append( ", modificationDateStr = " ).append( modificationDateStr );
        sb.append( ", modificationUserStr = " ).append( modificationUserStr );
        sb.append( " }" );

        return sb.toString();          
    }

    public void sendMessage(int priortiy, String subject, String content) throws ModelException {
        // Imported records cannot send or hold messages, so both messaging members throw.
        throw new UnsupportedOperationException();	
    }

    public IMessage[] getMessages() throws ModelException {
        throw new UnsupportedOperationException();	
    }

}
