package com.adobe.versioncue.soap.base.manager;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.soap.base.converter.IConverterMapping;
import com.adobe.versioncue.soap.base.converter.ISoapConverterRegisterVersion1;

/**
 * Abstract base class of all SOAP managers. Good practice for future managers.
 * It must be derived be every manager.
 */
abstract public class AbstractSoapManager extends AbstractSoapRegistration implements ISoapConverterRegisterVersion1 {

    public final static String[] BASIC_FILTER = {"basic"};

    protected AbstractSoapManager() {
    }

    /**
     * Must be implemented by every derived class and must return a version strings that identifies the version where the class belongs to.
     * @return version
     */
    protected abstract String getVersion();

    /**
     * Adds the version identifier of this manager to the given context.
     *
     * @param context the process context
     * @return the given context
     */
    protected IProcessContext extendsProcessContext(IProcessContext context) {
        // The context is changed in place and returned, so the call can be nested in an argument.
        assert context != null : "context != null";

        context.addAttribute("version_identifier", getVersion());
        return context;
    }

    /**
     * Returns no converter mapping.
     * @return null
     */
    public IConverterMapping[] getConverterMapping() {
        // Overrides the base class's empty array with null, so callers must handle null.
        return null;
    }

    /**
     * The check runs only when assertions are enabled. The cast still runs without them and throws
     * ClassCastException if the attribute has another type.
     */
    protected void assertUserNotNull(IProcessContext processContext) {
        // The User should never be null as parent Job sets this property
        IUser user = (IUser) processContext.getAttribute(IUser.class.getName());
        assert user != null : "User must not be null!";
    }
}
