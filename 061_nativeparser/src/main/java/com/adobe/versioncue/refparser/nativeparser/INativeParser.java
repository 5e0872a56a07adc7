package com.adobe.versioncue.refparser.nativeparser;

import com.adobe.versioncue.nativecomm.IProcessPool;
import com.adobe.versioncue.refparser.IRefParser;

/**<p>
 * Runs a parser in a different process and delegates all {@link IRefParser}
 * calls to the process. Inter-process communication is handled by a
 * {@link com.adobe.versioncue.nativecomm.IProcessPool IProcessPool}.
 * </p>
 * <p>
 * The communication protocol (parameter keys) assembled in this class
 * and by the parser process must match.
 * </p>
 */
public interface INativeParser extends IRefParser {

// =============== Constants ===================================

    /** Command that invokes parseReferences. */
    public static final String NC_EXEC_PARSEREFS = "parseRefs";
    /** Command that invokes updateRefs. */
    public static final String NC_EXEC_UPDATEREFS = "updateRefs";
    /** Command to find the document's encoding and escaping status. */
    public static final String NC_EXEC_GETENCODING = "getEncoding";
    /** Communication parameter file path. */
    public static final String KEY_FILE_PATH = "filePath";
    /** Communication parameter URI. */
    public static final String KEY_FILE_URI = "fileURI";
    /** Communication parameter mimetype. */
    public static final String KEY_MIMETYPE = "mimetype";
    /** Communication parameter encoding. */
    public static final String KEY_URI_ENCODING = "uriEncoding";
    /** Communication parameter escaping status. */
    public static final String KEY_URI_ESCAPING = "uriEscaping";
    /** Communication parameter old encoding. */
    public static final String KEY_OLD_URI_ENCODING = "oldUriEncoding";
    /** Communication parameter old escaping status. */
    public static final String KEY_OLD_URI_ESCAPING = "oldUriEscaping";
    /** Communication parameter file encoding. */
    public static final String KEY_FILE_ENCODING = "fileEncoding";
    /** Communication parameter file isReadOnly flag. */
    public static final String KEY_FILE_READ_ONLY = "fileReadOnly";
    /** Communication parameter URI. */
    public static final String KEY_LINK = "link";
    /** Communication parameter link type as {@link java.lang.Integer}. */
    public static final String KEY_LINK_TYPE = "linkType";
    /** Communication parameter link text description . */
    public static final String KEY_LINK_TEXT = "linkText";
    /** Communication parameter old URI list. */
    public static final String KEY_OLD_LINKS = "oldLinks";
    /** Communication parameter new URI list. */
    public static final String KEY_NEW_LINKS = "newLinks";

// =============== Methods =====================================

    /**
     * Returns the id of this parser. This is not the mime type.
     *
     * @return The id of this parser.
     */
    public abstract String getId();

    /**
     * Returns the process pool for this parser.
     *
     * @return The process pool for this parser.
     */
    public abstract IProcessPool getProcessPool();

    /**
     * Shuts down the parser process for this parser.
     */
    public abstract void release();

// =============== End of Class ===============================
}
