package com.adobe.versioncue.wire.genericcall.dto;

/**
 * Service names for generic wire calls.
 */
public interface IServiceNames{
    /**
     * Compile-time constant, so referencing classes inline it and need recompiling after a change.
     */
    public static final String GENERIC = "wire.generic_1";
}
