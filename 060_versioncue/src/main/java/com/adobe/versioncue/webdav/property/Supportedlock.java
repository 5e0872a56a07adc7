/*
 * Builds the DAV:supportedlock property as one list mixing Lockscope and Locktype entries in the
 * order they are added.
 */
package com.adobe.versioncue.webdav.property;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Title: Supportedlock.java </p>
 * 
 * 
 */
public final class Supportedlock extends Property
{
    private List lockentries = null;

    public String getPropName ()
    {
        return ("supportedlock");
    }


    public void addLockscope(byte lockscope)
    {
    	// The list stays null until the first add, so getLockentries can return null.
    	if (lockentries == null) {
    		lockentries = new ArrayList ();
    	}
    	// Scope and type entries share one list, so any pairing of a scope with a type comes only
    	// from call order.
    	lockentries.add((Lockscope)new Lockscope(lockscope));
    }

    public void addLocktype(byte locktype)
    {
    	if (lockentries == null) {
    		lockentries = new ArrayList ();
    	}
    	lockentries.add((Locktype)new Locktype(locktype));
    }

	public List getLockentries() {
		return lockentries;
	}

}
