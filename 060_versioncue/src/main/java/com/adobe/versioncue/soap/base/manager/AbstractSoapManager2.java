package com.adobe.versioncue.soap.base.manager;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.soap.base.converter.IConverterMapping;
import com.adobe.versioncue.soap.base.converter.ISoapConverterRegisterVersion2;

/**
 * Abstract base class of all SOAP managers. Good practice for future managers.
 * It must be derived be every manager.
 */
abstract public class AbstractSoapManager2 extends AbstractSoapRegistration implements ISoapConverterRegisterVersion2 {

    public final static String[] BASIC_FILTER = {"basic"};

    protected AbstractSoapManager2() {
    }

    /**
     * Returns no converter mapping.
     * @return null
     */
    public IConverterMapping[] getConverterMapping() {
        // Returns null, not the empty array the base class returns, so callers must handle null.
        return null;
    }

    /**
     * Must be implemented by every derived class and must return a version strings that identifies the version where the class belongs to.
     * @return version
     */
    protected abstract String getVersion();

    /**
     * Adds the version identifier of this manager to the given context.
     * 
     * @param context the context
     * @return the given context
     */
    protected IProcessContext extendsProcessContext(IProcessContext context) {
        // Writes the version under "version_identifier" into the given context itself and returns
        // that same object.
        assert context != null : "context != null";
        context.addAttribute("version_identifier", getVersion());
        return context;
    }
}
