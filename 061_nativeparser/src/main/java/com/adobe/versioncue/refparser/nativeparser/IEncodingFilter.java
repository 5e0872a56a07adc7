package com.adobe.versioncue.refparser.nativeparser;

import com.adobe.versioncue.core.utils.uri.URIEncoding;

/**
 * <p>
 * Filters URI encodings before they are sent to a parser process.
 * </p>
 * <p>
 * A filter is specified in the factory methods of {@link INativeParserFactory}.
 * A filter can specify a different encoding than the one that is passed to the
 * native parser to strip escaping or better communicate with the parser about
 * the content of the URI.
 * </p>
 */
public interface IEncodingFilter {

// =============== Methods =====================================

    /**
     * Filters an encoding. This method gets called before the encoding
     * is sent to the parser process. The returned URIEncoding is then sent to
     * the parser process.
     *
     * @param parser The parser for which the encoding is filtered.
     * @param filePath The file path that was passed to
     * {@link INativeParser#parseRefs(com.adobe.versioncue.refparser.IParserLinks, String, com.adobe.versioncue.core.utils.uri.URI, String, URIEncoding)
     * INativeParser.parseRefs} or
     * {@link INativeParser#updateRefs(String, com.adobe.versioncue.core.utils.uri.URI,String,URIEncoding,java.util.Map)
     * INativeParser.updateRefs}.
     * @param mimetype The mime type that was passed to
     * {@link INativeParser#parseRefs(com.adobe.versioncue.refparser.IParserLinks, String, com.adobe.versioncue.core.utils.uri.URI, String, URIEncoding)
     * INativeParser.parseRefs} or
     * {@link INativeParser#updateRefs(String, com.adobe.versioncue.core.utils.uri.URI,String,URIEncoding,java.util.Map)
     * INativeParser.updateRefs}.
     * @param encoding The encoding that was passed to
     * {@link INativeParser#parseRefs(com.adobe.versioncue.refparser.IParserLinks, String, com.adobe.versioncue.core.utils.uri.URI, String, URIEncoding)
     * INativeParser.parseRefs} or
     * {@link INativeParser#updateRefs(String, com.adobe.versioncue.core.utils.uri.URI,String,URIEncoding,java.util.Map)
     * INativeParser.updateRefs}.
     * @return The encoding, possibly filtered. The returned encoding is passed
     * to the parser process.
     */
    URIEncoding filterEncoding(INativeParser parser, String filePath,
            String mimetype, URIEncoding encoding);

// =============== End of Class ===============================
}
