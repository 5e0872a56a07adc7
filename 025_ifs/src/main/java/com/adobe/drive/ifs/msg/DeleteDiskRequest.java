/*
 * Decodes a delete-disk payload of at least eight bytes. An int volume id is read at offset 0 and
 * a char drive letter at offset 4. Shorter buffers are rejected with EINVAL.
 */
package com.adobe.drive.ifs.msg;

import com.adobe.drive.biz.filesystem.Errno;
import com.adobe.drive.biz.filesystem.FileSystemException;

import java.nio.ByteBuffer;

public final class DeleteDiskRequest 
{
	public static final int SIZE = 8;
	private final int volId;
	private final char driveLetter;
	
	public DeleteDiskRequest(ByteBuffer buf) throws FileSystemException 
	{
		if (buf.remaining() < SIZE)
		{
			throw new FileSystemException(Errno.EINVAL,"incomplete DeleteDiskRequest");
		}		
		// These absolute reads use the buffer's byte order and leave its position unchanged.
		volId = buf.getInt(0);
		driveLetter = buf.getChar(4);
	}
	
	public int getVolId() 
	{
		return volId;
	}

	public char getDriveLetter() 
	{
		return driveLetter;
	}
	
	@Override
	public String toString(){
		return '['+getClass().getName()+" -"+
		       " volId: "+getVolId()+
			   " drive: "+driveLetter+
			   ']';
	}
}
