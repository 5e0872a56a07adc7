/*
 * Unpacks a ModelObjectPayload into its IModelObject array and passes that array to the wrapped
 * converter with the same status and container.
 */
package com.adobe.versioncue.soap.base.converter.internal;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.model.IModelObject;
import com.adobe.versioncue.model.ModelObjectPayload;
import com.adobe.versioncue.soap.base.converter.IConverterRequestContainer;
import com.adobe.versioncue.soap.base.converter.ISoapConverter;

public class ModelObjectPayloadConverter implements ISoapConverter
{
  private ISoapConverter converter;
  
  public ModelObjectPayloadConverter(ISoapConverter converter)
  {
    this.converter = converter;
  }
  
  public Object convert(Object toConv, IStatus status, IConverterRequestContainer requestContainer) throws BauhausException
  {
    // Any input that is not a ModelObjectPayload throws ClassCastException; a null input fails at
    // getObjects().
    ModelObjectPayload mObjPay = (ModelObjectPayload)toConv;
    IModelObject[] objects = mObjPay.getObjects();
    
    return converter.convert(objects, status, requestContainer);  
    
  }

}
