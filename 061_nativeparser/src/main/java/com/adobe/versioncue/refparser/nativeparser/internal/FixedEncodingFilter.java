package com.adobe.versioncue.refparser.nativeparser.internal;

import com.adobe.versioncue.core.utils.uri.URIEncoding;
import com.adobe.versioncue.refparser.nativeparser.IEncodingFilter;
import com.adobe.versioncue.refparser.nativeparser.INativeParser;

/**
 * A simple filter that always returns the same encoding.
 * For comments about filters read the javadoc of
 * {@link com.adobe.versioncue.refparser.nativeparser.IEncodingFilter IEncodingFilter}.
 */
final class FixedEncodingFilter implements IEncodingFilter {

    private final URIEncoding fixedEncoding;

    /**
     * Creates a new filter for a fixed encoding.
     *
     * @param fixedEncoding The fixed encoding to return.
     * The encoding must not be null.
     */
    public FixedEncodingFilter(URIEncoding fixedEncoding) {
        // Null is rejected because filterEncoding returns this value unchanged, and NativeParser
        // calls getEncoding and isEscaping on the result.
        assert fixedEncoding != null : "fixedEncoding != null"; //$NON-NLS-1$
        this.fixedEncoding = fixedEncoding;
    }

    /**
     * Returns the fixed encoding that was passed to the constructor.
     * @see IEncodingFilter#filterEncoding(INativeParser, String, String, URIEncoding)
     */
    public URIEncoding filterEncoding(INativeParser parser, String filePath, String mimetype, URIEncoding encoding) {
        // Parser, path, mime type and passed encoding are all ignored, so every file gets the same
        // encoding.
        return fixedEncoding;
    }

    /** {@inheritDoc} */
    public String toString() {
    	return new StringBuffer()
    		.append("[").append(getClass().getName())   //$NON-NLS-1$ 
    	    .append(" encoding: ").append(fixedEncoding) //$NON-NLS-1$
    	    .append("]").toString();							//$NON-NLS-1$
    }
}
