package com.adobe.versioncue.refparser.nativeparser.internal;

import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.core.Status;
import com.adobe.versioncue.core.utils.unicode.EscaperGolive;
import com.adobe.versioncue.core.utils.unicode.IEscaper;
import com.adobe.versioncue.core.utils.uri.URI;
import com.adobe.versioncue.core.utils.uri.URIEncoding;
import com.adobe.versioncue.nativecomm.IArray;
import com.adobe.versioncue.nativecomm.IDictionary;
import com.adobe.versioncue.nativecomm.IProcessPool;
import com.adobe.versioncue.nativecomm.IValue;
import com.adobe.versioncue.nativecomm.NativeCommException;
import com.adobe.versioncue.refparser.IParserLinks;
import com.adobe.versioncue.refparser.nativeparser.IEncodingFilter;
import com.adobe.versioncue.refparser.nativeparser.INativeParser;
import com.adobe.versioncue.refparser.nativeparser.NativeParserComponent;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Communicates with a native parser process via IPC.
 */
class NativeParser implements INativeParser {

// =============== Constants ===================================

    private static final Status STATUS_OK = new Status("com.adobe.versioncue.nativecomm");

// =============== Fields ======================================

    private final String[] mimetypes;
    private final IProcessPool pool;
    private final IEncodingFilter encodingFilter;
    private final boolean sendUnicode;

// =============== Methods =====================================

    /**
     * Creates a new instance of this class.
     *
     * @param mimetypes The supported mimetypes. Must not be null.
     * @param pool The process pool to use. Must not be null.
     * The pool is released when the release method is called on this instance.
     * @param filter Encoding filter; null selects the pass thru filter.
     * @param sendUnicode Whether strings and URIs are sent as unicode.
     */
    NativeParser(String[] mimetypes, IProcessPool pool, IEncodingFilter filter, boolean sendUnicode) {
        assert mimetypes != null : "mimetypes != null";
        assert pool != null : "pool != null";

        this.mimetypes = mimetypes;
        this.pool = pool;
        // A null filter is replaced here, so encodingFilter is never null later. The filter's
        // result is used without a null check, so a filter must never return null.
        this.encodingFilter = filter != null ? filter : PassThruEncodingFilter.INSTANCE;
        this.sendUnicode = sendUnicode;
    }

    /**
     * {@inheritDoc}
     */
    public String[] getSupportedMimeTypes() {
        return this.mimetypes;
    }

    /**
     * {@inheritDoc}
     */
    public IStatus parseRefs (IParserLinks refs, String filePath, URI uri, String mimetype, URIEncoding passedEncoding) {
        assert uri != null : "uri must not be null";

        // The filtered encoding, not the passed one, decides the encoding name, the escaping flag
        // and the file URI bytes sent to the process.
        URIEncoding uriEncoding = this.encodingFilter.filterEncoding(this, filePath, mimetype, passedEncoding);

        // assemble message
        IDictionary msg = this.pool.createDictionary();
        msg.put(KEY_FILE_PATH, filePath);
        msg.put(KEY_MIMETYPE, mimetype);
        msg.put(KEY_URI_ENCODING, uriEncoding.getEncoding());
        msg.put(KEY_URI_ESCAPING, uriEncoding.isEscaping());
        try {
            // The file URI is encoded with the same filtered encoding the message announces, so
            // the process can decode it.
            msg.put(KEY_FILE_URI, uri.toBytes(uriEncoding));

            IDictionary response = this.pool.execute(NC_EXEC_PARSEREFS, msg);
            IArray links = response.getArrayValue(KEY_LINK);
            IArray linkType = response.getArrayValue(KEY_LINK_TYPE);
            IArray linkText = response.getArrayValue(KEY_LINK_TEXT);

            if (response.getBooleanValue(KEY_FILE_READ_ONLY)) {
                refs.setReadOnly();
            }

            // The type and text arrays are read at the same index as links, so when the process
            // sends them they must be at least as long as links. Missing arrays give type 2 and
            // null text.
            for (int i = 0, c = links.size(); i < c; i++) {
                IValue link = links.get(i);
                // link type 2 is used when the parser sends no types
                int type = linkType == null ? 2 : linkType.get(i).getIntegerValue();
                String text = linkText == null ? null : linkText.get(i).getStringValue();
                // In unicode mode links arrive as strings, and their UTF-8 bytes are kept as the
                // raw form. Otherwise refs decodes the raw bytes with the filtered encoding.
                if (sendUnicode) {
                	String linkStr = link.getStringValue();
                	if (!uriEncoding.isEscaping()) {
                		// Without escaping the string is taken as an unescaped URI. With escaping,
                		// refs decodes it using the filtered encoding.
                		URI u = URI.newInstance(linkStr, null, false);
                		refs.addParserLink(u, text, type, linkStr.getBytes("UTF8"));
                	}
                	else
                		refs.addParserLink(linkStr, uriEncoding, text, type, linkStr.getBytes("UTF8"));
                }
                else
                	refs.addParserLink(link.getByteBufferValue(), uriEncoding, text, type);
            }
        } catch (UnsupportedEncodingException unsuppEnc) {
            // Severity 4 with code UNSUPPORTED_ENCODING. Links added before the failure remain in
            // refs.
            return new Status("com.adobe.versioncue.nativecomm", 4, NativeParserComponent.UNSUPPORTED_ENCODING,
                unsuppEnc.getMessage(), unsuppEnc);
        } catch (NativeCommException ex) {
            return ex.getStatus();
        }
        return STATUS_OK;
    }

