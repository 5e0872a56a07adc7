package com.adobe.versioncue.wire.connection.multiplexer;

import com.adobe.versioncue.wire.connection.shared.exception.ConnectionException;
import com.adobe.versioncue.wire.connection.shared.multiplexer.DataFrame;
import com.adobe.versioncue.wire.connection.shared.multiplexer.Frame;
import com.adobe.versioncue.wire.connection.shared.multiplexer.IConstants;

import java.io.IOException;
import java.io.InputStream;

/**
 * the multiplexer input stream receives DataFrame from the channel and put the content
 * in the buffer. The content is the fetched on read().
 */
public class MultiplexerInputStream extends InputStream
{

	/**
	 * Starts empty so the first read has to receive a frame from the channel.
	 */
	private byte[]				currentReadBuffer = IConstants.EMPTY;

	private int					currentReadOff = 0;

	private boolean				closed = false;

	private final MultiplexerChannel	channel;


	public MultiplexerInputStream(final MultiplexerChannel channel)
	{
		this.channel = channel;
	}


	public int read() throws IOException
	{
		final byte[] temp = new byte[1];
		getBytes(temp, 0, 1);

		// A closed stream leaves temp untouched, so this check, not the byte, decides the result.
		if (!closed)
		{
			return 0xff & temp[0];
		}
		return -1;
	}


	public int read(byte[] b) throws IOException
	{
		return getBytes(b, 0, b.length);
	}


	public int read(byte[] b, int off, int len) throws IOException
	{
		return getBytes(b, off, len);
	}


	/**
	 * check current read buffer if there is any data. If there is not data, fills the read buffer 
	 * by a new data frame and read whatever in the buffer.
	 */
	private int getBytes(byte[] b, int off, int len) throws ConnectionException
	{
		if (closed)
		{
			return -1;
		}

		int available = currentReadBuffer.length - currentReadOff;

		// A new frame is received only once the current one is used up.
		while (available == 0)
		{
			fillBuffer();
			if (closed)
				return -1;
			available = currentReadBuffer.length - currentReadOff;
		}

		// A read never spans frames: 10 bytes left with len 100 copies 10.
		final int toCopy = Math.min(len, available);
		System.arraycopy(currentReadBuffer, currentReadOff, b, off, toCopy);

		currentReadOff += toCopy;

		return toCopy;
	}


	/**
	 * fills read buffer with data frame's content. In case of end frame sets
	 * closed to true.
	 * @throws ConnectionException 
	 */
	private void fillBuffer() throws ConnectionException
	{
		final Frame frame = channel.receiveFrame();
		switch (frame.getFrameType())
		{
			// Type 0 is a DataFrame and 9 an EndOfStreamFrame, as ReaderThread maps control ids.
			// Any other type fails the read with code -3.
			case 0:
				currentReadBuffer = ((DataFrame) frame).getFrameContent();
				break;
			case 9:
				closed = true;
				currentReadBuffer = IConstants.EMPTY;
				break;
			default:
				throw new ConnectionException(
						-3,
						"receive invalid frame type (" + frame.getFrameType() + ")");
		}
		// Reset once the buffer is replaced so the offset always indexes the new frame.
		currentReadOff = 0;
	}


	public int available() throws IOException
	{
		if (!closed)
		{
			int available = currentReadBuffer.length - currentReadOff;

			/* if frames are queued we will now read one in
			 * the read buffer.
			 */
			if (available == 0 && channel.isFrameAvailable())
			{
				fillBuffer();
				available = currentReadBuffer.length - currentReadOff;
			}
			return available;
		}
		else
		{
			return 0;
		}
	}

}
