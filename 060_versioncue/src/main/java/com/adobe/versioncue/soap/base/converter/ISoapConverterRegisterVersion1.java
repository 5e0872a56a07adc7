package com.adobe.versioncue.soap.base.converter;

/**
 * 
 * Marker Interface for do compare whichs iSoapConverterRegister one is for version 1
 *
 */
public interface ISoapConverterRegisterVersion1 extends ISoapConverterRegister {
  // nothing to do here
}
