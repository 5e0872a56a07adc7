package com.adobe.drive.connector.versioncue.helper;

import java.io.FilterInputStream;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;

/**
 * Reads the content of a check-in from the channel the client hands over; closing it closes the
 * channel.
 */
public class InputStreamWrapper extends FilterInputStream {

	public InputStreamWrapper(ReadableByteChannel channel) {
		super(Channels.newInputStream(channel));
	}
}
