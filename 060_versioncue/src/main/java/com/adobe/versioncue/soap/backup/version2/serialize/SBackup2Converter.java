package com.adobe.versioncue.soap.backup.version2.serialize;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.model.backup.IBackup;
import com.adobe.versioncue.soap.base.converter.IConverterRequestContainer;
import com.adobe.versioncue.soap.base.converter.ISoapConverter;
import com.adobe.versioncue.soap.base.version2.serialize.SSerializableStatus2Converter;

/**
 * Converts an IBackup model object into an SBackup2.
 */
public class SBackup2Converter
		extends SSerializableStatus2Converter
		implements ISoapConverter
{

	/**
	 * Converts the model object into a new SBackup2.
	 * @param toConv Object
	 * @param status IStatus
	 * @param requestContainer IConverterRequestContainer
	 * @throws BauhausException
	 * @return Object
	 */
	public Object convert (Object toConv, IStatus status, IConverterRequestContainer requestContainer)
			throws BauhausException
	{
		// toConv must be an IBackup. Any other type throws ClassCastException in the overload
		// below.
		return (convert (toConv, new SBackup2(), status, requestContainer));
	}

	/**
	 * Copies the model object data into the given SBackup2.
	 * @param toConv Object
	 * @param objectToSerialize SBackup2
	 * @param status IStatus
	 * @param requestContainer IConverterRequestContainer
	 * @throws BauhausException
	 * @return Object
	 */
	public Object convert (Object toConv, SBackup2 objectToSerialize, IStatus status, IConverterRequestContainer requestContainer)
			throws BauhausException
	{
		// Simplify the name of the model object - it's an IBackup
		IBackup	theModelObject = (IBackup) toConv;
		
		// Initialize the ModelObjects
		super.convert (toConv, objectToSerialize, status, requestContainer);

		// --- Start: Copy core model object data into serializable class fields ---
		objectToSerialize.setId (theModelObject.getGlobalID());
		// The superclass fills the status part first, then the backup fields are copied over it.
		// objectToSerialize is returned, not a copy.
		objectToSerialize.setComment (theModelObject.getComment());
		objectToSerialize.setName (theModelObject.getName());
		// The int is copied unchanged. Any meaning of its values lives with the model.
		objectToSerialize.setBackupType (theModelObject.getBackupType());
		objectToSerialize.setCompressed (theModelObject.getCompressed());
		objectToSerialize.setIncludeContent (theModelObject.getIncludeContent());
		objectToSerialize.setIncludeMetadata (theModelObject.getIncludeMetadata());
		objectToSerialize.setIncludeRevisions (theModelObject.getIncludeRevisions());
		objectToSerialize.setIncludeUser (theModelObject.getIncludeUser());
		
		// ---  End: Copy core model object data into serializable class fields  ---

		// Return the Serializable object
		return (objectToSerialize);
	}
}
