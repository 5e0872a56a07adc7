package com.adobe.versioncue.soap.imexport.version2.serialize;

import com.adobe.versioncue.soap.base.version2.serialize.SSerializableStatus2;
import com.adobe.versioncue.soap.imexport.isobject.ISFileTransferExecution;

/**
 * SOAP serialization object for a file transfer execution.
 */
public class SFileTransferExecution2 extends SSerializableStatus2
        implements ISFileTransferExecution {

	/**
	 * Stores the value to be serialized for public getter and setter...
	 */
	private String soapId;


    /**
     * Getter for property: soapId
     */

	public String getSoapId()
	{
		return soapId;
	}

    /**
     * Setter for property: soapId
     */

	public void setSoapId(String newSoapId)
	{
		// Null is stored as given. The deserializer skips null values, but the converter passes
		// whatever getGlobalID returns.
		this.soapId = newSoapId;
	}

	
}
