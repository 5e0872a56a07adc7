package com.adobe.versioncue.refparser.nativeparser;

import com.adobe.versioncue.core.utils.uri.URIEncoding;

import java.io.File;

/**
 * This factory must be used to get parsers that use a native executable.
 * It provides methods to create such parsers with various parameters to
 * configure the use of the executables.
 */
public interface INativeParserFactory {

// =============== Methods =====================================

    /**
     * Creates a native parser using a particular library.
     * The parser is run in a separate process.
     * Calling programs must make sure that parser libraries are
     * suitable for the machine architecture
     * (e.g. x86 versus x64) of the operating system. An operating system call
     * loads the library for the native architecture. A parser library of wrong
     * architecture can cause the calling JVM to crash.
     * <p>
     * The id of the returned parser does not equal the passed id.
     *
     * @param id An id that identifies the parser. This id is added to many
     * trace messages.
     * @param mimetypes The mime types that the parser supports.
     * @param numInstances The number of parser instances. This number should
     * match the number of threads that use the parser.
     * @param library The path and name of the library to load that contains
     * the parser code. The syntax of libraries is operating system specific.
     * The code must implement the called parser interface (see
     * {@link INativeParser INativeParser}).
     * @param baseDirForLibrary A directory in which the library resides.
     * This directory is used as the base path when loading other,
     * indirectly required libraries.
     * @param props Properties of the parser. Each string of the array is a
     * working directory.
     * @param maxRequests The maximum number of requests per parser instance.
     * @param filter An encoding filter. This can be used to translate old
     * encodings into new ones. See {@link IEncodingFilter IEncodingFilter}
     * for details. If this parameter is null, a pass thru filter is used,
     * i.e. the file's real encoding is passed to the parser.
     * @param sendUnicode Set true to send strings and URIs as unicode.
     *
     * @return The parser.
     *
     * @throws NativeParserException in case of serious problems that prevent
     * the use of the parser.
     */
    INativeParser createNativeParser(String id, String[] mimetypes, int numInstances,
        String library, File baseDirForLibrary, String[] props, int maxRequests,
        IEncodingFilter filter, boolean sendUnicode)
    throws NativeParserException;

    /**
     * Creates a native parser using a particular library.
     * The parser is run in a separate process.
     * Calling programs must make sure that parser libraries are
     * suitable for the machine architecture
     * (e.g. x86 versus x64) of the operating system. An operating system call
     * loads the library for the native architecture. A parser library of wrong
     * architecture can cause the calling JVM to crash.
     * <p>
     * The id of the returned parser does not equal the passed id.
     * </p>
     * <p>
     * This method simply calls the master factory method, passing a filter
     * that returns always the fixed encoding.
     * </p>
     *
     * @param id An id that identifies the parser. This id is added to many
     * trace messages.
     * @param mimetypes The mime types that the parser supports.
     * @param numInstances The number of parser instances. This number should
     * match the number of threads that use the parser.
     * @param library The path and name of the library to load that contains
     * the parser code. The syntax of libraries is operating system specific.
     * The code must implement the called parser interface (see
     * {@link INativeParser INativeParser}).
     * @param baseDirForLibrary A directory in which the library resides.
     * This directory is used as the base path when loading other,
     * indirectly required libraries.
     * @param props Properties of the parser. Each string of the array is a
     * working directory.
     * @param maxRequests The maximum number of requests per parser instance.
     * @param fixedEncoding The URI encoding in which all URIs should be passed
     * to the parser process. For details about filters see the full method
     * signature ({@link INativeParserFactory#createNativeParser(String, String[], int,
     * String, File, String[], int, IEncodingFilter, boolean)}).
     * @param sendUnicode Set true to send strings and URIs as unicode.
     *
     * @return The parser.
     *
     * @throws NativeParserException in case of serious problems that prevent
     * the use of the parser.
     *
     * @see com.adobe.versioncue.core.utils.uri.URIEncoding URIEncoding
     */
    public INativeParser createNativeParser(String id, String[] mimetypes, int numInstances,
            String library, File baseDirForLibrary, String[] props, int maxRequests,
            URIEncoding fixedEncoding, boolean sendUnicode)
            throws NativeParserException;

