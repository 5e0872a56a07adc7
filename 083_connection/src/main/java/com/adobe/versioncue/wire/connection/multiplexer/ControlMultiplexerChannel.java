package com.adobe.versioncue.wire.connection.multiplexer;

import com.adobe.csi.core.logging.Logger;
import com.adobe.versioncue.wire.connection.shared.exception.ConnectionException;
import com.adobe.versioncue.wire.connection.shared.multiplexer.ChannelCloseFrame;
import com.adobe.versioncue.wire.connection.shared.multiplexer.ChannelOpenFrame;
import com.adobe.versioncue.wire.connection.shared.multiplexer.ChannelOpenedFrame;
import com.adobe.versioncue.wire.connection.shared.multiplexer.ErrorFrame;
import com.adobe.versioncue.wire.connection.shared.multiplexer.EventFrame;
import com.adobe.versioncue.wire.connection.shared.multiplexer.Frame;
import com.adobe.versioncue.wire.connection.shared.multiplexer.KeepAliveFrame;
import com.adobe.versioncue.wire.connection.shared.multiplexer.MuxDisconnectFrame;
import com.adobe.versioncue.wire.connection.shared.multiplexer.MuxDisconnectedFrame;

import java.io.IOException;

/**
 * The control channel is used from the multiplexer itself, e.g.
 * to manage channel opening/closing and for internal control messages (keep-alive)
 *
 */
public class ControlMultiplexerChannel extends MultiplexerChannel {
	// for logging
	private static final Logger LOGGER = Logger.getLogger(ControlMultiplexerChannel.class);
	// the corresponding multiplexer
	private final Multiplexer multiplexer;

	/**
	 * Construct a ControlMultiplexerChannel
	 * @param multiplexer the multiplexer which this channel belongs to
	 */
	public ControlMultiplexerChannel(Multiplexer multiplexer) {
		super(multiplexer);
		this.multiplexer = multiplexer;		
	}

	/**
	 * Open a new channel
	 * @param channelId the channelId to be used
	 * @throws ConnectionException unknown cause
	 * @see MultiplexerChannel
	 */
	public void createChannel(byte channelId) throws ConnectionException {
		multiplexer.sendFrame(new ChannelOpenFrame(getRemoteChannelId(), channelId));
	}
	
	/**
	 * Close the local/remote channel
	 * @param remoteChannelId the remoteChannelId
	 * @param channelId the channelId
	 * @throws ConnectionException unknown cause
	 * @see MultiplexerChannel
	 */
	public void closeChannel(byte remoteChannelId, byte channelId) throws ConnectionException {
		multiplexer.sendFrame(new ChannelCloseFrame(getRemoteChannelId(), remoteChannelId, channelId));
	}

	/**
	 * Close the multiplexed connection
	 * @throws ConnectionException unknown cause
	 */
	public void disconnect() throws ConnectionException {
		multiplexer.sendFrame(new MuxDisconnectFrame(getRemoteChannelId()));
	}
	
	/**
	 * The ControlMultiplexerChannel is able to receive
	 * special control frames
	 * @param frame the incoming frame
	 */
	@Override
	public void receiveFrame(Frame frame) throws ConnectionException {
		switch (frame.getFrameType()) {
		case 1: // channel open
		{
			byte remoteChannelId = ((ChannelOpenFrame)frame).getRemoteChannelId();
			MultiplexerChannel channel = multiplexer.createChannelCalled(remoteChannelId);
			multiplexer.sendFrame(new ChannelOpenedFrame(getRemoteChannelId(), remoteChannelId, channel.getChannelId()));
		}
		break;
		case 2: // channel opened
		{
			byte channelId = ((ChannelOpenedFrame)frame).getOpenChannelId();
			byte remoteChannelId = ((ChannelOpenedFrame)frame).getRemoteChannelId();
			multiplexer.createChannelAcknowledge(channelId, remoteChannelId);
		}
		break;
		case 3: // channel close
		{
			byte channelId = ((ChannelCloseFrame)frame).getCloseChannelId();
			byte remoteChannelId = ((ChannelCloseFrame)frame).getRemoteChannelId();
			multiplexer.closeChannelCalled(channelId, remoteChannelId);
		}
		break;
		case 5: // mux disconnect
			multiplexer.disconnectPreCalled();
			multiplexer.sendFrame(new MuxDisconnectedFrame(getRemoteChannelId()));
			multiplexer.disconnectCalled();
			break;
		case 6: // mux disconnected
			multiplexer.disconnectAcknowledge();
			break;
		case 7: // error
			LOGGER.error("Receive ErrorFrame : code: "+((ErrorFrame)frame).getCode()+" Message: "+((ErrorFrame)frame).getMessage());
			break;
		case 10: // event
			receiveEventFrame((EventFrame)frame);
			break;
		default:
			// other frames (e.g. keep alive) are ignored
			break;
		}
	}

	/**
	 * trigger the multiplexer to send a keepalive frame
	 */
	public void triggerKeepAlive() throws ConnectionException {
		multiplexer.sendFrame(new KeepAliveFrame(getRemoteChannelId()));
	}

	/**
	 * The control channel cannot be closed
	 */
	@Override
	public void close() throws IOException {
		throw new IOException("not closeable");
	}
}
