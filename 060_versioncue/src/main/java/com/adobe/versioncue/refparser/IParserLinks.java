package com.adobe.versioncue.refparser;

import com.adobe.versioncue.core.utils.uri.URI;
import com.adobe.versioncue.core.utils.uri.URIEncoding;

import java.io.UnsupportedEncodingException;

/**
 * Collects the links found by {@link IRefParser}s into the reference parser results.
 */
public interface IParserLinks {
    
    /**
     * Adds a parser link with the specified URI, type and link text to the set
     * of linked resources.
     *
     * @param uri      		the raw URI as obtained from the private document data
     * @param uriEncoding 	encoding of the URI
     * @param linkText 		link text
     * @param type     		link type (GC_LINK_XYZ)
     */
    public abstract void addParserLink(byte[] uri, URIEncoding uriEncoding, String linkText, int type)
            throws UnsupportedEncodingException;

    /**
     * Adds a parser link with the specified URI, type and link text to the set
     * of linked resources.
     *
     * @param uri      		URI or WinPath of the link
     * @param uriEncoding 	encoding of the URI
     * @param linkText 		link text
     * @param type     		link type (GC_LINK_XYZ)
     * @param rawURIData	the raw URI as obtained from the private document data
     */
    public abstract void addParserLink(String uri, URIEncoding uriEncoding, String linkText, int type, byte[] rawURIData)
            throws UnsupportedEncodingException;

    /**
     * Adds a parser link with the specified URI, type and link text to the set
     * of linked resources.
     *
     * @param uri      		the URI of the link
     * @param linkText		link text
     * @param type     		link type (GC_LINK_XYZ)
     * @param rawURIData	the raw URI as obtained from the private document data
     */
    public abstract void addParserLink(URI uri, String linkText, int type, byte[] rawURIData)
            throws UnsupportedEncodingException;

    
    /**
     * Adds an already constructed IParserLink.
     * @param link the link to add
     */
    public abstract void addParserLink(IParserLink link);
    
    /**
     * Marks the data object as read only.
     */
	public void setReadOnly();
}
