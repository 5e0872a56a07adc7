/*
 * Pairs a key class name with a converter class name and acts as that converter itself, since
 * getSoapConverter returns this. On the first convert call, the converter class is loaded through
 * the OSGi bundle. It is built with the base converter if it has a constructor taking
 * ISoapConverter, otherwise with its no-argument constructor. Later calls delegate to that
 * instance.
 */
package com.adobe.versioncue.soap.base.converter;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.BauhausRuntimeException;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.core.Status;

import java.lang.reflect.Constructor;

import org.osgi.framework.Bundle;

public class ConverterMapping implements IConverterMapping, ISoapConverter {

  /**
   * Signature of the preferred converter constructor: one ISoapConverter argument, which receives
   * the base converter.
   */
  private final static Class[] CONVERTER_CONSTRUCTOR_CLASS_TYPES =
    new Class[] { ISoapConverter.class };

  private final String keyClass;
  private final String converter;
  private final ISoapConverterBase baseConverter;

  /**
   * Volatile so the double-checked creation in convert shows other threads a fully built instance.
   * It stays null after a failed creation, so the next call tries again.
   */
  private volatile ISoapConverter converterInstance;
  
  private Bundle bundle;

  /**
   * @param bundle
   * @param keyClass
   * @param converter
   * @param baseConverter
   */
  public ConverterMapping(Bundle bundle, String keyClass, String converter, ISoapConverterBase baseConverter) {
    assert (keyClass != null) : "keyClass != null";
    assert (converter != null) : "converter != null";
    assert (baseConverter != null) : "baseConverter != null";

    this.bundle = bundle;
    this.keyClass = keyClass;
    this.converter = converter;
    this.baseConverter = baseConverter;
  }

  /**
   * @see com.adobe.versioncue.soap.base.converter.IConverterMapping#getKeyClass()
   */
  public String getKeyClass() {
    return this.keyClass;
  }

  /**
   * @see com.adobe.versioncue.soap.base.converter.IConverterMapping#getSoapConverter()
   */
  public ISoapConverter getSoapConverter() {
    return this;
  }

  /**
   * @see com.adobe.versioncue.soap.base.converter.ISoapConverter#convert(java.lang.Object, com.adobe.versioncue.core.IStatus, com.adobe.versioncue.soap.base.converter.IConverterRequestContainer)
   */
  public Object convert(Object toConv, IStatus status, IConverterRequestContainer requestContainer)
    throws BauhausException {
    // The unlocked check skips the lock once the converter exists. The check inside the lock keeps
    // two racing threads from both building it.
    if (this.converterInstance == null) {
      synchronized (this) {
      if (this.converterInstance == null) {
      try {
        Class clazz = bundle.loadClass(this.converter);
        try {
          Constructor constructor = clazz.getConstructor(CONVERTER_CONSTRUCTOR_CLASS_TYPES);
          this.converterInstance = (ISoapConverter) constructor.newInstance(new Object[] { this.baseConverter });
        } catch (NoSuchMethodException e) {
          this.converterInstance = (ISoapConverter) clazz.newInstance();
        }
      } catch (Exception e) {
        IStatus eStatus =
          new Status(
            "com.adobe.versioncue.soap.base",
            4,
            4,
            ("Error to create Converter : " + e.getMessage()),
            e);
        throw new BauhausRuntimeException(eStatus);
      }
      }
      }
    }
    return this.converterInstance.convert(toConv, status, requestContainer);
  }

}
