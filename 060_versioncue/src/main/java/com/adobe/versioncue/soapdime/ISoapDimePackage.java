package com.adobe.versioncue.soapdime;

import java.io.InputStream;

/**
 * This package is used in the bootstrap phase of the application where the
 * ISoapDimePackage provides the package reading interface. A SOAP dime package
 * can implement this interface and provide its own version of streaming that
 * will then be used to parse the package during bootstrap.
 */
public interface ISoapDimePackage {
    /**
     * Returns the XML file with function and typeMapping details for a 
     * Soap Dime package 
     */
    InputStream getPackageDescription();

    /**
     * Used in the last stage of the boot process when all typeMapping and
     * function call classes are registered against the SOP framework
     */
    void postInitialisation(ISoapDimeRegister register);
}