    /**
     * {@inheritDoc}
     */
    public IStatus updateRefs(String filePath, URI uri, String mimetype,
                URIEncoding passedEncoding, Map urlMappings) {

        URIEncoding uriEncoding = this.encodingFilter.filterEncoding(this, filePath, mimetype, passedEncoding);

        // Old and new encoding are the same filtered value, so this sends the same message as an
        // encoding change, with only the links changing.
        return internalUpdate(filePath, uri, mimetype, uriEncoding, uriEncoding, urlMappings);
	}

    /**
     * {@inheritDoc}
     */
    public IStatus changeURIEncoding(String filePath, URI uri, String mimeType,
            URIEncoding oldEncoding, URIEncoding newEncoding, Map uris) {

        URIEncoding oldEnc = this.encodingFilter.filterEncoding(this, filePath, mimeType, oldEncoding);
        URIEncoding newEnc = this.encodingFilter.filterEncoding(this, filePath, mimeType, newEncoding);
        // Both encodings are filtered first. If the filter maps them to the same value, as a fixed
        // filter always does, no process call is made and the payload is an empty map.
        if (oldEnc.equals(newEnc)) {
            Status status = new Status("com.adobe.versioncue.nativecomm");
            status.setPayload(Collections.EMPTY_MAP);
            return status;
        }

        return internalUpdate(filePath, uri, mimeType, oldEnc, newEnc, uris);
    }



    /* internal method: Changes encoding and optionally updates URIs in one
     * native parser call.
     * @param uri A uri of this refparser (file's uri). May not be null.
     * @param urlMappings Maps old URIs to new URI strings. The Map may not
     * be null but may be empty.
     * @return A status object that contains a map of encoded URIs as payload.
     * The map's key set contains the new URI strings from <code>urlMappings</code>.
     * The values of the map are the new URIs encoded according
     * to the new encoding.
     */
    private IStatus internalUpdate(
            String filePath, URI uri, String mimetype,
            URIEncoding oldEncoding, URIEncoding newEncoding, Map urlMappings) {

        assert uri != null : "uri must not be null";

        // Keyed by new URI string, so two mappings with the same new string leave only the later
        // entry.
        Map updatedBytes = new HashMap(urlMappings.size());

        // assemble message
        IDictionary msg = this.pool.createDictionary();
        msg.put(KEY_FILE_PATH, filePath);
        msg.put(KEY_MIMETYPE, mimetype);
        msg.put(KEY_OLD_URI_ENCODING, oldEncoding.getEncoding());
        msg.put(KEY_OLD_URI_ESCAPING, oldEncoding.isEscaping());
        msg.put(KEY_URI_ENCODING, newEncoding.getEncoding());
        msg.put(KEY_URI_ESCAPING, newEncoding.isEscaping());

        try {
            // The file URI is sent in the old encoding.
            msg.put(KEY_FILE_URI, uri.toBytes(oldEncoding));

            // Both arrays are filled in the same loop, so entry i of oldLinks pairs with entry i
            // of newLinks.
            IArray oldLinks = msg.createArray(urlMappings.size());
            IArray newLinks = msg.createArray(urlMappings.size());

            String oldEncName = oldEncoding.getEncoding();
            // A null escaper means unescaped; EscaperGolive is used only when the encoding says
            // escaping.
            IEscaper oldEscaper = oldEncoding.isEscaping() ? EscaperGolive.getInstance() : null;
            String newEncName = newEncoding.getEncoding();
            IEscaper newEscaper = newEncoding.isEscaping() ? EscaperGolive.getInstance() : null;

            for (Iterator it = urlMappings.entrySet().iterator(); it.hasNext();) {
                Map.Entry entry = (Map.Entry) it.next();
                Object oldLink = entry.getKey();
                // Keys may be String or ByteBuffer; any other key type fails the cast in
                // ncommValueForSourceURI.
                IValue oldValue = ncommValueForSourceURI(msg, oldLink, oldEncName, oldEscaper);
                oldLinks.add(oldValue);
                // Values must be Strings; any other type throws ClassCastException.
                String newLink = (String)entry.getValue();
                IValue newValue = ncommValueForTargetURI(msg, newLink, newEncName, newEscaper);
                newLinks.add(newValue);
                // type 4 is a string value
                updatedBytes.put(newLink, newValue.getType() == 4 ?
                    newValue.getStringValue().getBytes("UTF8") : newValue.getByteBufferValue());
            }
            msg.put(KEY_OLD_LINKS, oldLinks);
            msg.put(KEY_NEW_LINKS, newLinks);

            // The response is not read. Success means only that no NativeCommException was thrown.
            this.pool.execute(NC_EXEC_UPDATEREFS, msg);

        } catch (UnsupportedEncodingException unsuppEnc) {
            return new Status("com.adobe.versioncue.nativecomm", 4, NativeParserComponent.UNSUPPORTED_ENCODING,
                    unsuppEnc.getMessage(), unsuppEnc);
        } catch (NativeCommException ex) {
            return ex.getStatus();
        }
        // The payload holds what was sent: in unicode mode the UTF-8 bytes of the string,
        // otherwise the encoded byte buffer.
        Status stat = new Status("com.adobe.versioncue.nativecomm");
        stat.setPayload(Collections.unmodifiableMap(updatedBytes));
        return stat;
     }

