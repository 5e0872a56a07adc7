/*
 * Converts each array element with the wrapped converter and returns the results as a new array in
 * the same order.
 */
package com.adobe.versioncue.soap.base.converter.internal;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.soap.base.converter.IConverterRequestContainer;
import com.adobe.versioncue.soap.base.converter.ISoapConverter;

import java.util.ArrayList;
import java.util.List;

public class ObjectArrayConverter implements ISoapConverter
{
  private ISoapConverter converter;
  
  public ObjectArrayConverter(ISoapConverter converter)
  {
    this.converter = converter;
  }

  public Object convert(Object toConv, IStatus status, IConverterRequestContainer requestContainer) throws BauhausException
  {
    Object [] objects = (Object[])toConv;
    // A null input gives null, and an empty array gives an empty array.
    if (objects != null)
    {
      List result = new ArrayList();
      for (int i = 0; i < objects.length; i++)
      {
        Object toAdd = converter.convert(objects[i], status, requestContainer);
        result.add(toAdd); 
      }
      // The result is always an Object[], whatever the input's component type: a String[] of
      // length 2 becomes an Object[] of length 2 holding the converted elements.
      return result.toArray();
    }
    else
    {
      return null;
    }
  }
  
  
  
}
