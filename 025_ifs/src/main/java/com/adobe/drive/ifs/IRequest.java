package com.adobe.drive.ifs;

import java.nio.ByteBuffer;

/**
 * High level representation of a Request
 */
public interface IRequest {
	
	long getId();
	
	Command getCommand();
	
	/**
	 * Caller process id, which dispatch uses to pick the process info the job runs under.
	 */
	int getPid();
	
	int getPayloadSize();
	
	/**
	 * The payload of the message (e.g. not including headers)
	 * @return the payload
	 */
	ByteBuffer getPayload();

}
