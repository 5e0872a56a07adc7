/*
 * Multiplexes many logical channels over one input/output stream pair to a remote peer and routes
 * frames by a one-byte local channel id. connect() swaps control channel ids with the peer and
 * starts a ReaderThread on the input stream. receiveFrame and the ...Called/...Acknowledge methods
 * take incoming traffic, and every outgoing frame from every channel passes through sendFrame
 * under one lock. Data channels come from a commons-pool ObjectPool whose factory calls back into
 * internalCreateChannel and closeChannel, while the control channel stays outside the pool. The
 * channels array is the shared registry: the slot index is the unsigned local id, and a null slot
 * is free.
 */
package com.adobe.versioncue.wire.connection.multiplexer;

import com.adobe.csi.core.logging.Logger;
import com.adobe.versioncue.wire.connection.ConnectionSettings;
import com.adobe.versioncue.wire.connection.shared.exception.ConnectionException;
import com.adobe.versioncue.wire.connection.shared.multiplexer.ErrorFrame;
import com.adobe.versioncue.wire.connection.shared.multiplexer.Frame;
import com.adobe.versioncue.wire.event.EventCommunicationFactory;
import com.adobe.versioncue.wire.event.IEvent;
import com.adobe.versioncue.wire.event.IEventCommSender;
import com.adobe.versioncue.wire.event.IEventCommunication;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.NoSuchElementException;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.apache.commons.pool.ObjectPool;
import org.apache.commons.pool.impl.GenericObjectPool;
import org.apache.commons.pool.impl.GenericObjectPoolFactory;

public class Multiplexer
{
    private static final Logger LOGGER = Logger.getLogger(Multiplexer.class);
    /**
     * Seconds disconnect() waits for the peer's acknowledgement before it tears down anyway.
     */
    private static final long DISCONNECT_TIMEOUT = 20L;
    /**
     * Counts frames sent since the last triggerKeepAlive() call; a value of zero there means the
     * line was idle, so a keep-alive is sent.
     */
    private int keepAliveTimeStamp;
    private final InputStream inStream;
    private final OutputStream outStream;
    private final ObjectPool channelPool;
    /**
     * Indexed by unsigned local channel id 0..255; generateNewChannelId fills a slot and
     * internalCloseChannel clears it.
     */
    private MultiplexerChannel[] channels;
    private ControlMultiplexerChannel ctrlChannel;
    private boolean connected = false;

    // this signals that disconnect was called in the first place and means
    // that broken connections are then expected:
    // true - someone called disconnect() on the Multiplexer, IO errors can be ignored
    // false - connectionBroken is thrown because of some IO error - no disconnect() was called before it. 
    // so we should issue an internal disconnect
    private boolean disconnecting = false;

    // a semaphore released once the remote side acknowledged the disconnect; disconnect() waits on it
    // for at most DISCONNECT_TIMEOUT seconds
    private Semaphore disconnectingSemaphore;

    /**
     * Makes the scan-and-claim in generateNewChannelId atomic, so two threads cannot take the same
     * free slot.
     */
    private Object createSynchronization = new Object();
    /**
     * Held while a frame is written and flushed, so frames from concurrent channels never
     * interleave on outStream.
     */
    private Object sendFrameSynchronization = new Object();
    private ReaderThread readerThread;
    private final IConnectionHook connectionHook;
    private IEventCommunication eventCommunication;
    /**
     * Shared by all instances and advanced only under the Multiplexer.class lock in
     * getMultiplexerId.
     */
    private static int multiplexerIdCounter = 0;
    private final int multiplexerId;
    private final String serverUUID;

