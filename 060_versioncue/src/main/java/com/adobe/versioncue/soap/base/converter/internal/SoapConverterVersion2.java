/*
 * Version "2.0" converter that loads its mappings from extensions of
 * ISoapConverterRegisterVersion2. It keeps a static instance set by the constructor or by
 * setInstance and returned by getInstance().
 */
package com.adobe.versioncue.soap.base.converter.internal;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.core.BauhausRuntimeException;
import com.adobe.versioncue.core.Status;
import com.adobe.versioncue.soap.base.converter.ISoapConverterRegisterVersion2;

public class SoapConverterVersion2 extends AbstractSoapConverter
{
  private static AbstractSoapConverter instance;
  
  public SoapConverterVersion2()
  {
    setInstance(this);
  }
  
  /**
   * Any caller can replace the shared instance. Passing null makes getInstance() throw until
   * another instance is set.
   */
  public static void setInstance(AbstractSoapConverter converter)
  {
    instance = converter;
  }
  
  public void initSoapConverter() throws ComponentException 
  {
    super.initSoapConverter(ISoapConverterRegisterVersion2.class);
  }  
  
  public String getVersion()
  {
    return "2.0";
  }
  
  /**
   * Throws BauhausRuntimeException while no instance is set; the returned converter is only filled
   * once initSoapConverter() has run on it.
   */
  public static AbstractSoapConverter getInstance()
  {
    if (instance != null)
    {
      return instance;
    }
    else
    {
      throw new BauhausRuntimeException(new Status("com.adobe.versioncue.soap.base", 4, 4,
      "Please initinal the SoapConverter before using !!"));
    }
    
  }
}
