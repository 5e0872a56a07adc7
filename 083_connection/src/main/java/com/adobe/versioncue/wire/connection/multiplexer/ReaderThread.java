/*
 * Runs a daemon thread that reads multiplexer frames from one input stream and hands each one to
 * the multiplexer until it is stopped or the stream fails. Each frame starts with a channel id
 * byte and a control id byte. The control id picks the frame class, which parses its own body from
 * the same stream before receiveFrame dispatches it. start must be called before stop, because
 * stop uses the thread that start creates, and both share the closed flag with the reader loop.
 */
package com.adobe.versioncue.wire.connection.multiplexer;

import com.adobe.versioncue.wire.connection.shared.exception.ConnectionException;
import com.adobe.versioncue.wire.connection.shared.multiplexer.ChannelCloseFrame;
import com.adobe.versioncue.wire.connection.shared.multiplexer.ChannelOpenFrame;
import com.adobe.versioncue.wire.connection.shared.multiplexer.ChannelOpenedFrame;
import com.adobe.versioncue.wire.connection.shared.multiplexer.DataFrame;
import com.adobe.versioncue.wire.connection.shared.multiplexer.EndOfStreamFrame;
import com.adobe.versioncue.wire.connection.shared.multiplexer.ErrorFrame;
import com.adobe.versioncue.wire.connection.shared.multiplexer.EventFrame;
import com.adobe.versioncue.wire.connection.shared.multiplexer.Frame;
import com.adobe.versioncue.wire.connection.shared.multiplexer.KeepAliveFrame;
import com.adobe.versioncue.wire.connection.shared.multiplexer.MuxDisconnectFrame;
import com.adobe.versioncue.wire.connection.shared.multiplexer.MuxDisconnectedFrame;
import com.adobe.versioncue.wire.connection.shared.multiplexer.ProgressCancelFrame;
import com.adobe.versioncue.wire.connection.shared.multiplexer.ProgressFrame;

import java.io.IOException;
import java.io.InputStream;

public class ReaderThread
{

	private final InputStream	inputStream;

	private final Multiplexer	multiplexer;

	private Thread		thread	= null;

	/**
	 * Volatile because stop runs on a different thread from the reader loop. It starts true, and
	 * only start clears it.
	 */
	private volatile boolean	closed	= true;


	public ReaderThread(final Multiplexer multiplexer, final InputStream inputStream)
	{
		this.multiplexer = multiplexer;
		this.inputStream = inputStream;
	}


	public void start()
	{
		closed = false;
		thread = new Thread(new Reader());
		thread.setName("socket reader");
		thread.setDaemon(true);
		thread.start();
	}


	public void stop()
	{
		/* close input stream */
		closed = true;
		try
		{
			// If closing fails, the reader thread is interrupted instead. The closed flag is set
			// first, so any read failure that follows is not reported as a broken connection.
			inputStream.close();
		}
		catch (IOException e)
		{
			/* stream could not be closed, wake up the reader instead */
			thread.interrupt();
		}
	}


	private class Reader implements Runnable
	{

		public void run()
		{
			while (!closed)
			{
				try
				{
					readFrame();
				}
				catch (IOException e)
				{
					// A failure after stop has set closed is dropped silently. A failure while
					// running calls connectionBroken at most once, because closed is set right
					// after and the loop ends.
					if (!closed)
					{
						multiplexer.connectionBroken(e);
						closed = true;
					}
				}
			}
		}


		private void readFrame() throws ConnectionException
		{

			/* get channel id and control id */
			byte channelId;
			byte ctrlId;
			try
			{
				// The header arrives as two single bytes, channel id then control id, read before
				// anything else of the frame.
				channelId = (byte) inputStream.read();
				ctrlId = (byte) inputStream.read();
			}
			catch (IOException e)
			{
				throw new ConnectionException(-5, e.getMessage());
			}

			/* create frame */
			Frame result = null;
			// Control ids 0 to 3 and 5 to 12 map to frame classes. 4 and any other value fall to
			// the default, whose exception run handles like any other IOException.
			switch (ctrlId)
			{
				case 0:
					result = new DataFrame(channelId);
					break;

				case 1:
					result = new ChannelOpenFrame(channelId);
					break;

				case 2:
					result = new ChannelOpenedFrame(channelId);
					break;

				case 3:
					result = new ChannelCloseFrame(channelId);
					break;

				case 5:
					result = new MuxDisconnectFrame(channelId);
					break;

				case 6:
					result = new MuxDisconnectedFrame(channelId);
					break;

				case 7:
					result = new ErrorFrame(channelId);
					break;

				case 8:
					result = new KeepAliveFrame(channelId);
					break;

				case 9:
					result = new EndOfStreamFrame(channelId);
					break;

				case 10:
					result = new EventFrame(channelId);
					break;

				case 11:
					result = new ProgressFrame(channelId);
					break;

				case 12:
					result = new ProgressCancelFrame(channelId);
					break;
					
				default:
					throw new ConnectionException(-3, "invalid frame ControlID (" + ctrlId + ")");
			}

			/* parse frame */
			result.parse(inputStream);

			/* notify multiplexer and dispatch frame */
			multiplexer.receiveFrame(result);
		}

	}

}
