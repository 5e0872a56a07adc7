/*
 * Unwraps an IAdaptable into an IModelObject[] or an IModelObject and passes the result to the
 * wrapped converter with the same status and container.
 */
package com.adobe.versioncue.soap.base.converter.internal;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IAdaptable;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.core.Status;
import com.adobe.versioncue.model.IModelObject;
import com.adobe.versioncue.soap.base.converter.IConverterRequestContainer;
import com.adobe.versioncue.soap.base.converter.ISoapConverter;

public class AdaptableConverter implements ISoapConverter
{
  private ISoapConverter converter;
  
  public AdaptableConverter(ISoapConverter converter)
  {
    this.converter = converter;
  }

  public Object convert(Object toConv, IStatus status, IConverterRequestContainer requestContainer) throws BauhausException 
  {
    // The array adapter is tried first and the single-object adapter only if it yields null; a
    // toConv that is not IAdaptable throws ClassCastException.
    Object newToConv = ((IAdaptable) toConv).getAdapter(IModelObject[].class);
    if (newToConv == null)
    {
      newToConv = ((IAdaptable) toConv).getAdapter(IModelObject.class);
    }
    // An identity check: if the adapter hands back the same object, an error is raised instead of
    // delegating. If both adapters return null, null differs from toConv, so null is passed on to
    // the wrapped converter.
    if (newToConv != toConv)
    {
      return converter.convert(newToConv, status, requestContainer);
    }
    else
    {
      Status errStatus = new Status("com.adobe.versioncue.soap.base", 4, -1, null, "The Adaptable is the same as the Object to convert (it's appears often if there is no Converter registered of a ModelObect) : " + toConv.toString());
      throw  new BauhausException (errStatus);
    }

  }
}