    public Multiplexer(IConnectionHook connectionHook, String serverUUID, InputStream inStream, OutputStream outStream)
    {
        this.connectionHook = connectionHook;
        this.serverUUID = serverUUID;
        this.inStream = inStream;
        this.outStream = outStream;
        this.multiplexerId = getMultiplexerId();
        keepAliveTimeStamp = 0;
        channels = new MultiplexerChannel[256];
        disconnectingSemaphore = new Semaphore(0, false);
        // With WHEN_EXHAUSTED_BLOCK, borrowObject waits up to maxWait once maxActive channels are
        // out, then throws NoSuchElementException, which createChannel maps to error -2. The test
        // flags make the pool call validateObject, which rejects closed channels, on borrow, on
        // return and during eviction runs.
        GenericObjectPool.Config config = new GenericObjectPool.Config();
        config.maxIdle = ConnectionSettings.getInstance().getChannelPoolMaxIdle();
        config.minIdle = ConnectionSettings.getInstance().getChannelPoolMinIdle();
        config.maxActive = ConnectionSettings.getInstance().getChannelPoolMaxActive();
        config.maxWait = ConnectionSettings.getInstance().getChannelPoolMaxWaitForChannel();
        config.whenExhaustedAction = GenericObjectPool.WHEN_EXHAUSTED_BLOCK;
        config.testOnBorrow = true;
        config.testOnReturn = true;
        config.testWhileIdle = true;
        config.timeBetweenEvictionRunsMillis = ConnectionSettings.getInstance().getChannelPoolEvictionTimer();
        config.numTestsPerEvictionRun = ConnectionSettings.getInstance().getChannelPoolTestsIdlePerEviction();
        // A negative hard idle limit turns off plain idle eviction, so only the soft limit
        // applies, and that limit evicts idle channels only while more than minIdle are idle.
        config.minEvictableIdleTimeMillis = -1L;
        config.softMinEvictableIdleTimeMillis = ConnectionSettings.getInstance().getChannelPoolMinEvictableIdleTime();
        GenericObjectPoolFactory factory = new GenericObjectPoolFactory(new MultiplexerChannelPoolFactory(this),config);
        channelPool = factory.createPool();
    }

    public void connect() throws ConnectionException
    {
        // A second call on a connected multiplexer does nothing.
        if (!connected)
        {
            try
            {
                ctrlChannel = new ControlMultiplexerChannel(this);
                // On a fresh multiplexer the registry is empty, so the control channel takes slot
                // 0.
                byte channelId = generateNewChannelId(ctrlChannel);
                // Handshake: each side writes its control channel id as one byte and reads the
                // peer's, so control frames can be addressed to the remote id.
                outStream.write(channelId);
                byte remoteChannelId = (byte) inStream.read();
                ctrlChannel.setRemoteChannelId(remoteChannelId);
                readerThread = new ReaderThread(this, inStream);
                readerThread.start();
                // Set only after the reader thread has started; until then sendFrame refuses every
                // frame.
                connected = true;
                // Events go out as event frames on the control channel, tagged with this
                // instance's multiplexerId as sender id.
                eventCommunication = EventCommunicationFactory.getEventCommunication(new IEventCommSender()
                {
                    public int getCommunicationSenderId()
                    {
                        return multiplexerId;
                    }

                    public void send(IEvent event)
                    {
                        ctrlChannel.sendEventFrame(event);
                    }

                    public boolean isLocalCommunication()
                    {
                        return false;
                    }

                });
                if (connectionHook != null)
                {
                    connectionHook.connected(this);
                }
            }
            catch (IOException e)
            {
                // Handshake and stream failures are reported as error code -4.
                throw new ConnectionException(-4, e.getMessage());
            }

        }
    }

    public void disconnect()
    {
        try
        {
            // Marks the shutdown as intentional, so a later connectionBroken call caused by the
            // link going down does not run internalDisconnect.
            disconnectPreCalled();

            // close all channels except the control channel
            closeChannels();
            try
            {
                // Pool failures are only logged, so the control channel shutdown below still runs.
                channelPool.close();
            }
            catch (Exception e)
            {
                LOGGER.error("Caught Excpeiont on disconnect()", e);
            }
            if (ctrlChannel != null)
            {
                // not in the pool, so the control channel can be closed explicitely by Mux
                try
                {
                    ctrlChannel.disconnect();
                }
                catch (ConnectionException e)
                {
                }
            
                // and now wait for the remote side to acknowledge the disconnect
                try
                {
                    // Continues after DISCONNECT_TIMEOUT even without disconnectAcknowledge();
                    // both the boolean result and an interruption are ignored.
                    disconnectingSemaphore.tryAcquire(DISCONNECT_TIMEOUT, TimeUnit.SECONDS);
                }
                catch (InterruptedException e)
                {
                }
            }
            // Unlike internalDisconnect, this path does not notify the connection hook.
            connected = false;
            if (readerThread != null)
            {
                readerThread.stop();
            }
            if (outStream != null)
                outStream.close();
            if (eventCommunication != null)
            {
                eventCommunication.close();
            }
        }
        catch (IOException e)
        {
        }

    }

