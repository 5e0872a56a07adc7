package com.adobe.versioncue.core.responder;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.boot.component.ComponentManagerFactory;
import com.adobe.versioncue.boot.component.IComponentManager;
import com.adobe.versioncue.boot.component.IComponentManagerState;
import com.adobe.versioncue.core.Core;
import com.adobe.versioncue.core.config.ConfigProperties;
import com.adobe.versioncue.core.config.IConfigPropertyKeys;
import com.adobe.versioncue.core.logging.ILog;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.DatagramChannel;

/**
 * Answers "action=..." datagrams on one port from a daemon thread. "status" is answered directly;
 * other actions go to the registered IUDPMsgHandler extensions.
 */
public final class UDPResponder implements Runnable
{
    /**
     * Both buffers hold this many bytes. A longer datagram is cut to this size by receive, and a
     * longer response raises BufferOverflowException.
     */
    private static final int MAX_MESSAGE_SIZE = 1400;

    // expected msg format: "action=<action>", optionally followed by a line break and further data
    private static final byte[] ACTION_TOKEN = { 'a', 'c', 't', 'i', 'o', 'n', '=' };

    // actions
    private static final byte[] ACTION_CPANEL = { 's', 't', 'a', 't', 'u', 's' };

    // result message parts
    private static final byte[] ENDL = { '\r', '\n' };

    private static final byte[] CPANEL_ID = { 'i', 'd', '=' };

    private static final byte[] CPANEL_STATE = { 's', 't', 'a', 't', 'e', '=' };

    private static final byte[] CPANEL_PROGRESS = { 'p', 'r', 'o', 'g', 'r', 'e', 's', 's', '=' };

    private static UDPResponder instance;

    /**
     * Volatile so the dispatcher thread sees the flag set by another thread without locking.
     */
    private static volatile boolean bootFinished = false;

    private final DatagramChannel channel;

    private final IComponentManager mgr = ComponentManagerFactory.getInstance();

    private UDPResponder(int port) throws IOException
    {
        this.channel = DatagramChannel.open();
        // Binding here makes an occupied port fail init with an IOException before any thread is
        // started.
        try
        {
            channel.socket().bind(new InetSocketAddress(port));
        }
        catch (IOException e)
        {
            channel.close();
            throw e;
        }
        Thread dispatcher = new Thread(this, "UDPResponder " + port);
        dispatcher.setDaemon(true); // if the vm has nothing else to do we are independent
        dispatcher.start();
    }

    /**
     * Setup the out buffer if the incoming action is a generic one.
     * 
     * @param sender
     *            the actions sender
     * @param in
     *            the received UDP message, including the {@link #ACTION_TOKEN}
     * @param out
     *            the response buffer
     * @throws IOException
     */
    private void setupGenericResponse(SocketAddress sender, ByteBuffer in, ByteBuffer out) throws IOException
    {
        Object[] handlers = null;
        // Skip "action=" so the line-end scan starts at the action name.
        in.position(ACTION_TOKEN.length);
        try
        {
            handlers = this.mgr.getExtensions(IUDPMsgHandler.class);
        }
        catch (ComponentException e)
        {
            // no handlers available, no response
        }
        // Without handlers the out buffer stays empty and no reply is sent.
        if (handlers == null ||
                handlers.length == 0)
        {
            return;
        }
        // find the end of line to cut the action token
        int end = in.limit(); // end of clients UTF-8 string or control sequence
        while (in.hasRemaining())
        {
            byte b = in.get();
            if (b != '\r' &&
                    b != '\n')
            {
                continue;
            }
            end = in.position() - 1; // position is behind the line break char, end is on it

            // check for \r\n
            if (b == '\r' &&
                    end + 1 < in.limit())
            {
                if (in.get(end + 1) == '\n')
                {
                    // Consume the \n of a \r\n pair too, so the message data starts on the next
                    // line.
                    in.get(); // remove the \n
                }
            }
            break;
        }

        // The buffer is heap-allocated with array offset 0, so array indices equal buffer
        // positions.
        String action = new String(in.array(), ACTION_TOKEN.length, end - ACTION_TOKEN.length, "UTF-8");
        UDPMessage msg = null;
        // The last registered handler is tried first, as documented on IUDPMsgHandler.
        for (int i = handlers.length - 1; i >= 0; --i)
        {
            IUDPMsgHandler h = (IUDPMsgHandler) handlers[i];
            String[] ac = h.handledActions();
            for (int ii = ac.length - 1; ii >= 0; --ii)
            {
                if (action.equals(ac[ii]))
                {
                    // All matching handlers share one message object.
                    msg = msg == null ? new UDPMessage(sender, action, in) : msg;
                    if (h.handleMsg(msg, out))
                    {
                        return; // finished, response available
                    }
                    // Output of a declined handler is discarded before the next handler writes.
                    out.clear(); // try another handler
                }
            }
        }
    }

