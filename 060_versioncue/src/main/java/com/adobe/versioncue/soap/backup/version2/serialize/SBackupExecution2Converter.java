package com.adobe.versioncue.soap.backup.version2.serialize;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.model.backup.IBackupExecution;
import com.adobe.versioncue.soap.base.converter.IConverterRequestContainer;
import com.adobe.versioncue.soap.base.converter.ISoapConverter;
import com.adobe.versioncue.soap.base.version2.serialize.SSerializableStatus2Converter;

/**
 * Converts an IBackupExecution model object into an SBackupExecution2.
 */
public class SBackupExecution2Converter
		extends SSerializableStatus2Converter
		implements ISoapConverter
{

	/**
	 * Converts the model object into a new SBackupExecution2.
	 * @param toConv Object
	 * @param status IStatus
	 * @param requestContainer IConverterRequestContainer
	 * @throws BauhausException
	 * @return Object
	 */
	public Object convert (Object toConv, IStatus status, IConverterRequestContainer requestContainer)
			throws BauhausException
	{
		// toConv must be an IBackupExecution. Any other type throws ClassCastException in the
		// overload below.
		return (convert (toConv, new SBackupExecution2(), status, requestContainer));
	}

	/**
	 * Copies the model object data into the given SBackupExecution2.
	 * @param toConv Object
	 * @param objectToSerialize SBackupExecution2
	 * @param status IStatus
	 * @param requestContainer IConverterRequestContainer
	 * @throws BauhausException
	 * @return Object
	 */
	public Object convert (Object toConv, SBackupExecution2 objectToSerialize, IStatus status, IConverterRequestContainer requestContainer)
			throws BauhausException
	{
		// Simplify the name of the model object - it's an IBackupExecution
		IBackupExecution	theModelObject = (IBackupExecution) toConv;
		
		// Initialize the ModelObjects
		super.convert (toConv, objectToSerialize, status, requestContainer);

		// --- Start: Copy core model object data into serializable class fields ---
		objectToSerialize.setId (theModelObject.getGlobalID());
		// The superclass fills the status part first, then the execution fields are copied. The
		// given object is filled and returned, not a copy.
		objectToSerialize.setAssetsInBackup (theModelObject.getAssetsInBackup());
		objectToSerialize.setContainerInBackup (theModelObject.getContainerInBackup());
		objectToSerialize.setBackupSizeInBytes (theModelObject.getBackupSizeInBytes());
		objectToSerialize.setBackupFileName (theModelObject.getBackupFileName());
		// The model's Date objects are handed over by reference, so they are shared with the
		// model.
		objectToSerialize.setStartDate (theModelObject.getStartDate());
		objectToSerialize.setEndDate (theModelObject.getEndDate());
		
		// ---  End: Copy core model object data into serializable class fields  ---

		// Return the Serializable object
		return (objectToSerialize);
	}
}
