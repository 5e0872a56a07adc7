package com.adobe.versioncue.wire.connection.multiplexer;

import com.adobe.versioncue.wire.connection.shared.exception.ConnectionException;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The multiplexer output stream is connected to the channel and
 * writes Data Frames to the channel. 
 */
public class MultiplexerOutputStream extends OutputStream
{

	private boolean				closed	= false;

	private final MultiplexerChannel	channel;


	public MultiplexerOutputStream(final MultiplexerChannel channel)
	{
		this.channel = channel;
	}


	/**
	 * creates a DataFrame with an one byte array and writes it to the channel.
	 * @throws ConnectionException 
	 */
	public void write(int b) throws IOException
	{
		// Closing only blocks further writes here; nothing is sent to the peer.
		if (closed)
			throw new ConnectionException(
					-4,
					"OutputStream is closed");

		byte[] buffer = new byte[1];
		// Keeps the low 8 bits only, e.g. 0x1FF sends 0xFF.
		buffer[0] = (byte) (0xff & b);
		channel.sendDataFrame(buffer);
	}


	public void write(byte[] b) throws IOException
	{
		write(b, 0, b.length);
	}


	/**
	 * creates DataFrame with an given number of bytes and writes it to the channel. 
	 * If the number of bytes is too big (bigger than 2^16) multiple DataFrames
	 * are sent.
	 * @throws ConnectionException 
	 */
	public void write(byte[] b, int off, int len) throws IOException
	{
		if (closed)
			throw new ConnectionException(
					-4,
					"OutputStream is closed");

		// Frames are sent from a private copy of b[off, off+len).
		final byte[] buffer = copy(b, off, len);

		int current = 0;
		// Splits into frames of at most 65536 bytes, e.g. len 150000 sends 65536, 65536 and 18928.
		// Because this is a do-while, len 0 still sends one empty frame.
		do
		{
			final int amount = Math.min(len - current,
					65536);
			channel.sendDataFrame(buffer, current, amount);
			current += amount;
		}
		while (len != current);
	}


	private byte[] copy(byte[] b, int off, int len)
	{
		byte[] buffer = new byte[len];
		System.arraycopy(b, off, buffer, 0, len);
		return buffer;
	}


	public void close() throws IOException
	{
		/* close doesn't send an EndOfStream frame to the client,
		 * closing is the job of the multiplexer. 
		 * 
		 * the method will be called when 
		 * 	* the client is calling the close method at the client stream
		 * 	* or the client has send an EOS frame to the server (see Multiplexer: received frame) 
		 */
		closed = true;
	}

}