    // Depending on sendUnicode, creates a UTF8 string or
    // a byte array value from a source uri.
    // Unicode strings were escaped back by URI with an escaper.
    private IValue ncommValueForSourceURI(IDictionary msg, Object uri,
            String uriEncoding, IEscaper escaper) throws UnsupportedEncodingException {

        if (sendUnicode) {
            if (uri instanceof String) {
                String result;
                // Unescaped strings are sent exactly as given.
                if (escaper == null)
                    result = (String)uri;
                else {
                    URI oldURI = URI.newInstance((String)uri);
                    // With escaping, the string is parsed and written back out, escaped for the
                    // old encoding.
                    result = oldURI.toString(uriEncoding, escaper);
                }
                return msg.createValue(result);
            }
            else {
                // The whole backing array is read as UTF-8, so the buffer must hold exactly the
                // URI bytes.
                String result = new String(((ByteBuffer)uri).array(), "UTF8");
                return msg.createValue(result);
            }
        }

        // no unicode
        byte[] result;
        if (uri instanceof String) {
            URI oldURI = URI.newInstance((String)uri);
            // The string key is encoded to bytes in the old encoding; the escaper may be null.
            result = oldURI.toBytes(uriEncoding, escaper);
        }
        else {
            // Raw bytes are sent as they are; again the whole backing array is used.
            result = ((ByteBuffer)uri).array();
        }
        return msg.createValue(result);
    }

    // Same as ncommValueForSourceURI but for a target uri string;
    // font URIs are never escaped.
    private IValue ncommValueForTargetURI(IDictionary msg, String uriString,
            String uriEncoding, IEscaper escaper) throws UnsupportedEncodingException {

        URI newURI = URI.newInstance(uriString);

        // do not escape 'font://...'
        String scheme = newURI.getScheme();
        // font URIs are never escaped, even when the new encoding escapes. The scheme test is
        // case-sensitive.
        if (scheme != null && scheme.equals("font")) {
            escaper = null;
        }
        if (sendUnicode) {
            String newString;
            if (null == escaper) {
                // Without escaping, the caller's string is sent verbatim, not the reparsed URI.
                newString = uriString;
            } else {
                newString = newURI.toString(uriEncoding, escaper);
            }
            return msg.createValue(newString);
        }

        // no unicode:
        byte[] newBytes = newURI.toBytes(uriEncoding, escaper);
        return msg.createValue(newBytes);
    }


    /**
     * {@inheritDoc}
     */
    public String getId() {
        // The parser id is whatever the pool reports, not the id given to the factory.
        return this.pool.getId();
    }

    /**
     * {@inheritDoc}
     */
    public IProcessPool getProcessPool() {
        return this.pool;
    }

    /**
     * {@inheritDoc}
     */
    public void release() {
        // Releases the pool given to the constructor, ending the parser process behind it.
        this.pool.release();
    }

// =============== End of Class ================================================

}
