/*
 * Version "1.0" converter that loads its mappings from extensions of
 * ISoapConverterRegisterVersion1. The constructor stores the newly built object in a static field
 * that getInstance() returns.
 */
package com.adobe.versioncue.soap.base.converter.internal;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.core.BauhausRuntimeException;
import com.adobe.versioncue.core.Status;
import com.adobe.versioncue.soap.base.converter.ISoapConverterRegisterVersion1;

public class SoapConverterVersion1 extends AbstractSoapConverter
{
  /**
   * Overwritten by each constructor call, so the most recently constructed instance wins.
   */
  private static AbstractSoapConverter instance;
  
  public SoapConverterVersion1()
  {
    instance = this;
  }
  
  public void initSoapConverter() throws ComponentException 
  {
    super.initSoapConverter(ISoapConverterRegisterVersion1.class);
  }
  
  public String getVersion()
  {
    return "1.0";
  }
  
  /**
   * Throws BauhausRuntimeException until some instance is constructed. Constructing does not call
   * initSoapConverter(), so the returned instance may still have no mappings.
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
