/*
 * Builds a new SBackupSetting for a source object and hands both to the inherited status
 * conversion, returning the setting it filled.
 */
package com.adobe.versioncue.soap.backup.version1.serialize;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.soap.base.converter.IConverterRequestContainer;
import com.adobe.versioncue.soap.base.converter.ISoapConverter;
import com.adobe.versioncue.soap.base.version1.serialize.SSerializableStatusConverter;

public class SBackupSettingConverter extends SSerializableStatusConverter implements ISoapConverter
{
    public Object convert(Object objectToConvert, IStatus status, IConverterRequestContainer converterRequestContainer) throws BauhausException
    {
        SBackupSetting objectToSerialize = new SBackupSetting();
        return convert(objectToConvert, objectToSerialize, status, converterRequestContainer);
    }

    /**
     * Lets a caller supply the target object. Only the superclass conversion runs here, and the
     * object returned is the same one passed in.
     */
    public Object convert(Object objectToConvert, SBackupSetting objectToSerialize, IStatus status, IConverterRequestContainer converterRequestContainer) throws BauhausException
    {
        super.convert(objectToConvert, objectToSerialize, status, converterRequestContainer);
        return objectToSerialize;
    }
}
