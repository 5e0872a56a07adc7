package com.adobe.versioncue.soap.backup.version1.serialize;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.model.backup.IBackupExecution;
import com.adobe.versioncue.soap.base.converter.IConverterRequestContainer;
import com.adobe.versioncue.soap.base.converter.ISoapConverter;
import com.adobe.versioncue.soap.base.version1.serialize.SSerializableStatusConverter;

/**
 * SOAP Converter for <code>IBackupExecution</code> objects.
 */
public class SBackupExecutionConverter
    extends SSerializableStatusConverter
    implements ISoapConverter
{
  /**
   * generate a new SBackupExecution that is then filled from the IBackupExecution.
   * @param toConv the IBackupExecution to convert.
   * @param status the status from the call as inclosing. This is converted from the inputstatus.
   * @param container the converter container that keeps track of the converted objects.
   * @return the SBackupExecution fill.
   */
  public Object convert(Object toConv, IStatus status, IConverterRequestContainer container)
      throws BauhausException
  {
    // This overload always allocates a new SBackupExecution. The other overload fills an existing
    // one, so a subclass instance can be populated too.
    return convert(toConv, new SBackupExecution(), status, container);
  }

  /**
   * convert the IBackupExecution fill the inside SBackupExecution object.
   * @param toConv the IBackupExecution to convert.
   * @param result the SBackupExecution to fill.
   * @param status the status from the call as inclosing. This is converted from the inputstatus.
   * @param container the converter container that keeps track of the converted objects.
   * @return the SBackupExecution fill.
   */
  public Object convert(Object toConv, SBackupExecution result, IStatus status, IConverterRequestContainer container)
      throws BauhausException
  {
    // The cast happens before any write, so a wrong input type fails with a ClassCastException and
    // leaves result untouched.
    IBackupExecution theModelObject = (IBackupExecution) toConv;
    // The inherited status part is filled before the execution fields.
    super.convert(toConv, result, status, container);

    result.setId(theModelObject.getGlobalID());
    result.setAssetsInBackup(theModelObject.getAssetsInBackup());
    result.setContainerInBackup(theModelObject.getContainerInBackup());
    result.setBackupSizeInBytes(theModelObject.getBackupSizeInBytes());
    result.setBackupFileName(theModelObject.getBackupFileName());
    // The dates are copied by reference from the model object, so result and model share the same
    // Date instances.
    result.setStartDate(theModelObject.getStartDate());
    result.setEndDate(theModelObject.getEndDate());
    // This returns the same instance that was passed in as result.
    return result;
  }
}
