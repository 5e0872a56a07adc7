/*
 * Builds the native GoLive parser that the stripper and title classes talk to through its process
 * pool. setComponentPath and setParserFactory must be called before either factory method;
 * RefParserGoLiveComponent.startup does this. getInstance creates one shared parser on first use
 * and caches it, while getDebugInstance builds a new debug parser on every call. Both load the
 * library from under the component path's "res" folder and pass the GoLive encoding filter.
 */
package com.adobe.versioncue.refparser.golive;

import com.adobe.versioncue.core.HostOS;
import com.adobe.versioncue.refparser.golive.internal.GoliveEncodingFilter;
import com.adobe.versioncue.refparser.nativeparser.INativeParser;
import com.adobe.versioncue.refparser.nativeparser.INativeParserFactory;
import com.adobe.versioncue.refparser.nativeparser.NativeParserException;

import java.io.File;

/**
 * Factory for creating the native go live parser.
 */
public final class RefParserGoLiveFactory {

    private RefParserGoLiveFactory() {
    }

    /**
     * The SVG types are also read by GoliveEncodingFilter, which forces UTF-8 for them.
     */
    public static final String[] SVG_MIMETYPES = {"image/svg", "image/svg-xml", "image/svg+xml"};

    /**
     * The last three entries refer to SVG_MIMETYPES, so the two lists stay in step when an SVG
     * type is changed.
     */
    public static final String[] MIMETYPES = {
        "text/html", "text/css", "text/javascript", "text/smil-basic-layout", "application/x-agl-snippet",
        "application/x-shockwave-flash", SVG_MIMETYPES[0], SVG_MIMETYPES[1], SVG_MIMETYPES[2]
    };

    private static final String PROPERTY_POOLSIZE = "poolsize";
    private static final int MAX_REQUESTS = 0;
    private static final String GOLIVE_LIBRARY_PATH = "res";
    private static final String GOLIVE_LIBRARY_NAME = "GoLiveParser";
    private static final boolean USE_UNICODE_LINKS = true;

    private static INativeParserFactory parserFactory = null;
    private static String componentPath = null;
    private static INativeParser instance = null;

    /**
     * Synchronized so that concurrent first calls create only one parser. After that, the cached
     * instance is returned even if the component path or parser factory is set again.
     */
    public synchronized static INativeParser getInstance() throws NativeParserException {
        if (instance == null) {
            RefParserGoLiveComponent component = RefParserGoLiveComponent.getInstance();
            // Pool size comes from the component's "poolsize" property and defaults to 1.
            int poolsize = component.getConfigPropertyAsInt(PROPERTY_POOLSIZE, 1);
            File lib = new File(componentPath, GOLIVE_LIBRARY_PATH);
            // The library path is chosen per host OS: componentPath/res/<OS short
            // name>/GoLiveParser.
            lib = new File(lib, HostOS.getHostOS().getShortName());
            lib = new File(lib, GOLIVE_LIBRARY_NAME);
            instance = parserFactory.createNativeParser(GOLIVE_LIBRARY_NAME, MIMETYPES, poolsize, lib.toString(), null,
                                                        new String[] {"-NComm_RunLoop"}, MAX_REQUESTS,
                                                        GoliveEncodingFilter.INSTANCE, USE_UNICODE_LINKS);
        }
        return instance;
    }

    /**
     * Not cached and not synchronized: each call starts a new parser, named by the component ID,
     * from componentPath/res/Debug/GoLiveParser on the given port.
     */
    public static INativeParser getDebugInstance(int debugPort) throws NativeParserException {
        File lib = new File(componentPath, GOLIVE_LIBRARY_PATH);
        lib = new File(lib, "Debug");
        lib = new File(lib, GOLIVE_LIBRARY_NAME);
        return parserFactory.createNativeParserDebug(RefParserGoLiveComponent.ID, MIMETYPES, lib.toString(), null, null,
                                                     MAX_REQUESTS, GoliveEncodingFilter.INSTANCE, USE_UNICODE_LINKS,
                                                     debugPort);
    }

    public static void setComponentPath(String componentPath) {
        RefParserGoLiveFactory.componentPath = componentPath;
    }

    public static void setParserFactory(INativeParserFactory parserFactory) {
        RefParserGoLiveFactory.parserFactory = parserFactory;
    }

}
