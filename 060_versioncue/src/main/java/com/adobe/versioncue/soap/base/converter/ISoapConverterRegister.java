/*
 * Supplies converter mappings and facade prefetchers; the version 1 and 2 marker interfaces extend
 * it.
 */
package com.adobe.versioncue.soap.base.converter;

import com.adobe.versioncue.soap.base.facade.IFacadePrefetcher;

public interface ISoapConverterRegister {

  public IConverterMapping[] getConverterMapping();

  public IFacadePrefetcher[] getFacadePrefetcher();
}
