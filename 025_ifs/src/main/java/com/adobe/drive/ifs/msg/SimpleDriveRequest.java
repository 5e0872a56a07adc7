/*
 * Reads one drive letter char from the first two bytes of a payload, and rejects payloads with
 * fewer than two remaining bytes with EINVAL.
 */
package com.adobe.drive.ifs.msg;

import com.adobe.drive.biz.filesystem.Errno;
import com.adobe.drive.biz.filesystem.FileSystemException;

import java.nio.ByteBuffer;

/**
 * Payload of drive refresh and cache flush requests.
 */
public final class SimpleDriveRequest 
{
	private static final int SIZE = 2;
	private final char driveLetter;
	
	public SimpleDriveRequest(ByteBuffer payload) throws FileSystemException
	{
		if (payload.remaining() < SIZE)
		{
			throw new FileSystemException(Errno.EINVAL,"incomplete simple drive request");
		}		
		// This absolute read takes two bytes at index 0 in the buffer's byte order and does not
		// move the position.
		driveLetter = payload.getChar(0);
	}
	
	public char getDriveLetter(){
		return driveLetter;
	}
	
	@Override
	public String toString(){
		return '['+getClass().getName()+"   drive: "+getDriveLetter()+']';
	}
}
