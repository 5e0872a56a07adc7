/*
 * Copies a model thumbnail into a new or a given SThumbnail2. The status base converter fills the
 * inherited fields, then format, width and height are copied across. The image bytes, when
 * present, are wrapped in a Binary attachment.
 */
package com.adobe.versioncue.soap.asset.version2.serialize;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.model.asset.IThumbnail;
import com.adobe.versioncue.soap.base.converter.IConverterRequestContainer;
import com.adobe.versioncue.soap.base.converter.ISoapConverter;
import com.adobe.versioncue.soap.base.version2.serialize.SSerializableStatus2Converter;
import com.adobe.versioncue.soapdime.defaultserializer.Binary;

public class SThumbnail2Converter extends SSerializableStatus2Converter implements ISoapConverter
{
  public Object convert(Object toConv, IStatus status, IConverterRequestContainer requestContainer) throws BauhausException
  {
    // Single-argument entry point that always starts from a fresh SThumbnail2.
    return convert(toConv, new SThumbnail2(), status, requestContainer);
  }
  
  public Object convert(Object toConv, SThumbnail2 objectToSerialize, IStatus status, IConverterRequestContainer requestContainer)
    throws BauhausException
  {
    // The cast requires an IThumbnail and throws ClassCastException for anything else.
    IThumbnail theModelObject = (IThumbnail)toConv;
    super.convert(toConv, objectToSerialize, status, requestContainer);
    objectToSerialize.setFormat(theModelObject.getFormat());
    objectToSerialize.setWidth(theModelObject.getWidth());
    objectToSerialize.setHeight(theModelObject.getHeight());
    if (theModelObject.getData() != null)
    {
      // The MIME type is fixed to image/jpeg whatever getFormat reports; when the data is null,
      // setData is not called and the data field stays unset.
      Binary b = new Binary(theModelObject.getData(), "image/jpeg");
      objectToSerialize.setData(b);
    }
    return objectToSerialize;
  }
}
