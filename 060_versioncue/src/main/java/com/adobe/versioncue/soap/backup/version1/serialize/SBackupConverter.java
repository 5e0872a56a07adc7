package com.adobe.versioncue.soap.backup.version1.serialize;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.model.backup.IBackup;
import com.adobe.versioncue.soap.base.converter.IConverterRequestContainer;
import com.adobe.versioncue.soap.base.converter.ISoapConverter;
import com.adobe.versioncue.soap.base.version1.serialize.SSerializableStatusConverter;

/**
 * SOAP Converter for IBackup objects.
 */
public class SBackupConverter
    extends SSerializableStatusConverter
    implements ISoapConverter
{
  /**
   * generate a new object and call convert
   * @see ISoapConverter#convert(Object, IStatus, IConverterRequestContainer)
   */
  public Object convert(Object toConv, IStatus status, IConverterRequestContainer container)
      throws BauhausException
  {
    // This overload always creates a fresh SBackup. The other overload fills a caller-supplied
    // instance, so a subclass of SBackup can be populated the same way.
    return convert(toConv, new SBackup(), status, container);
  }

  /**
   * make an object a  SOAP object containing all attributes of the model object.
   * @see ISoapConverter#convert(Object, IStatus, IConverterRequestContainer)
   * @return the serializeable version of the input.
   * @throws BauhausException id something goes wrong.
   */
  public Object convert(Object toConv, SBackup result, IStatus status, IConverterRequestContainer container)
      throws BauhausException
  {
    // The cast comes first, so a wrong input type fails before anything is written to result.
    IBackup theModelObject = (IBackup) toConv;
    // The superclass fills the status part first; the backup fields below are set afterward.
    super.convert(toConv, result, status, container);

    result.setId(theModelObject.getGlobalID());
    result.setComment(theModelObject.getComment());
    result.setName(theModelObject.getName());

    // mapping stuff
    result.setBackupType(theModelObject.getBackupType());

    result.setCompressed(theModelObject.getCompressed());
    result.setIncludeContent(theModelObject.getIncludeContent());
    result.setIncludeMetadata(theModelObject.getIncludeMetadata());
    result.setIncludeRevisions(theModelObject.getIncludeRevisions());
    result.setIncludeUser(theModelObject.getIncludeUser());

    // This returns the same instance that was passed in, not a copy.
    return result;
  }
}
