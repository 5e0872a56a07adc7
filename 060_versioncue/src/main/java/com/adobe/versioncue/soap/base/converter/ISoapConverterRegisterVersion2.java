package com.adobe.versioncue.soap.base.converter;

/**
 * 
 * Marker Interface for do compare whichs iSoapConverterRegister one is for version 2
 *
 */
public interface ISoapConverterRegisterVersion2 extends ISoapConverterRegister {
  // nothing to do here
}
