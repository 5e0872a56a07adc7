/*
 * Describes one read from an already opened remote file: a numeric handle, a byte offset and the
 * ByteBuffer to fill. validate requires only the buffer, so any handle or offset passes, negative
 * values included.
 */
package com.adobe.drive.connector.api.request;

import com.adobe.drive.connector.api.CallContract;
import com.adobe.drive.connector.api.IRemoteRequest;
import com.adobe.drive.connector.api.exception.ValidationException;

import java.nio.ByteBuffer;

public class ReadRequest implements IRemoteRequest
{
	private final int remoteFileHandle;
	/**
	 * A long, so offsets beyond the int range can be expressed.
	 */
	private final long offset;
	private final ByteBuffer buffer;

	public ReadRequest(int remoteFileHandle, long offset, ByteBuffer buffer)
	{
		this.remoteFileHandle = remoteFileHandle;
		this.offset = offset;
		this.buffer = buffer;
	}

	public int getRemoteFileHandle()
	{
		return remoteFileHandle;
	}

	public long getOffset()
	{
		return offset;
	}

	public ByteBuffer getBuffer()
	{
		return buffer;
	}

	@Override
	public void validate() throws ValidationException
	{
		CallContract.checkNotNull(buffer, "buffer");
	}
}
