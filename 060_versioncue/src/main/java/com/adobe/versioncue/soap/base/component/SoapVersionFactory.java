package com.adobe.versioncue.soap.base.component;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.soap.base.converter.ISoapConverterBase;

import java.util.HashMap;
import java.util.Map;

/**
 * The VersionFactory creates a version Mapping and class mapping for SoapConverter.
 * The IProcessContext contains an attribute "version_identifier" with a value of "1.0" or "2.0"
 * which decides which version to get.
 */
public class SoapVersionFactory {

  /* singleton instance */
  private static SoapVersionFactory instance;

  /* container to put in the concrete objects of each version*/
  private Map versionMapping;

  /* key to find the objects in versionMapping */
  private static final String SOAPCONVERTERKEY = "soapConv";

  /**
   * private constructor
   */
  private SoapVersionFactory() {
    // Keys are a name joined directly to a version string. For example, "soapConv" + "2.0" gives
    // "soapConv2.0".
    versionMapping = new HashMap();
  }

  /**
   * get an instance of SoapVersionFactory
   * @return SoapVersionFactory instance of this class
   */
  public static SoapVersionFactory getInstance() {
    // Created on the first call. Later calls return that same object.
    if (instance == null) {
      instance = new SoapVersionFactory();
    }

    return instance;
  }

  /**
   * put a ConcreteSoapConverter in the container
   * @param converterBase
   * @param version
   */
  public void setSoapConverterBase(ISoapConverterBase converterBase, String version) {

    assert converterBase != null : "converterBase != null";
    assert version != null : "version != null";

    // Registering again for the same version replaces the earlier converter.
    versionMapping.put(SOAPCONVERTERKEY + version, converterBase);
  }

  /**
   * get a ConcreteSoapconverter from the container
   * @param context
   * @return ISoapConverterBase the SoapConverterBase for the version
   */
  public ISoapConverterBase getSoapConverterBase(IProcessContext context) {

    assert context != null : "context != null";

    // If the attribute is absent, the key becomes "soapConvnull". Lookups for absent or
    // unregistered versions return null.
    String version = (String) context.getAttribute(IConstants.VERSION_CONTEXT_IDENTIFIER);
    return (ISoapConverterBase) versionMapping.get(SOAPCONVERTERKEY + version);
  }

  /**
   * put a object+version in the container
   * @param toAdd
   * @param key
   * @param version
   */
  public void add(Object toAdd, String key, String version) {

    assert toAdd != null : "toAdd != null";
    assert key != null : "key != null";
    assert version != null : "version != null";

    // Shares one map with the converters, and keys are joined without a separator. So "ab" + "1.0"
    // and "a" + "b1.0" give the same entry.
    versionMapping.put(key + version, toAdd);
  }

  /**
   * get the value of a key+version from the container
   * @param context
   * @param key
   * @return Object found in container
   */
  public Object get(IProcessContext context, String key) {

    assert context != null : "context != null";
    assert key != null : "key != null";

    String version = (String) context.getAttribute(IConstants.VERSION_CONTEXT_IDENTIFIER);
    // Returns null when the key and version pair was never added or the context has no version
    // attribute.
    return versionMapping.get(key + version);
  }

}//end of VersionFactory
