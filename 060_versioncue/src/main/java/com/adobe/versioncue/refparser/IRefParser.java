package com.adobe.versioncue.refparser;

import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.core.utils.uri.URI;
import com.adobe.versioncue.core.utils.uri.URIEncoding;

import java.util.Map;

/**
 * A parser plugin. The controller loads these as IRefParser extensions and may chain several for
 * one mime type, running each in turn and merging the status each returns.
 */
public interface IRefParser {
    
    /**
     * Must return a non-null, non-empty array of non-null names. Registration asserts this and
     * files the parser under each name.
     */
    String[] getSupportedMimeTypes();
    
    /**
     * Parses the given file and adds the referenced resources to the provided IParserLinks
     * 
     * @param refs (IN) the object collecting all parser results
     * @param filePath (IN) the full filesystem path to the file to parse
     * @param uri (IN) the full uri of the file to parse. This uri
     *            identifies this document in case of relative links.
     * @param mimetype (IN) the mimetype of the file to parse
     * @param uriEncoding (IN) the URI character encoding in the file (might be different from the file encoding)
     * 
     * @return a status describing the outcome of the parsing operation
     */
    public IStatus parseRefs(IParserLinks refs, String filePath, URI uri, String mimetype, URIEncoding uriEncoding);
    
    
    /*
     * Updates the given uris with the new uris reported back in urlMappings. 
     */
    public IStatus updateRefs(String filePath, URI uri, String mimetype, URIEncoding uriEncoding, Map urlMappings);
    
    
    /**
     * Changes the encoding in the given list of uris.
     */
    public IStatus changeURIEncoding(String filePath, URI uri, String mimetype, URIEncoding oldEncoding, URIEncoding newEncoding, Map uris);
}
