/*
 * Builds the FTP and HTTP proxy options for the server. It reads the ServerGlobals for the
 * caller's context and obtains an options object from the component manager extension registered
 * under the IIOGlobalFTPHTTPConnectionOptions interface name. It then copies the two proxy hosts
 * and ports into that object. The controller's getConnectionOptions creates one instance per
 * request and passes true for readonly.
 */
package com.adobe.versioncue.controller.server.internal;

import com.adobe.versioncue.accesscontrol.AccessControlException;
import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.boot.component.ComponentManagerFactory;
import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.internal.server.ServerGlobals;
import com.adobe.versioncue.model.server.ServerGlobalsFactory;
import com.adobe.versioncue.utils.iohandler.IIOGlobalFTPHTTPConnectionOptions;

import org.eclipse.core.runtime.IProgressMonitor;

class GetConnectionOptionsCall extends ServerGlobalsControllerCall {

    static Class class$com$adobe$versioncue$controller$server$internal$GetConnectionOptionsCall;

    /**
     * Holds the options interface's Class after the first lookup in getConnectionOptionsImpl and
     * is null until then.
     */
    static Class class$com$adobe$versioncue$utils$iohandler$IIOGlobalFTPHTTPConnectionOptions;

    GetConnectionOptionsCall() {
        super(true);
    }

    /**
     * Takes no parameters, and the controller passes null, so nothing is checked.
     */
    protected void validateParameter(IControllerParams parameter)
            throws IllegalArgumentException
    {
        // nothing to do
    }

    protected Object executeItem(IProcessContext context,
            IProgressMonitor monitor, IControllerParams parameter)
            throws AccessControlException, ModelException, BauhausException
    {
        ServerGlobals settings = (ServerGlobals) ServerGlobalsFactory
                .get(context);
        assert settings != null : "settings != null";

        // Only the four proxy values are copied onto the extension object before it is returned.
        IIOGlobalFTPHTTPConnectionOptions conObj = getConnectionOptionsImpl();
        conObj.setFTPProxyURL(settings.getFtpProxy());
        conObj.setFTPProxyPort(settings.getFtpProxyPort());
        conObj.setHTTPProxyURL(settings.getHttpProxy());
        conObj.setHTTPProxyPort(settings.getHttpProxyPort());

        return conObj;
    }

    IIOGlobalFTPHTTPConnectionOptions getConnectionOptionsImpl()
            throws BauhausException
    {
        try {
            IIOGlobalFTPHTTPConnectionOptions conObj;
            // The extension is found by the interface's fully qualified name. A ComponentException
            // from the lookup is wrapped in a BauhausException, so it reaches the controller's
            // handler like any other call failure.
            conObj = (IIOGlobalFTPHTTPConnectionOptions) ComponentManagerFactory
                    .getInstance()
                    .getExtension(
                            (class$com$adobe$versioncue$utils$iohandler$IIOGlobalFTPHTTPConnectionOptions == null ? (class$com$adobe$versioncue$utils$iohandler$IIOGlobalFTPHTTPConnectionOptions = class$("com.adobe.versioncue.utils.iohandler.IIOGlobalFTPHTTPConnectionOptions"))
                                    : class$com$adobe$versioncue$utils$iohandler$IIOGlobalFTPHTTPConnectionOptions)
                                    .getName());
            return conObj;
        } catch (ComponentException ce) {
            throw new BauhausException(ce);
        }
    }

    /**
     * Returns the same function identifiers as GetServerGlobalsCall.
     */
    protected String getFunctionNameLocId() {
        return "fktname_getSettings";
    }

    protected String getFunctionRight() {
        return "getSettings";
    }

    /**
     * Loads a class by name, rethrowing a ClassNotFoundException as a NoClassDefFoundError that
     * keeps the original as its cause.
     */
    static Class class$(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException x) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(x);
        }
    }
}
