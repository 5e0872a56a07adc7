/*
 * Exposes server details for the version 2.0 SOAP service. A lazily created singleton delegates
 * each request to a new ServiceManagerBase, passing the context through the inherited
 * extendsProcessContext, and casts the generic result to SResult2.
 */
package com.adobe.versioncue.soap.service.version2.manager;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.soap.base.isobject.ISResult;
import com.adobe.versioncue.soap.base.manager.AbstractSoapManager2;
import com.adobe.versioncue.soap.base.version2.serialize.SResult2;
import com.adobe.versioncue.soap.service.manager.ServiceManagerBase;

import org.eclipse.core.runtime.IProgressMonitor;

public class ServiceManager2 extends AbstractSoapManager2 {

    /**
     * Creates the single ServiceManager2 on the first getInstance; the private constructors keep
     * other code from making more.
     */
    public static final class ServiceManager2Factory {
        private static ServiceManager2 instance;

        private ServiceManager2Factory() {
        };

        public static ServiceManager2 getInstance() {
            if (instance == null) {
                instance = new ServiceManager2();
            }

            return instance;
        }
    }

    private ServiceManager2() {
    }

    protected ServiceManagerBase getBaseManager() {
        ServiceManagerBase manager = new ServiceManagerBase();
        return manager;
    }

    /**
     * This is the same string that ISServerDetails2.wrapper maps to SServerDetails2.
     */
    protected String getVersion() {
        return "2.0";
    }

    public String getDescription() {
        //the generated SOAP Description
        return "ServiceManager2SOAPDescription.xml";
    }

    public SResult2 getServerDetails(IProcessContext context, IProgressMonitor progressMonitor) {
        ServiceManagerBase baseManager = getBaseManager();
        assert baseManager != null : "baseManager != null";
        ISResult retVal = baseManager.getServerDetails(extendsProcessContext(context), progressMonitor);
        // A result that is not an SResult2 fails here with ClassCastException.
        return (SResult2) retVal;
    }

}
