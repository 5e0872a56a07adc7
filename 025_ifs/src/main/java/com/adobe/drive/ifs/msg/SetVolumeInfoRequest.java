/*
 * Decodes a set-volume-info payload: a drive letter char at offset 0 and a label taken from offset
 * 2 onward. Buffers with fewer than 68 remaining bytes are rejected with EINVAL before anything is
 * read.
 */
package com.adobe.drive.ifs.msg;

import com.adobe.drive.biz.filesystem.Errno;
import com.adobe.drive.biz.filesystem.FileSystemException;

import java.nio.ByteBuffer;

public final class SetVolumeInfoRequest
{
	private static final int SIZE = 68;
	private final char driveLetter;
	private final String volumeLabel;	
	
	public SetVolumeInfoRequest(final ByteBuffer buf) throws FileSystemException 
	{
		if (buf.remaining() < SIZE) 
		{
			throw new FileSystemException(Errno.EINVAL,"incomplete SetVolumeInfoRequest");
		}
		
		driveLetter = buf.getChar(0);
		// The label is read by Util.extractString with arguments 2 and 33, after the size check
		// above has passed.
		volumeLabel = Util.extractString(buf,2, 33);
	}
	
	public char getDriveLetter() 
	{
		return driveLetter;
	}

	public String getVolumeLabel() 
	{
		return volumeLabel;
	}

	@Override
	public String toString(){
		return '['+getClass().getName()+" -"+
		       " driveLetter: "+driveLetter+
			   " volumeLabel: "+volumeLabel+
			   ']';
	}
}
