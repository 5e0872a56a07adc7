/*
 * Collects links into a hash set while IRefParser implementations parse a document, then returns
 * them as an array along with the parse status. The controller creates it, lets every parser in
 * the mime type's chain add links, and calls makeImmutable before returning it, after which any
 * further addParserLink call throws. Duplicate links collapse because the set relies on
 * ParserLink.equals.
 */
package com.adobe.versioncue.refparser.internal;

import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.core.utils.uri.URI;
import com.adobe.versioncue.core.utils.uri.URIEncoding;
import com.adobe.versioncue.refparser.IParserLink;
import com.adobe.versioncue.refparser.IParserLinks;
import com.adobe.versioncue.refparser.IParserResults;
import com.adobe.versioncue.refparser.IRefParserController;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Container class for the references contained in a document.
 * Collects {@link IParserLink}s on behalf of {@link com.adobe.versioncue.refparser.IRefParser}s.
 */
class ParserResults implements IParserLinks, IParserResults {

	/**
	 * Zero-length typed array, so toArray allocates an IParserLink[] of the right size.
	 */
	private static final IParserLink[] EMPTY = new IParserLink[0];
	
    private final RefParserController ctl;
	private final IStatus status;
	/**
	 * Not final because makeImmutable replaces it with an unmodifiable view of the same set.
	 */
	private Set links = new HashSet();

	private boolean readOnly = false;
	/**
	 * @param ctl the controller that produced these results
	 * @param status the status of the parsing operation
	 */
	ParserResults(RefParserController ctl, IStatus status) {
        this.ctl = ctl;
		this.status = status;
	}
    
    /*
     * Protect the internal data set.
     */
    void makeImmutable() {
        links = Collections.unmodifiableSet(links);
    }
     
    /**
     * Derives the URI by decoding the raw bytes with the given encoding and keeps those same bytes
     * as the raw data; a null encoding throws here.
     */
    public void addParserLink(byte[] uri, URIEncoding uriEncoding, String linkText, int type)
    			throws UnsupportedEncodingException {
        URI derivedUri = URI.newInstance(uri, uriEncoding.getEncoding());
        links.add(new ParserLink(derivedUri, linkText, type, uri));
    }
    
    public void addParserLink(String uri, URIEncoding uriEncoding, String linkText, int type, byte[] rawData)
    			throws UnsupportedEncodingException {
        URI derivedUri = URI.newInstance(uri, uriEncoding.getEncoding());
        links.add(new ParserLink(derivedUri, linkText, type, rawData));
    }

	public void addParserLink(URI uri, String linkText, int type, byte[] rawData) throws UnsupportedEncodingException {
	    links.add(new ParserLink(uri, linkText, type, rawData));
	}
	
    public void addParserLink(IParserLink link) {
        assert link != null : "link must not be null";
    	links.add(link);
    }

	public IParserLink[] getParserLinks() {
        return (IParserLink[]) links.toArray(EMPTY);
	}
    

    public IRefParserController getRefParserCtl() {
        return ctl;
    }
    
    public IStatus getStatus() {
        return status;
    }
	
	/**
	 * Only sets a flag; blocking further additions is done by makeImmutable instead.
	 */
	public void setReadOnly() {
		readOnly = true;
	}

	public boolean isReadOnly() {
		return readOnly;
	}
}
