package com.adobe.versioncue.soap.base.manager;

import com.adobe.versioncue.soap.base.converter.IConverterMapping;
import com.adobe.versioncue.soap.base.converter.ISoapConverterRegister;
import com.adobe.versioncue.soap.base.facade.IFacadePrefetcher;
import com.adobe.versioncue.soapdime.ISoapDimePackage;
import com.adobe.versioncue.soapdime.ISoapDimeRegister;

import java.io.InputStream;

/**
 * Abstract base class for all manageres. This class contains all default 
 * values for the interfaces of a soap manager.
 */
public abstract class AbstractSoapRegistration implements ISoapManager, ISoapDimePackage, ISoapConverterRegister {
    /**
     * Shared empty arrays let the default getters return "nothing" without allocating each time.
     */
    private final static IFacadePrefetcher[] EMPTY_FACADEPREFETCHER = new IFacadePrefetcher[0];
    private final static IConverterMapping[] EMPTY_CONVERTERMAPPING = new IConverterMapping[0];

   /**
     * Returns the description of the contained SOAP-API. The string is not the real description itself, but the path of the
     * resource that holds it, relative to this class.
     * 
     * @return The description.
     */
    public abstract String getDescription();
    
    /**
     * Returns an empty converter mapping.
     * @return the mapping
     */
    public IConverterMapping[] getConverterMapping() {
        // AbstractSoapManager and AbstractSoapManager2 override this to return null.
        return EMPTY_CONVERTERMAPPING;
    }

    /**
     * Returns the description resource as a stream.
     * @return The stream.
     */
    public InputStream getPackageDescription() {
        // The first value is used only for the assertion; the path is fetched again below.
        String description = getDescription();
        assert description != null : "description != null";
        // Resolved relative to the runtime subclass, not this class. Returns null if no such
        // resource exists.
        return this.getClass().getResourceAsStream(getDescription());
    }

    /**
     * Does nothing by default.
     */
    public void postInitialisation(ISoapDimeRegister register) {
    }

    /**
     * Returns no facade prefetchers by default.
     */
    public IFacadePrefetcher[] getFacadePrefetcher() {
        return EMPTY_FACADEPREFETCHER;
    }
}