    /**
     * Creates a native parser using a particular library.
     * The parser is run in a separate process.
     * Calling programs must make sure that parser libraries are
     * suitable for the machine architecture
     * (e.g. x86 versus x64) of the operating system. An operating system call
     * loads the library for the native architecture. A parser library of wrong
     * architecture can cause the calling JVM to crash.
     * <p>
     * The id of the returned parser does not equal the passed id.
     * </p>
     * <p>
     * This method simply calls the more complete
     * {@link #createNativeParser(String, String[], int, String, File, String[], int, IEncodingFilter, boolean)
     *  master factory method} passing a null for encoding filter.
     * </p>
     *
     * @param id An id that identifies the parser. This id is added to many
     * trace messages.
     * @param mimetypes The mime types that the parser supports.
     * @param numInstances The number of parser instances. This number should
     * match the number of threads that use the parser.
     * @param library The path and name of the library to load that contains
     * the parser code. The syntax of libraries is operating system specific.
     * The code must implement the called parser interface (see
     * {@link INativeParser INativeParser}).
     * @param baseDirForLibrary A directory in which the library resides.
     * This directory is used as the base path when loading other,
     * indirectly required libraries.
     * @param props Properties of the parser. Each string of the array is a
     * working directory.
     * @param maxRequests The maximum number of requests per parser instance.
     * @param sendUnicode set true if unicode strings and URIs must be sent.
     *
     * @return The parser.
     *
     * @throws NativeParserException in case of serious problems that prevent
     * the use of the parser.
     *
     * @see #createNativeParser(String, String[], int, String, File, String[], int, IEncodingFilter, boolean)
     */
    INativeParser createNativeParser(String id, String[] mimetypes, int numInstances,
        String library, File baseDirForLibrary, String[] props, int maxRequests,
        boolean sendUnicode)
    throws NativeParserException;

    /**
     * Creates a native parser using a particular library in a debugger.
     * The parser is run in a separate process.
     * Calling programs must make sure that parser libraries are
     * suitable for the machine architecture
     * (e.g. x86 versus x64) of the operating system. An operating system call
     * loads the library for the native architecture. A parser library of wrong
     * architecture can cause the calling JVM to crash.
     * <p>
     * The id of the returned parser does not equal the passed id.
     *
     * @param id An id that identifies the parser. This id is added to many
     * trace messages.
     * @param mimetypes The mime types that the parser supports.
     * @param library The path and name of the library to load that contains
     * the parser code. The syntax of libraries is operating system specific.
     * The code must implement the called parser interface (see
     * {@link INativeParser INativeParser}).
     * @param baseDirForLibrary A directory in which the library resides.
     * This directory is used as the base path when loading other,
     * indirectly required libraries.
     * @param props Properties of the parser. Each string of the array is a
     * working directory.
     * @param maxRequests The maximum number of requests per parser instance.
     * @param fixedEncoding The URI encoding in which all URIs should be passed
     * to the parser process.
     * @param sendUnicode Set true to send strings and URIs as unicode.
     * @param port The port to which the debugger connects.
     *
     * @return The parser.
     *
     * @throws NativeParserException in case of serious problems that prevent
     * the use of the parser.
     */
    INativeParser createNativeParserDebug(String id,
        String[] mimetypes, String library, File baseDirForLibrary, String[] props,
        int maxRequests, URIEncoding fixedEncoding, boolean sendUnicode, int port)
    throws NativeParserException;

    /**
     * Creates a native parser using a particular library in a debugger.
     * The parser is run in a separate process.
     * Calling programs must make sure that parser libraries are
     * suitable for the machine architecture
     * (e.g. x86 versus x64) of the operating system. An operating system call
     * loads the library for the native architecture. A parser library of wrong
     * architecture can cause the calling JVM to crash.
     * <p>
     * The id of the returned parser does not equal the passed id.
     *
     * @param id An id that identifies the parser. This id is added to many
     * trace messages.
     * @param mimetypes The mime types that the parser supports.
     * @param library The path and name of the library to load that contains
     * the parser code. The syntax of libraries is operating system specific.
     * The code must implement the called parser interface (see
     * {@link INativeParser INativeParser}).
     * @param baseDirForLibrary A directory in which the library resides.
     * This directory is used as the base path when loading other,
     * indirectly required libraries.
     * @param props Properties of the parser. Each string of the array is a
     * working directory.
     * @param maxRequests The maximum number of requests per parser instance.
     * @param filter An encoding filter. This can be used to translate old
     * encodings into new ones. See {@link IEncodingFilter IEncodingFilter}
     * for details. If this parameter is null, a pass thru filter is used,
     * i.e. the file's real encoding is passed to the parser.
     * @param sendUnicode Set true to send strings and URIs as unicode.
     * @param port The port to which the debugger connects.
     *
     * @return The parser.
     *
     * @throws NativeParserException in case of serious problems that prevent
     * the use of the parser.
     */
    INativeParser createNativeParserDebug(String id,
        String[] mimetypes, String library, File baseDirForLibrary, String[] props,
        int maxRequests, IEncodingFilter filter, boolean sendUnicode, int port)
    throws NativeParserException;

// =============== End of Class ===============================
}
