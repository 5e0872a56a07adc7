package com.adobe.versioncue.internal.systemintegration;

/**
 * Class with a static initializer to guarantee that the {@link #LIBNAME} 
 * library is loaded only once per class.  
 */
abstract class AbstractLibraryLoader {

    private static final String LIBNAME = "SystemIntegration";

    // load the library just once for this subclass
    static {
        try {
            System.loadLibrary(LIBNAME);
        }
        catch (UnsatisfiedLinkError e) {
            // Only the "already loaded" link error is tolerated; any other load failure is
            // rethrown and fails class initialization.
            if (e.getMessage().indexOf("already loaded") >= 0) {
                // ignore (assume the exception is due to a library already loaded for some other class)
            }
            else throw e;
        }
    }

}
