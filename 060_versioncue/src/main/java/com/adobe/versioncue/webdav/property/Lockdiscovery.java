/*
 * Gathers ActiveLock entries for the DAV:lockdiscovery property.
 */
package com.adobe.versioncue.webdav.property;

import java.util.ArrayList;

/**
 * <p>Title: Lockdiscovery. java</p>
 * 
 *
 */
public final  class Lockdiscovery extends Property
{
    private ArrayList    activelocks = null;

    public void addActiveLock (ActiveLock al)
    {
        // Null locks are ignored, so getActiveLock returns null until the first non-null lock is
        // added.
        if (al != null) {
            if (activelocks == null) {
                activelocks = new ArrayList ();
            }
            activelocks.add (al);
        }
    }

    public String getPropName ()
    {
        return ("lockdiscovery");
    }
    
    public ArrayList getActiveLock ()
    {
    	return (activelocks);
    }
}
