package com.adobe.versioncue.refparser.nativeparser.internal;

import com.adobe.versioncue.core.utils.uri.URIEncoding;
import com.adobe.versioncue.refparser.nativeparser.IEncodingFilter;
import com.adobe.versioncue.refparser.nativeparser.INativeParser;

/**
 * A simple filter that passes the current encoding thru.
 * For comments about filters read the javadoc of
 * {@link com.adobe.versioncue.refparser.nativeparser.IEncodingFilter IEncodingFilter}.
 */
final class PassThruEncodingFilter implements IEncodingFilter {

// =============== Fields ======================================

    /** The singleton instance for this class. */
    public static final PassThruEncodingFilter INSTANCE = new PassThruEncodingFilter();


// =============== Methods ====================================

    // private constructor (singleton)
    private PassThruEncodingFilter() {
        // no fields to initialize
    }

    /**
     * Returns the passedEncoding parameter as is.
     * @see IEncodingFilter#filterEncoding(INativeParser, String, String, URIEncoding)
     */
    public URIEncoding filterEncoding(INativeParser parser, String filePath, String mimetype, URIEncoding passedEncoding) {
        // The passed object is returned as is, so callers must pass a non-null encoding.
        // NativeParser calls getEncoding on the result.
        return passedEncoding;
    }
}