    public void disconnectPreCalled()
    {
        disconnecting = true;
    }

    /**
     * Runs when the peer requests the disconnect; local teardown happens at once, with no
     * acknowledgement wait.
     */
    public void disconnectCalled()
    {
        internalDisconnect();
    }

    public void disconnectAcknowledge()
    {
        // we know that this Mux can be disconnected safely
        disconnectingSemaphore.release();
    }

    public void connectionBroken(IOException x)
    {
        if (!disconnecting)
        {
            // the connection broke without disconnect() having been called before
            internalDisconnect();
        }
    }

    /**
     * Shared teardown for peer-requested and broken connections: it notifies the hook first, then
     * closes channels, pool, reader and output stream. An exception skips the remaining steps of
     * the try block, but the event communication is still closed afterwards.
     */
    private void internalDisconnect()
    {
        connected = false;
        if (connectionHook != null)
            connectionHook.disconnected(this);
        try
        {
            closeChannels();
            channelPool.close();
            readerThread.stop();
            outStream.close();
        }
        catch (Exception x)
        {

        }
        if (eventCommunication != null)
        {
            eventCommunication.close();
        }
    }

    public IEventCommunication getEventCommunication()
    {
        return eventCommunication;
    }

    private void closeChannels()
    {
        if (ctrlChannel != null)
        {
            byte ctrlid = ctrlChannel.getChannelId();
            // Walks all 256 slots; each close() clears its own slot through internalCloseChannel.
            for (int idCounter = 0; idCounter < 256; idCounter++)
            {
                MultiplexerChannel channel = channels[idCounter];
                // don't close the control channel here - it is closed separately in disconnect()
                if (channel != null && idCounter != (0xFF & ctrlid))
                    try
                    {
                        channel.close();
                    }
                    catch (IOException e)
                    {
                    }
            }
        }
    }

    public MultiplexerChannel createChannel() throws ConnectionException
    {
        try
        {
            // Borrowing either reuses an idle, validated channel or makes a new one through
            // internalCreateChannel; the pool then activates it, so its first data frame carries
            // the start marker. Callers hand it back with releaseChannel.
            return (MultiplexerChannel) channelPool.borrowObject();
        }
        catch (ConnectionException c)
        {
            throw c;
        }
        catch (NoSuchElementException n)
        {
            throw new ConnectionException(-2, "Pool is Busy");
        }
        catch (Exception e)
        {
            throw new ConnectionException(-1, e.getMessage());
        }
    }

    /**
     * Called by the pool factory. It allocates a local id, asks the peer over the control channel
     * to open the matching channel, and blocks until createChannelAcknowledge supplies the remote
     * id or the channel's open timeout expires.
     */
    protected MultiplexerChannel internalCreateChannel() throws ConnectionException
    {
        if (!connected)
        {
            throw new ConnectionException("not connected");
        }
        try
        {
            MultiplexerChannel channel = new MultiplexerChannel(this);
            byte channelId = generateNewChannelId(channel);
            ctrlChannel.createChannel(channelId);
            channel.waitForChannelCreated();
            return channel;
        }
        catch (IOException e)
        {
            throw new ConnectionException(-5, e.getMessage());
        }
    }

    public void createChannelAcknowledge(byte channelId, byte remoteChannelId) throws ConnectionException
    {
        // Masking turns the signed byte into an array index, for example byte -2 becomes slot 254.
        MultiplexerChannel channel = channels[0xFF & channelId];
        if (channel != null)
        {
            channel.signalChannelCreated(remoteChannelId);
        }
        else
        {
            // For an unknown local id the error is addressed to the peer's channel, so the waiting
            // side there fails.
            sendFrame(new ErrorFrame(remoteChannelId, -6, "Channel not found (" + channelId + ")"));
        }
    }

    /**
     * Peer-initiated creation: both ids are known at once, so there is no acknowledgement wait,
     * and the returned channel does not come from the pool.
     */
    public MultiplexerChannel createChannelCalled(byte remoteChannelId) throws ConnectionException
    {
        MultiplexerChannel channel = new MultiplexerChannel(this);
        generateNewChannelId(channel);
        channel.setRemoteChannelId(remoteChannelId);
        return channel;
    }

