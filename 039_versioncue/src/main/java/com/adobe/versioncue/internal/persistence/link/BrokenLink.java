/*
 * Wraps a link PDO as a URILink whose isBroken always returns true, and compares and hashes
 * instances by their in-file URI rather than by identity.
 */
package com.adobe.versioncue.internal.persistence.link;

import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.internal.link.URILink;
import com.persistence.ddc.pdo.PDO;

public class BrokenLink extends URILink
{

public BrokenLink(PDO pdo)
{
	super(pdo);
}

/* (non-Javadoc)
 * @see com.adobe.versioncue.model.link.ILink#isBroken()
 */
public boolean isBroken()
{
	return(true);
}

public boolean equals(Object obj) 
{
	if (!(obj instanceof URILink)) return(false);
	try {
		URILink other = (URILink)obj;
		return(this.getUriInFile().equals(other.getUriInFile()));
	} catch (ModelException exc) {
		return(false);
	}
}

public int hashCode()
{
	try {
		return(this.getUriInFile().hashCode());
	} catch (ModelException exc) {
		// If the URI cannot be read, hashing falls back to object identity, and equals returns
		// false in the same case.
		return(System.identityHashCode(this));
	}
}

}
