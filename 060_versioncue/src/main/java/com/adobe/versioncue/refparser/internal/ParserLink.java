/*
 * Value object for one link a parser found: its type, the URI derived from it, the raw bytes as
 * they appeared in the document, and the link text. Equality compares all four, so the result set
 * in ParserResults stores identical links once.
 */
package com.adobe.versioncue.refparser.internal;

import com.adobe.versioncue.core.BauhausObject;
import com.adobe.versioncue.core.IAdaptable;
import com.adobe.versioncue.core.utils.uri.URI;
import com.adobe.versioncue.refparser.IParserLink;

import java.util.Arrays;

class ParserLink extends BauhausObject implements IParserLink, IAdaptable {
	private final int type;
	private final byte[] rawData;
	private final URI uri;
	private final String linkText;
	
	ParserLink(URI uri, String linkText, int type, byte[] rawData) {
	    // These checks run only when assertions are enabled; otherwise values are stored as given,
	    // and hashCode then throws on a null uri.
	    assert (type == GC_LINK_TYPE_SOURCE || type == GC_LINK_TYPE_HYPER || type == GC_LINK_TYPE_COLOR || type == GC_LINK_TYPE_FONT || type == GC_LINK_TYPE_ANCHOR) : "invalid type";
	    assert uri != null : "uri != null";
	    assert rawData != null : "uri != null";
		this.type = type;
		this.uri = uri;
		this.rawData = rawData;
		// Null text becomes the empty string, so equals can call linkText.equals without a null
		// check.
		this.linkText = linkText == null ? "" : linkText;
	}
	
    public int getType() {
        return type;
    }
        
    public byte[] getRawURIData() {
        return rawData;
    }
    
    public URI getURI() {
        return uri;
    }
    
    public String getLinkText() {
        return linkText;
    }
    
    public String toString() {
        StringBuffer b = new StringBuffer();
        b.append(getClass().getName()).append(' ');
        b.append(uri).append(' ');
        b.append(getLinkText()).append(' ');
        b.append(type);
        return b.toString();
    }

    public boolean equals(Object arg0) {
        if (arg0 == this) return true;
        if (arg0 instanceof ParserLink) {
            ParserLink other = (ParserLink)arg0;
            return type == other.type &&
            		linkText.equals(other.linkText) &&
                   uri.equals(other.uri) &&
                   Arrays.equals(rawData,other.rawData);
        }
        return false;
    }

    /**
     * Hashes only uri and type; links that differ only in text or raw bytes share a bucket and
     * equals tells them apart, which keeps the equals/hashCode contract.
     */
    public int hashCode() {
        int hashCode = uri.hashCode();
        hashCode = 31*hashCode + type;
        return hashCode;
    }
}
