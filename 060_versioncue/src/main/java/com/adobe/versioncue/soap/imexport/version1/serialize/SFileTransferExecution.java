package com.adobe.versioncue.soap.imexport.version1.serialize;

import com.adobe.versioncue.soap.base.version1.serialize.SSerializableStatus;
import com.adobe.versioncue.soap.imexport.isobject.ISFileTransferExecution;

/**
 * SOAP serialization object for a file transfer execution.
 */
public class SFileTransferExecution extends SSerializableStatus
        implements ISFileTransferExecution
{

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
		// Null is stored as given. The deserializer never passes null here, but the converter
		// passes whatever getGlobalID returns.
		this.soapId = newSoapId;
	}

	
}
