/*
 * Central table of string tokens shared by the WebDAV code: the servlet mount point, encoding
 * settings, content types, lowercase HTTP header names, and the element and value names of the
 * WebDAV XML vocabulary. Nested classes group the tokens by use. Every member is a static final
 * constant, so the class holds no state beyond the prebuilt servlet path.
 */
package com.adobe.versioncue.webdav.protocol;

import com.adobe.versioncue.core.utils.uri.Path;

public class WebDavConstants {

    public final static String WEBDAV_SERVLET_REGISTRATION_URL = "/webdav/";
    /**
     * Built once at class load from the URL string, so the string and path forms of the mount
     * point stay identical.
     */
    public final static Path WEBDAV_SERVLET_REGISTRATION_PATH = Path.newInstance(WEBDAV_SERVLET_REGISTRATION_URL);

// Constant values

    public static final String HTTP_PROTOCOL = "http";
    /**
     * UTF8 is Java's charset name, the same one Response passes to getBytes.
     */
    public static final String URL_ENCODING = "UTF8";
    public static final boolean URL_ESCAPING = true;

// Common definitions

    public static class Paramater {
        public static final String REVISION_NUMBER = "rev";
    }

    public static class ContentType {
        /**
         * XML bodies carry an explicit utf-8 charset parameter, while TEXT_HTML, which Response
         * uses for error pages, carries none.
         */
        public static final String TEXT_XML = "text/xml; charset=\"utf-8\"";
        public static final String TEXT_HTML = "text/html";
    }

    /**
     * Header names and auth scheme tokens are kept in lowercase; lock-token here is the header,
     * distinct from the locktoken XML element in WebDAV.
     */
    public static class Header {
        // Header fields
        public static final String LOCKTOKEN = "lock-token";
        public static final String CONTENT_LENGTH = "content-length";
        public static final String CONTENT_TYPE = "content-type";
        public static final String LAST_MODIFIED = "last-modified";
        public static final String LOCATION = "location";
        public static final String ETAG = "etag";
        public static final String ACCEPT_LANGUAGE = "accept-language";
        public static final String AUTHORIZATION = "authorization";
        public static final String AUTHENTICATE = "www-authenticate";

        public static final String AUTHTYPE_BASIC = "basic";
        public static final String AUTHTYPE_DIGEST = "digest";
    }

    public static class WebDAV
    {
        /**
         * Prefix, colon included, of the opaquelocktoken URI scheme used for WebDAV lock tokens.
         */
        public static final String OPAQUELOCKTOKEN = "opaquelocktoken:";

        // namespace and alias definitions
        public static final String WEBDAV_NAMESPACE = "DAV:";
        /**
         * Short alias paired with the DAV: namespace above.
         */
        public static final String WEBDAV_ALIAS = "D";

        // token names
        public static final String ACTIVELOCK = "activelock";
        public static final String DEPTH = "depth";
        /**
         * Depth header values; infinity is spelled Infinity here but Infinite for the timeout
         * value.
         */
        public static final String DEPTH_0 = "0";
        public static final String DEPTH_1 = "1";
        public static final String DEPTH_INFINITY = "Infinity";

        /**
         * Element name ActiveLockBuilder uses for a lock's owner.
         */
        public static final String OWNER = "owner";

        public static final String HREF = "href";

        public static final String LOCKTOKEN = "locktoken";
        public static final String TIMEOUT = "timeout";
        public static final String INFINITE = "Infinite";
        public static final String LOCKDISCOVERY = "lockdiscovery";

        public static final String LOCKSCOPE = "lockscope";
        public static final String LOCKSCOPE_SHARED = "shared";
        public static final String LOCKSCOPE_EXCLUSIVE = "exclusive";

        public static final String LOCKTYPE = "locktype";
        public static final String LOCKTYPE_WRITE = "write";


        // resp.xml tokens
        public static final String MULTISTATUS = "multistatus";

        public static final String RESPONSEDESCRIPTION = "responsedescription";

        public static final String PROP = "prop";

        public static final String PROPSTAT = "propstat";

        public static final String STATUS = "status";

        public static final String RESPONSE = "response";

        public static final String SOURCE = "source";

        public static final String LINK = "link";

        /**
         * Names of the two endpoint elements inside a link.
         */
        public static final String LINK_SRC = "src";
        public static final String LINK_DST = "dst";


        // req.xml method tokens
        public static final String SUPPORTEDLOCK = "supportedlock";
        /**
         * Request body element names for PROPFIND and for property updates.
         */
        public static final String PROPFIND = "propfind";
        public static final String ALLPROP = "allprop";
        public static final String PROPNAME = "propname";
        public static final String LOCKENTRY = "lockentry";
        public static final String PROPERTYUPDATE = "propertyupdate";
        public static final String SET = "set";
        public static final String REMOVE = "remove";

        public static final String RESOURCETYPE = "resourcetype";
    }
}
