/*
 * Counts frames sent and received through a Multiplexer. Each counter is incremented before the
 * call is passed to the superclass, so a frame whose delivery then fails still counts. Each getter
 * returns the count gathered since its last call and resets that count to zero.
 */
package com.adobe.versioncue.wire.connection.multiplexer;

import com.adobe.versioncue.wire.connection.shared.exception.ConnectionException;
import com.adobe.versioncue.wire.connection.shared.multiplexer.Frame;

import java.io.InputStream;
import java.io.OutputStream;

public class MonitoredMultiplexer extends Multiplexer
{
    private long sendFrames;
    private long receivedFrames;

    public MonitoredMultiplexer( IConnectionHook connectionHook, String serverUUID, InputStream inStream, OutputStream outStream )
    {
        super( connectionHook, serverUUID, inStream, outStream );
        sendFrames = 0;
    }

    public void receiveFrame( Frame frame ) throws ConnectionException
    {
        // Incremented before delegating, so a frame for an unknown channel, which the superclass
        // only logs, is still counted.
        receivedFrames++;
        super.receiveFrame( frame );
    }

    public void sendFrame( Frame frame ) throws ConnectionException
    {
        sendFrames++;
        super.sendFrame( frame );
    }

    public long getReceiveFrameCount()
    {
        long temp = receivedFrames;
        // Read-and-reset: after five received frames this returns 5, and a second call with no
        // frames in between returns 0.
        receivedFrames = 0;
        return temp;
    }
    
    public long getSendFrameCount() 
    {
        long temp = sendFrames;
        // Same read-and-reset rule as getReceiveFrameCount, applied to outgoing frames.
        sendFrames = 0;
        return temp;
    }
}
