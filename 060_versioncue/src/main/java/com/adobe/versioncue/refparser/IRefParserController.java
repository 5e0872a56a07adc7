package com.adobe.versioncue.refparser;

import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.core.utils.uri.URI;
import com.adobe.versioncue.core.utils.uri.URIEncoding;
import com.adobe.versioncue.model.asset.IMimeType;

import java.util.Map;

/**
 * Interface to the reference parser.
 */
public interface IRefParserController {
	
	/**
	 * Returns true if the controller has registered a parser for this mimetype.
	 */
	public boolean hasParserFor(IMimeType mimetype);
	
	/**
	 * Parses a file for its resource links and
	 * returns an IParserResults object.
	 * The correct parser to parse the specified file 
	 * for links is found using the MimeType.
	 * 
     * @param filePath (IN) the full filesystem path to the file to parse
     * @param documentURI (IN) the full uri of the file to parse. This uri
     *            identifies this document in case of relative links.
     * @param mimetype (IN) the mimetype of the file to parse
     * @param uriEncoding (IN) the URI character encoding in the file (might be different from the file encoding)
     * @return the results of the parser that analyzed the given file
	 */
	public IParserResults parseRefs(String filePath, URI documentURI, IMimeType mimetype, URIEncoding uriEncoding)
		throws RefParserException;
	
	/*
	 * Changes the URIs in the document
	 * 
	 * @param filePath (IN) the file in which to update the links
	 * @param documentURI (IN) the full uri of the file to parse. This uri
     *            identifies this document in case of relative links.
	 * @param mimetype (IN) the mimetype of the file to update
     * @param uriEncoding (IN) the URI character encoding in the file
	 * @param urlMappings (IN) old link to new link mappings 
	 */
	public IStatus updateRefs(String filePath, URI documentURI, IMimeType mimetype, URIEncoding uriEncoding, Map urlMappings) throws RefParserException;
	
	
	/*
	 * Changes the encoding of the given uris.
	 */
	public IStatus changeURIEncoding(String filePath, URI uri, IMimeType mimetype, URIEncoding oldEncoding, URIEncoding newEncoding, String[] uris) throws RefParserException;
	
	/**
	 * Map form of changeURIEncoding. The String[] form maps each uri to itself and calls this one.
	 * A null document URI is replaced by a file URI built from the path. With no parser for the
	 * mime type, this throws RefParserException with STATUS_NO_PARSER.
	 */
	public IStatus changeURIEncoding(String filePath, URI uri, IMimeType mimetype, URIEncoding oldEncoding, URIEncoding newEncoding, Map uris) throws RefParserException;
}
