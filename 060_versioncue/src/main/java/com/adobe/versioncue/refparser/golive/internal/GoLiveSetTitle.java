/*
 * Sends a "setTitle" request to the native GoLive process pool, carrying the file path and new
 * title and always giving the mimetype as text/html, whatever the file's real type. The pool is
 * taken from the shared factory parser on the first call, unless the debug constructor has already
 * bound it to a debug parser. Native failures are rethrown as GoLiveParserException with the same
 * status.
 */
package com.adobe.versioncue.refparser.golive.internal;

import com.adobe.versioncue.core.BauhausRuntimeException;
import com.adobe.versioncue.nativecomm.IDictionary;
import com.adobe.versioncue.nativecomm.IProcessPool;
import com.adobe.versioncue.nativecomm.NativeCommException;
import com.adobe.versioncue.refparser.golive.GoLiveParserException;
import com.adobe.versioncue.refparser.golive.IGoLiveSetTitle;
import com.adobe.versioncue.refparser.golive.RefParserGoLiveFactory;
import com.adobe.versioncue.refparser.nativeparser.NativeParserException;

/**
 * Power Reference Parser implementation to set title.
 */
public class GoLiveSetTitle implements IGoLiveSetTitle {

    private static final String NC_EXEC_SETTITLE = "setTitle";
    private static final String KEY_FILE_PATH = "filePath";
    private static final String KEY_TITLE = "title";
    private static final String KEY_MIMETYPE = "mimetype";
    private static final String MTYPE_HTML = "text/html";

    /**
     * Null until the first setPageTitle call, unless the debug constructor set it.
     */
    private IProcessPool pool;

    public GoLiveSetTitle() {
    }

    /**
     * Constructor for debugging only
     */
    GoLiveSetTitle(int debugPort) throws BauhausRuntimeException {
        try {
            // Wraps the checked parser failure in a runtime exception, because a constructor
            // failure cannot go through the declared interface exception.
            pool = RefParserGoLiveFactory.getDebugInstance(debugPort).getProcessPool();
        } catch (NativeParserException e) {
            throw new BauhausRuntimeException(e.getStatus());
        }
    }

    // impl IGoLiveSetTitle
    public void setPageTitle(String filePath, String title) throws GoLiveParserException {
        assert filePath != null : "filePath != null";
        assert title != null : "title != null";
        try {
            if (pool == null) {
                pool = RefParserGoLiveFactory.getInstance().getProcessPool();
            }
            IDictionary msg = pool.createDictionary();
            msg.put(KEY_FILE_PATH, filePath);
            // The mimetype is fixed here rather than taken from the caller, so every file is
            // handled as HTML.
            msg.put(KEY_MIMETYPE, MTYPE_HTML);
            msg.put(KEY_TITLE, title);
            pool.execute(NC_EXEC_SETTITLE, msg);
        } catch (NativeCommException ex) {
            throw new GoLiveParserException(ex.getStatus());
        }
    }
}
