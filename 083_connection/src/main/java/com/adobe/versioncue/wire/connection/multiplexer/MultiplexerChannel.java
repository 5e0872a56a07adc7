/*
 * Represents one logical channel of a Multiplexer, holding its local id, the peer's id and a
 * bounded queue of incoming frames. The multiplexer feeds frames in through receiveFrame(Frame):
 * event and progress frames are handled at once, and the rest are queued for a reader blocked in
 * receiveFrame(). Outgoing frames go through sendFrame, which checks that the channel is open and
 * the progress monitor is not cancelled before handing them to the multiplexer. A channel starts
 * closed and opens only when waitForChannelCreated sees the peer's acknowledgement; the pool
 * factory drives activate and passivate.
 */
package com.adobe.versioncue.wire.connection.multiplexer;

import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.versioncue.wire.connection.shared.exception.ConnectionException;
import com.adobe.versioncue.wire.connection.shared.exception.ServerBusyException;
import com.adobe.versioncue.wire.connection.shared.multiplexer.DataFrame;
import com.adobe.versioncue.wire.connection.shared.multiplexer.EndOfStreamFrame;
import com.adobe.versioncue.wire.connection.shared.multiplexer.ErrorFrame;
import com.adobe.versioncue.wire.connection.shared.multiplexer.EventFrame;
import com.adobe.versioncue.wire.connection.shared.multiplexer.Frame;
import com.adobe.versioncue.wire.connection.shared.multiplexer.IPackageMonior;
import com.adobe.versioncue.wire.connection.shared.multiplexer.ProgressCancelFrame;
import com.adobe.versioncue.wire.connection.shared.multiplexer.ProgressFrame;
import com.adobe.versioncue.wire.event.IEvent;
import com.adobe.versioncue.wire.event.IEventCommunication;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class MultiplexerChannel
{
    public enum STATE
    {
            ACTIVATED, RUNNING, PASSIVATED
    };

    /**
     * No-op monitor used whenever no package monitor is set, so the counting calls never need a
     * null check.
     */
    private static final IPackageMonior DEFAULT_PACKAGE_MONITOR = new IPackageMonior()
    {
        public void incrSendPackage()
        {

        }

        public void incrReceivePackage()
        {

        }
    };
    /**
     * Seconds to wait for the peer to acknowledge channel creation.
     */
    private static final int OPEN_CHANNEL_TIMEOUT = 10;
    /**
     * Capacity of the receive queue; once it is full, an incoming frame waits up to
     * TIME_TO_RECEIVE milliseconds before it is refused.
     */
    private static final int RECEIVE_QUEUE_SIZE = 2000;
    private static final int TIME_TO_RECEIVE = 1000;

    private final Multiplexer multiplexer;
    private byte channelId;
    private byte remoteChannelId;
    private Semaphore channelOpenSemaphore;
    private LinkedBlockingQueue<Frame> queue;
    /**
     * Starts true, so frames are dropped and sends fail until waitForChannelCreated succeeds;
     * close() sets it again.
     */
    private boolean closed = true;
    private STATE channelState;
    private IProgressMonitor progressMonitor;
    private IPackageMonior packageMonior;

    public MultiplexerChannel(Multiplexer multiplexer)
    {
        this.multiplexer = multiplexer;
        queue = new LinkedBlockingQueue<Frame>(RECEIVE_QUEUE_SIZE);
        channelOpenSemaphore = new Semaphore(0, false);
        packageMonior = DEFAULT_PACKAGE_MONITOR;
    }

    public void waitForChannelCreated() throws ConnectionException
    {
        try
        {
            // Released by signalChannelCreated; a timeout is reported as the server being busy.
            if (!channelOpenSemaphore.tryAcquire(OPEN_CHANNEL_TIMEOUT, TimeUnit.SECONDS))
            {
                throw new ServerBusyException();
            }
            closed = false;
        }
        catch (InterruptedException e)
        {
            throw new ConnectionException(-1, "Communication interrupted");
        }
        finally
        {
            // Clearing the semaphore in every outcome turns a late acknowledgement into a no-op in
            // signalChannelCreated.
            channelOpenSemaphore = null;
        }
    }

    public void signalChannelCreated(byte remoteChannelId)
    {
        // Read once into a local, so the null check and the release see the same object even if
        // waitForChannelCreated clears the field meanwhile.
        Semaphore semaphore = channelOpenSemaphore;
        if (semaphore != null)
        {
            // The remote id is stored before the release, so the waiting thread sees it when it
            // wakes.
            this.remoteChannelId = remoteChannelId;
            semaphore.release();
        }
    }

    public void receiveFrame(Frame frame) throws ConnectionException
    {
        if (!closed)
        {
            // 10: event frame, 11: progress frame, 12: progress cancel frame
            switch (frame.getFrameType())
            {
                case 10:
                    receiveEventFrame((EventFrame) frame);
                    break;
                case 11:
                    if (progressMonitor != null)
                    {
                        // A cancelled monitor tells the peer to stop, yet the progress in this
                        // frame is still applied.
                        if (progressMonitor.isCanceled())
                        {
                            multiplexer.sendFrame(new ProgressCancelFrame(remoteChannelId));
                            packageMonior.incrSendPackage();
                        }
                        ProgressFrame progressFrame = (ProgressFrame) frame;
                        progressMonitor.worked(progressFrame.getWorked());
                        String taskName = progressFrame.getProgressInfo();
                        if (taskName != null)
                        {
                            progressMonitor.setTaskName(taskName);
                        }
                    }
                    break;
                case 12:
                    break;
                default:
                    try
                    {
                        // The blocking offer holds up the multiplexer's caller; after 1000 ms the
                        // frame is dropped and the peer gets a busy error.
                        if (!queue.offer(frame, TIME_TO_RECEIVE, TimeUnit.MILLISECONDS))
                        {
                            sendFrame(new ErrorFrame(remoteChannelId, -2, "This channel is busy"));
                        }
                    }
                    catch (InterruptedException e)
                    {
                        throw new ConnectionException(-1, "Communication is interrupted");
                    }
            }
        }
    }

    public boolean isFrameAvailable()
    {
        return !queue.isEmpty();
    }

    public Frame receiveFrame() throws ConnectionException
    {
        assureConnected();
        try
        {
            // Blocks until a frame arrives; close() queues an end-of-stream frame so a waiting
            // reader wakes.
            Frame frame = queue.take();
            packageMonior.incrReceivePackage();
            // 7: error frame
            if (frame.getFrameType() == 7)
            {
                // An error frame closes the channel, including the close request to the peer,
                // before throwError is called on it.
                multiplexer.closeChannel(this);
                ((ErrorFrame) frame).throwError();
            }
            return frame;
        }
        catch (InterruptedException e)
        {
            throw new ConnectionException(-1, "Communication interrupted: " + e.getMessage());
        }
    }

    public void receiveEventFrame(final EventFrame eventFrame)
    {
        IEventCommunication ec = multiplexer.getEventCommunication();
        if (ec != null)
        {
            ec.getReceiver().receive(new IEvent()
            {

                public String getEventName()
                {
                    return eventFrame.getEventName();
                }

                public byte[] getContent()
                {
                    return eventFrame.getContent();
                }

                public String getServerUUID()
                {
                    return multiplexer.getServerUUID();
                }
            });
        }
    }

    public void sendEventFrame(IEvent event)
    {
        try
        {
            // Failures are swallowed, so an event on a closed or cancelled channel is simply lost.
            sendFrame(new EventFrame(getRemoteChannelId(), event.getEventName(), event.getContent()));
        }
        catch (ConnectionException e)
        {
        }
    }

    public void sendDataFrame(byte[] b) throws ConnectionException
    {
        sendDataFrame(b, 0, b.length);
    }

    public void sendDataFrame(byte[] b, int off, int len) throws ConnectionException
    {
        assureConnected();
        byte ctrl = 0;
        // Only the first data frame after activate() carries ctrl 1, so three sends after
        // borrowing yield 1, 0, 0; a passivated or never-activated channel always sends 0.
        if (channelState == STATE.ACTIVATED)
        {
            ctrl = 1;
            channelState = STATE.RUNNING;
        }
        sendFrame(new DataFrame(remoteChannelId, ctrl, b, off, len));
    }

    public void sendFrame(Frame frame) throws ConnectionException
    {
        assureConnected();
        // Cancellation is checked on every send, so a cancelled operation fails at its next write.
        if (progressMonitor == null || !progressMonitor.isCanceled())
        {
            multiplexer.sendFrame(frame);

            packageMonior.incrSendPackage();
        }
        else
        {
            throw new ConnectionException("Operation Cancelled");
        }
    }

    public void setChannelId(byte channelId)
    {
        this.channelId = channelId;
    }

    public byte getChannelId()
    {
        return channelId;
    }

    public void setRemoteChannelId(byte remoteChannelId)
    {
        this.remoteChannelId = remoteChannelId;
    }

    public byte getRemoteChannelId()
    {
        return remoteChannelId;
    }

    public void close() throws IOException
    {
        // Marking the channel closed first makes receiveFrame drop further frames before the slot
        // is freed.
        closed = true;
        multiplexer.internalCloseChannel(this);
        queue.add(new EndOfStreamFrame(channelId));
    }

    public boolean isClosed()
    {
        return closed;
    }

    public void setProgressMonitor(IProgressMonitor monitor)
    {
        progressMonitor = monitor;
    }

    public void setPackageMonitor(IPackageMonior packageMonior)
    {
        // Null is ignored, and the current monitor is kept.
        if (packageMonior != null)
        {
            this.packageMonior = packageMonior;
        }
    }

    public void activate()
    {
        channelState = STATE.ACTIVATED;
    }

    public void passivate()
    {
        channelState = STATE.PASSIVATED;
        // Clears the per-use monitors, so the next borrower of a pooled channel does not inherit
        // them.
        setProgressMonitor(null);
        setPackageMonitor(DEFAULT_PACKAGE_MONITOR);
    }

    private void assureConnected() throws ConnectionException
    {
        if (closed)
        {
            throw new ConnectionException(-4, "Not Connected");
        }
    }
}