    /**
     * Because of testOnReturn the pool validates first and destroys a closed channel through
     * closeChannel instead of keeping it; failures that are not ConnectionExceptions are only
     * logged.
     */
    public void releaseChannel(MultiplexerChannel channel) throws ConnectionException
    {
        try
        {
            channelPool.returnObject(channel);
        }
        catch (ConnectionException c)
        {
            throw c;
        }
        catch (Exception e)
        {
            LOGGER.error("Caught Excpeiont on releaseChannel()", e);
        }
    }

    public void closeChannel(MultiplexerChannel channel)
    {
        // The closed check keeps closeChannelCalled from echoing a close request to the peer,
        // since its invalidateObject leads back here through destroyObject.
        if (!channel.isClosed())
        {
            try
            {
                // The remote close request is tried first; failures in either step are swallowed,
                // so the local close always runs.
                ctrlChannel.closeChannel(channel.getRemoteChannelId(), channel.getChannelId());
            }
            catch (Exception e)
            {}
            
            try
            {
                channel.close();
            }
            catch (Exception e)
            {}
        }
    }

    public void closeChannelCalled(byte channelId, byte remoteChannelId) throws ConnectionException
    {
        MultiplexerChannel channel = channels[0xFF & channelId];
        // A peer request never closes the control channel here.
        if (channel != null && ctrlChannel != channel)
        {
            try
            {
                channel.close();
                // Invalidation drops the channel from the pool, so it is never lent out again.
                channelPool.invalidateObject(channel);
            }
            catch (Exception e)
            {
                throw new ConnectionException(-1, "channel closing failed");
            }
        }
    }

    protected void internalCloseChannel(MultiplexerChannel channel) throws ConnectionException
    {
        // Frees the slot for reuse by generateNewChannelId; frames still arriving for this id are
        // then logged as unknown in receiveFrame.
        channels[0xFF & channel.getChannelId()] = null;
    }

    public void triggerKeepAlive()
    {
        // Example: if two frames went out since the last call the counter is 2, so no keep-alive
        // is sent. The counter is reset either way, so the next call sends one unless more frames
        // go out in between.
        if (keepAliveTimeStamp == 0 && ctrlChannel != null)
        {
            try
            {
                ctrlChannel.triggerKeepAlive();
            }
            catch (IOException e)
            {}
        }
        keepAliveTimeStamp = 0;
    }

    public void sendFrame(Frame frame) throws ConnectionException
    {
        // Checked before taking the lock, so callers fail fast with -4 once connected is false.
        if (!connected)
        {
            throw new ConnectionException(-4, "Not connected");
        }

        synchronized (sendFrameSynchronization)
        {
            // Every sent frame counts as activity and suppresses the next keep-alive.
            keepAliveTimeStamp++;
            frame.write(outStream);
            try
            {
                outStream.flush();
            }
            catch (IOException e)
            {
                throw new ConnectionException(-5, e.getMessage());
            }
        }
    }

    public void receiveFrame(Frame frame) throws ConnectionException
    {
        // Routes by the frame's local channel id and leaves handling of the frame type to the
        // channel.
        MultiplexerChannel channel = channels[0xFF & frame.getChannelId()];
        if (channel != null)
        {
            channel.receiveFrame(frame);
        }
        else
        {
            LOGGER.error("-6 - channel not found (" + frame.getChannelId() + ")");
        }
    }

    private byte generateNewChannelId(MultiplexerChannel channel) throws ConnectionException
    {
        synchronized (createSynchronization)
        {
            int channelId = 0;
            // Linear scan for the lowest free slot; with slots 0 and 1 taken it returns 2. The
            // check fires only when slot 255 is also taken, so all 256 ids can be used before "Out
            // of channels".
            while (channels[channelId] != null)
            {
                if (channelId >= 0xFF)
                {
                    throw new ConnectionException(-2, "Out of channels");
                }
                channelId++;
            }
            // The channel learns its id before it becomes visible in the registry.
            channel.setChannelId((byte) channelId);
            channels[channelId] = channel;
            return (byte) channelId;
        }
    }

    private int getMultiplexerId()
    {
        synchronized (Multiplexer.class)
        {
            return multiplexerIdCounter++;
        }
    }

    public String getServerUUID()
    {
        return serverUUID;
    }
}
