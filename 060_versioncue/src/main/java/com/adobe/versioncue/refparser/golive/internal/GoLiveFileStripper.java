/*
 * Asks the native GoLive process pool to strip a file in place, with the request chosen by the
 * file's mimetype. For the four markup types, the string options are folded into a bitmask and
 * sent as a "stripFile" request. Any other type is sent as "stripMediaFile", but only when the
 * stripMediaFiles option is true; otherwise nothing is sent. PHP files are reported to the native
 * side as text/html. The pool is fetched from the shared factory parser on first use, unless the
 * debug constructor has already set it.
 */
package com.adobe.versioncue.refparser.golive.internal;

import com.adobe.versioncue.core.BauhausRuntimeException;
import com.adobe.versioncue.model.asset.IMimeType;
import com.adobe.versioncue.nativecomm.IDictionary;
import com.adobe.versioncue.nativecomm.IProcessPool;
import com.adobe.versioncue.nativecomm.NativeCommException;
import com.adobe.versioncue.refparser.golive.GoLiveParserException;
import com.adobe.versioncue.refparser.golive.IGoLiveFileStripper;
import com.adobe.versioncue.refparser.golive.RefParserGoLiveFactory;
import com.adobe.versioncue.refparser.nativeparser.NativeParserException;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stripper for markup and media files.
 */
public class GoLiveFileStripper implements IGoLiveFileStripper {

    private static final String[] IMAGE_MIMETYPES = new String[] {"image/svg", "image/svg-xml", "image/svg+xml",
                                                                  "image/png", "image/jpeg", "image/gif",
                                                                  "application/x-shockwave-flash",
                                                                  "application/x-adobe-golive-optimization-settings"};
    private static final String TYPE_PHP = "application/x-httpd-php";
    private static final String TYPE_HTML = "text/html";
    private static final String[] PARSER_MIMETYPES = {
        TYPE_HTML,
            "text/smil-basic-layout",
            "application/x-agl-snippet",
            TYPE_PHP
    };

    private static final String[] MIMETYPES;

    static {
        // A HashSet removes duplicates, such as a type present in both lists, so the order of
        // MIMETYPES is unspecified.
        Set set = new HashSet();
        set.addAll(Arrays.asList(IMAGE_MIMETYPES));
        set.addAll(Arrays.asList(PARSER_MIMETYPES));
        MIMETYPES = (String[]) set.toArray(new String[0]);
    }

    /**
     * Each mask is a distinct bit, so options combine by OR: comments and spaces together give 2 |
     * 4 = 6.
     */
    private static final int MASK_STRIP_CSSPECIALS = 1;
    private static final int MASK_STRIP_COMMENTS = 2;
    private static final int MASK_STRIP_SPACES = 4;
    private static final int MASK_STRIP_LINFEEDS = 8;

    private static final String NC_EXEC_STRIPFILE = "stripFile";
    private static final String NC_EXEC_STRIP_MEDIA_FILE = "stripMediaFile";
    private static final String KEY_FILE_PATH = "filePath";
    private static final String KEY_MIMETYPE = "mimetype";
    private static final String KEY_OPTIONS = "stripOptions";

    /**
     * Stays null until the first stripFile call, unless the debug constructor filled it.
     */
    private IProcessPool pool;

    public GoLiveFileStripper() {
        super();
    }

    /**
     * Constructor for debugging only
     */
    GoLiveFileStripper(int debugPort) throws BauhausRuntimeException {
        try {
            pool = RefParserGoLiveFactory.getDebugInstance(debugPort).getProcessPool();
        } catch (NativeParserException e) {
            throw new BauhausRuntimeException(e.getStatus());
        }
    }

    /**
     * Only String values count. A Boolean.TRUE or any other type adds nothing, which is how
     * wrong-typed options end up ignored.
     */
    private int checkValue(String key, Map optionMap, int optionMask) {
        Object o = optionMap.get(key);
        if (o instanceof String && getAsBoolean((String) o)) {
            return optionMask;
        }
        return 0;
    }

    // impl IGoLiveFileStripper
    public void stripFile(String filePath, IMimeType mimetype, Map stripOptions) throws GoLiveParserException {
        assert filePath != null : "filePath != null";
        assert mimetype != null : "mimetype != null";
        assert stripOptions != null : "stripOptions != null";
        try {
            if (pool == null) {
                pool = RefParserGoLiveFactory.getInstance().getProcessPool();
            }
            IDictionary msg = pool.createDictionary();

            String mType = mimetype.getName();
            String action;
            // The match is exact and case-sensitive, so "TEXT/HTML" would take the media path.
            if (arrayContains(PARSER_MIMETYPES, mType)) {
                int opts = 0;
                opts |= checkValue(STRIP_SCPECIALS, stripOptions, MASK_STRIP_CSSPECIALS);
                opts |= checkValue(STRIP_COMMENTS, stripOptions, MASK_STRIP_COMMENTS);
                opts |= checkValue(STRIP_SPACES, stripOptions, MASK_STRIP_SPACES);
                opts |= checkValue(STRIP_LINE_FEEDS, stripOptions, MASK_STRIP_LINFEEDS);
                // The mask is sent even when it is 0, meaning no option was set.
                msg.put(KEY_OPTIONS, opts);
                action = NC_EXEC_STRIPFILE;
            } else {
                Object stripMedia = stripOptions.get(STRIP_MEDIA_FILES);
                // A missing, non-String or false stripMediaFiles value returns without executing
                // anything, although the pool has already been fetched.
                if (!(stripMedia instanceof String) || !getAsBoolean((String) stripMedia)) {
                    return;
                }
                action = NC_EXEC_STRIP_MEDIA_FILE;
            }
            msg.put(KEY_FILE_PATH, filePath);
            // Of the types in this class's lists, only PHP is remapped; every other type is passed
            // as given.
            msg.put(KEY_MIMETYPE, getMappedMimeType(mType));
            pool.execute(action, msg);
        } catch (NativeCommException ex) {
            // Native communication failures are rethrown with their original status.
            throw new GoLiveParserException(ex.getStatus());
        }
    }

    private String getMappedMimeType(String mimeType) {
        if (TYPE_PHP.equals(mimeType)) {
            return TYPE_HTML;
        }
        return mimeType;
    }

    private boolean arrayContains(String[] array, String target) {
        for (int i = 0; i < array.length; i++) {
            if (array[i].equals(target)) {
                return true;
            }
        }
        return false;
    }

    // impl IGoLiveFileStripper
    public String[] getSupportedMimeTypes() {
        // Returns the same static array on every call.
        return MIMETYPES;
    }

    // impl IGoLiveFileStripper
    public String[] getSupportedOptions() {
        return new String[] {
            STRIP_SCPECIALS,
                STRIP_COMMENTS,
                STRIP_SPACES,
                STRIP_LINE_FEEDS,
                STRIP_MEDIA_FILES
        };
    }

    /**
     * Trims the value and accepts "true" or "yes" in any case. For example, " Yes " gives true,
     * while "1", "on" and null give false.
     */
    protected boolean getAsBoolean(String value) {
        if (value == null) {
            return false;
        } else {
            value = value.trim();
        }

        return "true".equalsIgnoreCase(value) || "yes".equalsIgnoreCase(value);
    }

}