    /**
     * Write the server status (id, state and progress) into the response buffer.
     * 
     * @param out
     *            the response buffer
     */
    private void setupStatusResponse(ByteBuffer out)
    {
        IComponentManagerState state = this.mgr.getState();
        int status = state.getState();
        float progress = state.getProgress();

        // report "started" as "starting" until the boot has finished
        if (status == 2 &&
                !UDPResponder.bootFinished)
        {
            status = 1;
            progress = 1.0f;
        }

        // Reply lines are "id=<current millis>", "state=<n>", "progress=<float>", each ended by
        // CRLF.
        out.put(CPANEL_ID);
        this.append(out, Long.toString(System.currentTimeMillis())).put(ENDL);

        out.put(CPANEL_STATE);
        this.append(out, Integer.toString(status)).put(ENDL);

        out.put(CPANEL_PROGRESS);
        this.append(out, Float.toString(progress)).put(ENDL);
    }

    public void run()
    {
        // Allocated once and reused for every datagram; both are cleared before each receive.
        ByteBuffer in = ByteBuffer.allocate(MAX_MESSAGE_SIZE);
        ByteBuffer out = ByteBuffer.allocate(MAX_MESSAGE_SIZE);
        while (true)
        {
            try
            {
                in.clear();
                out.clear();
                // Blocks until a datagram arrives. Closing the channel from dismiss ends this wait
                // with a ClosedChannelException, which ends the loop.
                SocketAddress remoteAddr = this.channel.receive(in);
                in.flip();

                // Only datagrams starting with "action=" get an answer; others are logged.
                if (in.limit() >= ACTION_TOKEN.length && this.compareBytes(in, 0, ACTION_TOKEN))
                {
                    // "status" is matched as a prefix of the action, so any action starting with
                    // it gets the status reply.
                    if (in.limit() >= ACTION_TOKEN.length + ACTION_CPANEL.length
                            && this.compareBytes(in, ACTION_TOKEN.length, ACTION_CPANEL))
                    {
                        this.setupStatusResponse(out);
                    }
                    else
                    {
                        this.setupGenericResponse(remoteAddr, in, out);
                    }

                    // Nothing written means no reply is sent.
                    if (out.flip().hasRemaining())
                    {
                        this.channel.send(out, remoteAddr);
                    }
                }
                else
                {
                    this.logMsg(
                            "Bad UDP Request: " + new String(in.array(), in.arrayOffset(), in.remaining(), "UTF-8"),
                            null);
                }
            }
            catch (ClosedChannelException e)
            {
                // when the channel is closed by a stop/dismiss the thread returns
                return;
            }
            catch (BufferOverflowException e)
            {
                // The request is dropped and the loop keeps serving.
                this.logMsg("UDP response to large.", e);
            }
            catch (IOException e)
            {
                this.logMsg("Error in UDPResponder.", e);
            }
        }
    }

    public int getPort()
    {
        return this.channel.socket().getLocalPort();
    }

    /**
     * Errors on close are ignored; the dispatcher thread returns once the channel is closed.
     */
    private void close()
    {
        try
        {
            this.channel.close();
        }
        catch (IOException e)
        {
        }
    }

    private void logMsg(String msg, Throwable t)
    {
        ILog log = Core.getInstance().getVCLog();

        if (t == null)
            log.error(this, msg);
        else
            log.error(this, msg, t);
    }

    /**
     * Create the instance of UDPResponder and start it.
     * <p>
     * <b>Note:</b> an IllegalStateException while starting is not thrown, a warning log message is produced and the
     * instance stays unset.
     */
    public static synchronized void init() throws IOException
    {
        // Nothing is started while SERVER_MIGRATION is set, and repeated calls keep the first
        // instance.
        if (instance == null &&
                !ConfigProperties.getPropertyAsBool(IConfigPropertyKeys.SERVER_MIGRATION, false))
        {
            try
            {
                // Port 3703 applies when SERVER_PORT is not configured.
                int port = ConfigProperties.getPropertyAsInt(IConfigPropertyKeys.SERVER_PORT, 3703);
                instance = new UDPResponder(port);
            }
            catch (IllegalStateException e)
            {
                ILog log = Core.getInstance().getVCLog();
                log.warning(UDPResponder.class, "UDPResponder could not start", e);
            }
        }
    }

    /**
     * Let the UDPResponder know that the boot has finished. Until then a started component manager is reported as
     * starting.
     * 
     * @see #setupStatusResponse(ByteBuffer)
     */
    public static void notifyBootFinished()
    {
        bootFinished = true;
    }

    /**
     * If the instance is created it will be closed and the internally managed port is released.
     */
    public static synchronized void dismiss()
    {
        if (instance != null)
        {
            instance.close();
            // Clearing the instance lets a later init bind a new responder.
            instance = null;
        }
    }

    /**
     * Absolute reads leave the buffer position unchanged. offset plus the length of bytes must not
     * exceed the limit.
     */
    private boolean compareBytes(ByteBuffer b, int offset, byte[] bytes)
    {
        int end = bytes.length;
        for (int i = 0; i < end; ++i)
        {
            if (b.get(offset + i) != bytes[i])
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Each char becomes one byte. That holds for the numeric strings written here, which are all
     * ASCII.
     */
    private ByteBuffer append(ByteBuffer b, String s)
    {
        int len = s.length();
        for (int i = 0; i < len; ++i)
        {
            b.put((byte) s.charAt(i));
        }
        return b;
    }
}
