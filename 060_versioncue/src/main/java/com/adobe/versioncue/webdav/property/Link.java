/*
 * Collects the source and destination strings of a LINK request in two lists, each created on its
 * first add.
 */
package com.adobe.versioncue.webdav.property;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Title: Link.java </p>
 * <p>Description: Sources and destinations of a LINK request. </p>
 * 
 *
 */
public class Link
{

	private List    src = null;
	
    private List    dst = null;

    public void addSource (String src)
    {
    	if ( this.src == null ) {
            this.src = new ArrayList ();
        }
        this.src.add (src);
    }
    
    public void addDestination (String dst)
    {
    	if ( this.dst == null ) {
            this.dst = new ArrayList ();
        }
        this.dst.add (dst);
    }

    /**
     * Returns null until the first source is added, and after that the live list, so callers see
     * later additions.
     */
    public List getSource ()
    {
    	return (src);
    }

    public List getDestination ()
    {
        return (dst);
    }
}
