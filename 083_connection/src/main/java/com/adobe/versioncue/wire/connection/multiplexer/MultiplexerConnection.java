/*
 * Presents one multiplexer channel as an IConnection, exposing it as byte streams and forwarding
 * monitor settings to the channel. Both streams are wrapped in non-closing wrappers, and writes
 * pass through a buffer of MAX_BUFFER_LENGTH bytes before they reach the channel.
 */
package com.adobe.versioncue.wire.connection.multiplexer;

import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.versioncue.wire.connection.IConnection;
import com.adobe.versioncue.wire.connection.shared.exception.ConnectionException;
import com.adobe.versioncue.wire.connection.shared.multiplexer.IPackageMonior;
import com.adobe.versioncue.utils.NonClosingInputStream;
import com.adobe.versioncue.utils.NonClosingOutputStream;

import java.io.BufferedOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class MultiplexerConnection implements IConnection
{
    /**
     * 78 KiB, or 79872 bytes: the size of the write buffer in front of each channel output stream.
     */
    public static final int MAX_BUFFER_LENGTH = 78 * 1024;

    private boolean closed = false;
    private String serverUUID;

    private final MultiplexerChannel channel;
    private InputStream inputStream;
    private OutputStream outputStream;

    public MultiplexerConnection(MultiplexerChannel channel, String serverUUID)
    {
        this.channel = channel;
        this.serverUUID = serverUUID;
    }

    public InputStream getInputStream() throws ConnectionException
    {
        if (closed)
        {
            throw new ConnectionException(-4, "Channel not connected");
        }
        // Created on first use and cached, so every caller reads from the same stream.
        if (inputStream == null)
        {
            inputStream = new NonClosingInputStream(new MultiplexerInputStream(channel));
        }
        return inputStream;
    }

    public OutputStream getOutputStream() throws ConnectionException
    {
        if (closed)
        {
            throw new ConnectionException(-4, "Channel not connected");
        }
        // the output stream is not kept; a new buffered stream is returned on each call
        if (outputStream == null)
        {
            return new NonClosingOutputStream(new BufferedOutputStream(new MultiplexerOutputStream(channel), MAX_BUFFER_LENGTH));
        }
        return outputStream;
    }

    /**
     * Replaces any earlier monitor; once that monitor is cancelled, the channel refuses further
     * sends.
     */
    public void setProgressMonitor(IProgressMonitor monitor)
    {
        channel.setProgressMonitor(monitor);

    }

    /**
     * The channel ignores null and keeps its current monitor.
     */
    public void setPackageMonitor(IPackageMonior packageMonior)
    {
        channel.setPackageMonitor(packageMonior);
    }

    public MultiplexerChannel getChannel()
    {
        return channel;
    }


    public String getServerUUID()
    {
        return serverUUID;
    }

}
