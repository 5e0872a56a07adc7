/*
 * Creates native parsers through one shared factory instance whose process pool factory is
 * injected by the component at startup via setPoolFactory, which must happen before any create
 * call because every create path dereferences poolFactory. The convenience overloads only adapt
 * their arguments and delegate: a fixed encoding becomes a FixedEncodingFilter, or null when none
 * is given, and a missing filter stays null so NativeParser falls back to the pass-thru filter.
 * The two master methods obtain a process pool, wrap it with the filter in a NativeParser, and
 * rethrow pool failures as NativeParserException.
 */
package com.adobe.versioncue.refparser.nativeparser.internal;

import com.adobe.versioncue.core.utils.uri.URIEncoding;
import com.adobe.versioncue.nativecomm.IProcessPool;
import com.adobe.versioncue.nativecomm.IProcessPoolFactory;
import com.adobe.versioncue.nativecomm.NativeCommException;
import com.adobe.versioncue.refparser.nativeparser.IEncodingFilter;
import com.adobe.versioncue.refparser.nativeparser.INativeParser;
import com.adobe.versioncue.refparser.nativeparser.INativeParserFactory;
import com.adobe.versioncue.refparser.nativeparser.NativeParserException;

import java.io.File;

/**
 * Implementation of  {@link INativeParserFactory}.
 */
public class NativeParserFactory implements INativeParserFactory {

    /**
     * Eagerly created singleton; the static setter and getInstance both work on this same object,
     * so the injected pool factory is shared by all callers.
     */
    private static final NativeParserFactory INSTANCE = new NativeParserFactory();

    /**
     * Returns the instance of this factory.
     *
     * @return The instance of this factory. Never null.
     */
    public static INativeParserFactory getInstance() {
        return INSTANCE;
    }

    /**
     * Stays null until setPoolFactory runs; it is not volatile, so it is only seen by other
     * threads if they are synchronized with the startup thread in some other way.
     */
    private IProcessPoolFactory poolFactory = null;

    /**
     * Sets the process pool factory for this instance.
     *
     * @param poolFactory The pool factory.
     */
    public static void setPoolFactory(IProcessPoolFactory poolFactory) {
        INSTANCE.poolFactory = poolFactory;
    }

// ====== methods ========================================

    /**
     * {@inheritDoc}
     */
    public INativeParser createNativeParser(String id, String[] mimetypes, int numInstances,
            String library, File baseDirForLibrary, String[] props, int maxRequests,
            boolean sendUnicode)
    throws NativeParserException {
        // The cast picks the IEncodingFilter overload, because a bare null would fit both the
        // filter and the URIEncoding signatures.
        return createNativeParser(id, mimetypes, numInstances, library, baseDirForLibrary,
                props, maxRequests, (IEncodingFilter)null, sendUnicode);
    }

    /**
     * {@inheritDoc}
     */
    public INativeParser createNativeParser(String id, String[] mimetypes, int numInstances,
            String library, File baseDirForLibrary, String[] props, int maxRequests,
            URIEncoding fixedEncoding, boolean sendUnicode)
            throws NativeParserException {
        // A null fixed encoding yields a null filter here, so this call ends up behaving like the
        // pass-thru variant.
        return createNativeParser(id, mimetypes, numInstances, library, baseDirForLibrary,
                props, maxRequests, createFixedEncodingFilter(fixedEncoding), sendUnicode);
    }

    /**
     * {@inheritDoc}
     */
    public INativeParser createNativeParser(String id, String[] mimetypes, int numInstances,
            String library, File baseDirForLibrary, String[] props, int maxRequests,
            IEncodingFilter filter, boolean sendUnicode)
            throws NativeParserException {

        // Ids listed here spawn their process from the "Debug" directory
        // next to the library.
        String debugComponents = "";

        try {
        	IProcessPool pool;
            // Ids that occur in debugComponents take the debug branch; any other id gets a normal
            // pool of numInstances processes.
            if(debugComponents.indexOf(id) == -1)
                pool = poolFactory.createProcessPool(id, numInstances, library, baseDirForLibrary,
                    props, maxRequests);
            else {
            	// The debug path is derived from the library path: for example, dir/parser.so
            	// becomes dir/Debug/parser.so.
            	File libLocation = new File(library);
                File debugClassesDir = new File(libLocation.getParentFile(), "Debug");
                File debugFile = new File(debugClassesDir, libLocation.getName());
 
            	// The caller's baseDirForLibrary is replaced by the Debug directory, and 0 is
            	// passed as the port.
            	pool = poolFactory.createDebugProcessPool(id, debugFile.toString(),
            			debugClassesDir, props, maxRequests, 0);
            }
            return new NativeParser(mimetypes, pool, filter, sendUnicode);
        } catch (NativeCommException e) {
            // The failing pool and its status are kept, so callers can still read both from the
            // thrown exception.
            throw new NativeParserException(e.getProcessPool(), e.getStatus());
        }
    }

    /**
     * {@inheritDoc}
     */
    public INativeParser createNativeParserDebug(String id, String[] mimetypes,
            String library, File baseDirForLibrary, String[] props, int maxRequests,
            URIEncoding fixedEncoding, boolean sendUnicode, int port) throws NativeParserException {
        return createNativeParserDebug(id, mimetypes, library, baseDirForLibrary, props,
                maxRequests, createFixedEncodingFilter(fixedEncoding), sendUnicode, port);
    }

    /**
     * {@inheritDoc}
     */
    public INativeParser createNativeParserDebug(String id, String[] mimetypes,
            String library, File baseDirForLibrary, String[] props, int maxRequests,
            IEncodingFilter filter, boolean sendUnicode, int port) throws NativeParserException {

        try {
            // Unlike the id-based debug branch, the library path, base directory and port are
            // passed through exactly as given.
            IProcessPool pool = poolFactory.createDebugProcessPool(id, library, baseDirForLibrary,
                props, maxRequests, port);
            return new NativeParser(mimetypes, pool, filter, sendUnicode);
        } catch (NativeCommException e) {
            throw new NativeParserException(e.getProcessPool(), e.getStatus());
        }
    }


    // Creates a fixed encoding filter if an encoding is given (non null)
    // The nonNull-encoding parameter is just a convenience to jump around
    // the filter parameter and provide a consistent coding between
    // "fixed encoding" and "encoding filter" methods.
    private IEncodingFilter createFixedEncodingFilter(URIEncoding fixedEncoding) {
        // Keeps null as null, so a missing fixed encoding selects the pass-thru filter inside
        // NativeParser instead of failing the FixedEncodingFilter assertion.
        return fixedEncoding != null ? new FixedEncodingFilter(fixedEncoding) : null;
    }

// =============== End of Class ===============================
}
