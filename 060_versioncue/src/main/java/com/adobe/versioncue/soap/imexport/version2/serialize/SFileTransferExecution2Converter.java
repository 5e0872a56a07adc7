package com.adobe.versioncue.soap.imexport.version2.serialize;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.model.processing.IFileTransferExecution;
import com.adobe.versioncue.soap.base.converter.IConverterRequestContainer;
import com.adobe.versioncue.soap.base.converter.ISoapConverter;
import com.adobe.versioncue.soap.base.version2.serialize.SSerializableStatus2Converter;

/**
 * Converter for serialization object IFileTransferExecution
 */
public class SFileTransferExecution2Converter extends SSerializableStatus2Converter implements ISoapConverter {

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.adobe.versioncue.soap.base.converter.ISoapConverter#convert(java.lang
	 * .Object, com.adobe.versioncue.core.IStatus,
	 * com.adobe.versioncue.soap.base.converter.IConverterRequestContainer)
	 */
	public Object convert(Object toConv, IStatus status, IConverterRequestContainer requestContainer)
			throws BauhausException {
		// A fresh SFileTransferExecution2 is created for each call, so conversions share no state.
		// The overload below fills it.
		return convert(toConv, new SFileTransferExecution2(), status, requestContainer);
	}

	/**
	 * Convert the model object
	 * 
	 * @param toConv
	 *            IFileTransferExecution instance to convert
	 * @param objectToSerialize
	 *            the worker object: SFileTransferExecution2 instance
	 * @param status
	 *            Status object for client
	 * @param requestContainer
	 *            the container
	 * @return the filled SFileTransferExecution2
	 * @throws BauhausException
	 */
	public Object convert(Object toConv, SFileTransferExecution2 objectToSerialize, IStatus status,
			IConverterRequestContainer requestContainer) throws BauhausException {
		// toConv must be an IFileTransferExecution. Any other type throws ClassCastException
		// before any field is filled.
		IFileTransferExecution theModelObject = (IFileTransferExecution) toConv;

		// The inherited status fields are filled first, then soapId is set from the model's global
		// ID.
		super.convert(toConv, objectToSerialize, status, requestContainer);

		// soap Id
		objectToSerialize.setSoapId(theModelObject.getGlobalID());

		return objectToSerialize;
	}

}
