/*
 * Wraps one multicast UDP socket, an optional TCP server socket on the same port number, and a
 * dispatcher thread that share one incoming queue. A UDP listener thread and one thread per TCP
 * connection parse messages and append them to the queue. The dispatcher takes them in arrival
 * order, matches each by xid to a pending outgoing transaction, and then offers it to registered
 * listeners until one reports it handled. UDP requests become retransmitting transactions paced by
 * a shared daemon timer. Closing sets a flag that the receiver loops check after each receive or
 * timeout, interrupts the dispatcher and cancels the timer.
 */
package com.adobe.versioncue.slp.internal;

import com.adobe.versioncue.slp.SLPComponent;
import com.adobe.versioncue.slp.internal.msg.ISLPMessage;
import com.adobe.versioncue.slp.internal.msg.ISLPPRMessage;
import com.adobe.versioncue.slp.internal.msg.SLPMessage;
import com.adobe.versioncue.slp.internal.msg.SLPPRList;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.BindException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Wrapper class for UDP (and TCP) SLP sockets. The
 * class provides support for SLP specific packet
 * handling.
 */
public class SLPSocket implements ISLPConstants, Runnable {

	/**
	 * Read without a lock by the receiver threads; close() returns early once it is true, so it is
	 * never reset to false after a close.
	 */
	private volatile boolean isClosed;
	/**
	 * When true, dispatchIncoming drops messages whose previous-responder list names this host and
	 * adds each responder's address to the list of the matching outgoing request.
	 */
	private boolean handlePRList = true;
	private Timer timer;
	private Thread dispatcher;
	private UDPListener udpListener;
	private TCPListener tcpListener;
	private InetAddress multiCastDest;
	private MulticastSocket sock;
	/**
	 * Guarded by its own monitor, which also serves for wait/notify between enqueueIncomig
	 * (producers) and run (the single consumer).
	 */
	private List inQueue;
	private ArrayList listeners;
	/**
	 * Keyed by the boxed xid, so a later transaction with the same xid replaces the earlier one in
	 * the map.
	 */
	private Map outgoing;
	/**
	 * Maps a message received on a passive TCP connection to that connection, so respond() can
	 * write the reply back over it instead of sending a datagram.
	 */
	private Map tcpConnections;

	public SLPSocket() throws IOException {
		this(true, true, false);
	}

	public SLPSocket(boolean listenOnSLPPort, boolean listenOnTCP, boolean useBroadcast)
			throws IOException {
		// 427 is the well-known SLP port; 0 lets the system choose a free port.
		sock = new MulticastSocket(listenOnSLPPort ? 427 : 0);
		try {
			// A failed group join is ignored, so the socket still serves unicast traffic.
			sock.joinGroup(InetAddress.getByName("239.255.255.253"));

		} catch (SocketException se) {
		}
		// In broadcast mode, multicast sends go to the limited broadcast address, but the group
		// join above is still attempted.
		multiCastDest = InetAddress.getByName(useBroadcast ? "255.255.255.255" : "239.255.255.253");
		inQueue = new ArrayList();
		outgoing = Collections.synchronizedMap(new HashMap());
		tcpConnections = Collections.synchronizedMap(new HashMap());

		// Holding the queue lock during setup makes any message the UDP listener receives early
		// block in enqueueIncomig until every field is set.
		synchronized (inQueue) {
			ThreadGroup tg = new ThreadGroup(toString(false) + "-Group");
			listeners = new ArrayList();
			timer = new Timer(true);
			isClosed = false;
			udpListener = new UDPListener(tg);
			if (listenOnTCP) {
				try {
					tcpListener = new TCPListener(tg, sock.getLocalPort());
				} catch (IOException ioe) {
					// Marks the socket closed and releases the timer and UDP socket before
					// rethrowing; the already-started UDP listener then fails its receive and
					// exits because isClosed is true.
					isClosed = true;
					timer.cancel();
					sock.close();
					throw ioe;
				}
			}

			// TCP connection threads are later created in this same thread group via
			// dispatcher.getThreadGroup().
			dispatcher = new Thread(tg, this, toString(false) + "-Dispatcher");
			dispatcher.setDaemon(true);
			dispatcher.start();
		}

	}

	public void sendMulticast(ISLPMessage msg, ISLPTransactionHandler handler) {
		sendMulticast(msg, handler, 0);
	}

	/**
	 * initialDelay is in milliseconds; zero makes the first transmission run on the caller's
	 * thread.
	 */
	public void sendMulticast(ISLPMessage msg, ISLPTransactionHandler handler, long initialDelay) {
		msg.setMulticast(true);
		msg.setAddress(multiCastDest);
		msg.setPort(427);
		sendUDP(msg, handler, initialDelay);
	}

	public void sendUnicast(ISLPMessage msg, ISLPTransactionHandler handler) {
		sendUnicast(msg, handler, 0);
	}

	/**
	 * Unlike multicast, the destination address and port are left as already set on the message.
	 */
	public void sendUnicast(ISLPMessage msg, ISLPTransactionHandler handler, long initialDelay) {
		msg.setMulticast(false);
		sendUDP(msg, handler, initialDelay);
	}

	public void sendOverTCP(ISLPMessage msg, ISLPTransactionHandler handler) throws IOException {
		sendOverTCP(msg, handler, 0);
	}

	/**
	 * The TCP connection is opened inside the TCPTransaction constructor, so a connect failure
	 * surfaces here as IOException.
	 */
	public void sendOverTCP(ISLPMessage msg, ISLPTransactionHandler handler, long delay)
			throws IOException {
		msg.setMulticast(false);
		TCPTransaction trans = new TCPTransaction(dispatcher.getThreadGroup(), msg, handler, delay);
		addOutgoing(trans);
	}

	/**
	 * A request that arrived on a still-registered passive TCP connection is answered on it, which
	 * also ends that connection; otherwise the reply goes as a datagram to the sender's address
	 * and port copied by prepareResponse.
	 */
	public void respond(ISLPMessage msg, ISLPMessage response) throws IOException {
		SLPUtil.prepareResponse(msg, response);
		TCPTransaction trans = (TCPTransaction) tcpConnections.get(msg);
		if (trans != null) {
			trans.send(response);
		} else {
			firePacket(response.toPacket());
		}
	}

	public void addListener(ISLPSocketListener listener) {
		synchronized (listeners) {
			listeners.add(listener);
		}
	}

	public void removeListener(ISLPSocketListener listener) {
		synchronized (listeners) {
			listeners.remove(listener);
		}
	}

	/**
	 * Internal delegates *
	 */

	protected void sendUDP(ISLPMessage msg, ISLPTransactionHandler handler, long delay) {
		// Registered before the first send so that a fast reply already finds the transaction by
		// xid.
		RetransmittingTransaction trans = new RetransmittingTransaction(msg, handler);
		addOutgoing(trans);
		if (delay == 0) {
			/* Start transaction */
			trans.run();
		} else {
			/* Schedule for future run */
			timer.schedule(new TT(trans), delay);
		}
	}

	protected void addOutgoing(Transaction out) {
		// Boxed so the map lookup in dispatchIncoming matches by value.
		outgoing.put(new Integer(out.xid), out);
	}

	protected void removeOutgoing(Transaction out) {
		outgoing.remove(new Integer(out.xid));
	}

	protected void addTCPConnection(TCPTransaction trans) {
		// Called only after receivedMsg is set, so the key is the message the connection received.
		tcpConnections.put(trans.getIncomingMSg(), trans);
	}

	protected void removeTCPConnection(TCPTransaction trans) {
		tcpConnections.remove(trans.getIncomingMSg());
	}

	/**
	 * Synchronized so the TTL change and restore of one send cannot interleave with another send
	 * or with close().
	 */
	protected synchronized void firePacket(DatagramPacket pkt) throws IOException {
		if (isClosed) {
			throw new IllegalStateException("SLPSocket closed");
		}

		// send with the maximum TTL, then restore the previous one
		int ttl = sock.getTimeToLive();
		// 255 is the largest TTL a multicast socket accepts.
		sock.setTimeToLive(255);

		try {
			sock.send(pkt);
		} catch (BindException be) {
			SLPComponent
					.getInstance()
					.getLog()
					.error(this,
							"SLPError:  " + pkt.getAddress() + ':' + pkt.getPort());
		}

		sock.setTimeToLive(ttl);
	}

	/**
	 * Message dispatcher *
	 */

	public void run() {
		// Declared outside the loop so the catch-all handler can print the last message taken.
		ISLPMessage msg = null;

		try {
			do {

				synchronized (inQueue) {
					if (inQueue.isEmpty()) {
						// close() interrupts this wait; continue jumps to the loop condition, so a
						// wakeup with an empty queue just waits again.
						inQueue.wait();
						continue;
					}

					msg = (ISLPMessage) inQueue.remove(0);
				}

				try {
					// A RuntimeException from one message is logged and the loop goes on to the
					// next one.
					dispatchIncoming(msg);
				} catch (RuntimeException re) {
					SLPComponent
							.getInstance()
							.getLog()
							.error(this, "unexpected error dispatching message", re);
				}
			} while (!isClosed && !dispatcher.isInterrupted());
		} catch (InterruptedException ie) {
			// if we are closing we'll get interrupted
		} catch (Throwable t) {
			SLPComponent
					.getInstance()
					.getLog()
					.error(this, "unexpected error dispatching message", t);
			if (msg != null) {
				msg.printOut();
			}
		}

	}

	protected void dispatchIncoming(ISLPMessage msg) {
		SLPPRList prlist = null;

		boolean handled = false;
		Transaction out = (Transaction) outgoing.get(new Integer(msg.getXid()));

		/* check if the message list contains the local host at all.
		   no matter what, if it does, we will drop the packet.
		   this is done even if there is no matching outgoing and it
		   is done even if the local host may have answered the correct
		   message.
		   */
		if (handlePRList && msg instanceof ISLPPRMessage) {
			// Example: a request whose responder list already holds this host's address is dropped
			// here, so no transaction or listener sees it.
			prlist = ((ISLPPRMessage) msg).getPRList();
			if (prlist.containsLocalHost()) {
				return;
			}
		}

		if (out != null) {
			/*
			 * Add responder to PRList, which should prevent further UDP packets
			 * coming from this responder
			 */
			if (handlePRList && out.msg instanceof ISLPPRMessage) {
				prlist = ((ISLPPRMessage) out.msg).getPRList();
				// RetransmittingTransaction.run rebuilds the packet from this message with
				// toPacket on every attempt.
				prlist.add(msg.getAddress());
			}

			// Matching a transaction does not stop the message from also being offered to
			// listeners below.
			out.gotResponse(msg);
		}

		Iterator it;
		synchronized (listeners) {
			// Iterating over a copy lets listeners add or remove themselves during callbacks and
			// avoids holding the lock while calling them.
			it = new ArrayList(listeners).iterator();
		}
		// The first listener that returns true stops the loop; an exception from one listener is
		// logged and the next is tried.
		while (!handled && it.hasNext()) {
			ISLPSocketListener l = (ISLPSocketListener) it.next();
			try {
				handled = l.msgReceived(this, msg);
			} catch (Exception e) {
				SLPComponent
						.getInstance()
						.getLog()
						.error(this, "unexpected error dispatching message", e);
			}
		}
	}

	public boolean isClosed() {
		return isClosed;
	}

	/**
	 * Repeated calls are no-ops. Being synchronized like firePacket, it cannot close the socket in
	 * the middle of a send.
	 */
	public synchronized void close() {
		if (isClosed) {
			return;
		}

		isClosed = true;
		// Interrupting wakes the dispatcher from inQueue.wait(); the receiver threads are not
		// interrupted but stop once their blocked receive or accept fails or times out.
		dispatcher.interrupt();
		timer.cancel();

		try {
			sock.leaveGroup(InetAddress.getByName("239.255.255.253"));
		} catch (Exception e) {
			/* ignore */
		}
		// Closing makes the UDP listener's blocked receive throw, so that thread exits without
		// waiting for its timeout.
		sock.close();
		sock = null;
	}

	protected void enqueueIncomig(ISLPMessage msg) {
		synchronized (inQueue) {
			inQueue.add(msg);
			// One dispatcher consumes the queue, so notify() is enough to wake it.
			inQueue.notify();
		}
	}

	/**
	 * misc *
	 */

	public String toString() {
		return toString(true);
	}

	/**
	 * The short form, without the package name, is used in thread names.
	 */
	public String toString(boolean full) {
		StringBuffer b = new StringBuffer(64);

		if (full) {
			b.append(getClass().getName()).append(':');
		} else {
			b.append("SLPSocket:");
		}

		b.append(sock.getLocalPort());

		return b.toString();
	}

	protected void finalize() throws Throwable {
		close();
		super.finalize();
	}

	/**
	 * UDP reader/receiver *
	 */

	class UDPListener extends Thread {
		public UDPListener(ThreadGroup tg) {
			// The thread starts itself from the constructor; run reads the socket through
			// getSocket on every receive.
			super(tg, SLPSocket.this.toString(false) + "-UDPHandler");
			setDaemon(true);
			start();
		}

		public void run() {
			try {
				// The 10-second timeout wakes the loop periodically so it can notice isClosed even
				// with no traffic.
				getSocket().setSoTimeout(10000);
			} catch (SocketException se) {
				SLPComponent
						.getInstance()
						.getLog()
						.error(this, "Cannot set socket timeout", se);
			}

			// Datagrams longer than 1400 bytes are cut to the buffer size by receive.
			byte[] buf = new byte[1400];

			DatagramPacket recv = new DatagramPacket(buf, buf.length);

			while (true) {
				try {
					// receive shrinks the packet length to the last datagram's size, so the full
					// buffer length is restored before each call.
					recv.setData(buf, 0, buf.length);
					getSocket().receive(recv);

					ISLPMessage msg = SLPMessage.createSLPMessage(recv);
					enqueueIncomig(msg);
				} catch (InterruptedIOException iite) {
					/* go on */
				} catch (SLPException slpe) {
					SLPComponent
							.getInstance()
							.getLog()
							.error(this, "unexpected error processing message", slpe);
					// A parse error that carries an error response is answered by unicast with no
					// handler, so no replies are tracked.
					if (slpe.hasResponse()) {
						sendUnicast(slpe.getErrorResponse(), null);
					}
				} catch (IOException ioe) {
					// Receive errors after close are expected and not logged.
					if (!isClosed) {
						SLPComponent.getInstance().getLog().error(this, "", ioe);
					}
				}
				if (isClosed()) {
					break;
				}
			}

		}
	}

	/**
	 * TCP receiver *
	 */

	class TCPListener extends Thread {
		private ServerSocket socket;

		public TCPListener(ThreadGroup tg, int port) throws IOException {
			super(tg, SLPSocket.this.toString(false) + "-TCPHandler");
			// Binds TCP to the UDP socket's port number; if that port is taken, the IOException
			// reaches the SLPSocket constructor.
			socket = new ServerSocket(port);
			setDaemon(true);
			start();
		}

		void getPort() {
			socket.getLocalPort();
		}

		public void run() {
			try {
				socket.setSoTimeout(10000);
			} catch (SocketException se) {
				SLPComponent
						.getInstance()
						.getLog()
						.error(this, "Cannot set socket timeout", se);
			}

			while (true) {
				try {
					// Each accepted socket becomes a passive transaction that starts its own
					// reader thread; no reference is kept here.
					new TCPTransaction(getThreadGroup(), socket.accept());
				} catch (InterruptedIOException iite) {
					/* go on */
				} catch (IOException ioe) {
					if (!isClosed()) {
						SLPComponent.getInstance().getLog().error(this, "error opening connection", ioe);
					}
				}
				// The server socket is closed by this thread itself, so after close() it can stay
				// open until the next accept timeout, up to 10 seconds.
				if (isClosed()) {
					try {
						socket.close();
					} catch (IOException ioe) {
						/* ignore */
					}
					break;
				}
			}
		}

	}

	/**
	 * TCP based transaction
	 */
	class TCPTransaction extends Transaction implements Runnable {
		private Thread thread;
		private Socket sock;
		/**
		 * True for accepted connections, which are created without an outgoing message.
		 */
		private boolean incoming;
		private ISLPMessage initialMsg;
		private long initialDelay;
		/**
		 * Set only on passive connections, once their first message has been read; it is the key
		 * in tcpConnections.
		 */
		private ISLPMessage receivedMsg;

		TCPTransaction(ThreadGroup tg, ISLPMessage msg, ISLPTransactionHandler handler, long delay) throws IOException {
			this(tg, msg.getAddress(), msg.getPort(), msg, handler, delay);
		}

		TCPTransaction(ThreadGroup tg, InetAddress addr, int port, ISLPMessage msg, ISLPTransactionHandler handler, long delay) throws IOException {
			this(tg, new Socket(addr, port), msg, handler, delay);
		}

		TCPTransaction(ThreadGroup tg, Socket s) throws IOException {
			this(tg, s, null, null, 0);
		}

		TCPTransaction(ThreadGroup tg, Socket s, ISLPMessage msg, ISLPTransactionHandler handler, long delay) throws IOException {
			super(msg, handler);
			thread = new Thread(tg, this, SLPSocket.this.toString(false) + "-TCPConnection[" + s.getInetAddress().getHostAddress() + ':' + s.getPort() + ']');
			sock = s;
			// Reads time out after 300000 ms (five minutes); with linger enabled, close waits up
			// to 15 seconds for unsent data.
			sock.setSoTimeout(300000);
			sock.setSoLinger(true, 15); // 15 seconds timeout
			incoming = msg == null;
			initialMsg = msg;
			initialDelay = delay;

			// With no delay the request is written on the caller's thread before the reader
			// starts; otherwise run sleeps and then sends it.
			if (delay == 0 && initialMsg != null) {
				send(initialMsg);
			}

			thread.setDaemon(true);
			thread.start();
		}

		/**
		 * 2 marks TCP transactions; retransmitting UDP ones return 1.
		 */
		public int getType() {
			return 2;
		}

		ISLPMessage getIncomingMSg() {
			return receivedMsg;
		}

		/**
		 * Only one message is read per connection; for an active connection the dispatcher matches
		 * the reply by xid, and gotResponse then disposes it.
		 */
		public void run() {
			try {
				if (initialDelay > 0) {
					Thread.sleep(initialDelay);
					if (initialMsg != null) {
						send(initialMsg);
					}
				}

				ISLPMessage inMsg = receiveMessage();
				// The peer's address and port are stored on the message so prepareResponse can aim
				// a reply back at it.
				inMsg.setAddress(sock.getInetAddress());
				inMsg.setPort(sock.getPort());

				if (incoming && !thread.isInterrupted()) {
					// The interrupt check and this lock, shared with the synchronized send and
					// dispose, keep an already disposed connection from being registered.
					synchronized (this) {
						receivedMsg = inMsg;
						// Registered before enqueueing, so a listener that calls respond() for
						// this message finds the connection.
						SLPSocket.this.addTCPConnection(this);
					}
				}

				// Active connections are not in tcpConnections; they stay registered in outgoing
				// until dispose.
				enqueueIncomig(inMsg);

				if (incoming && !thread.isInterrupted()) {
					/* if we are a passive TCP connection, we wait for 5 minutes (300 sec) for reuse of the socket */
					long time = System.currentTimeMillis();
					// Passive connections wait for the peer to close, then sleep the rest of five
					// minutes. Example: if the peer closes after 60000 ms, the sleep lasts 240000
					// ms. A reply written by send() disposes and closes the socket, ending this
					// read with an IOException.
					InputStream in = sock.getInputStream();
					while (in.read() != -1) ;
					time = 300000 - (System.currentTimeMillis() - time);
					if (time > 0) {
						Thread.sleep(time);
					}
					dispose();
				}
			} catch (InterruptedException ie) {
			} catch (IOException ioe) {
				/* this is pretty normal; just end the transaction */
				dispose();
			} catch (SLPException slpex) {
				/* report the error to the handler, if any */
				ISLPTransactionHandler handler = getHandler();
				if (handler != null) {
					handler.gotException(this, slpex);
				}
				dispose();
			}
		}


		/**
		 * For a passive connection, writing the reply ends the transaction; an active connection
		 * keeps waiting for its reply.
		 */
		protected synchronized void send(ISLPMessage msg) throws IOException {
			sock.getOutputStream().write(msg.toByteArray());
			if (incoming) {
				/* if we sent and we are a passive connection, we wrapped up the transaction */
				dispose();
			}
		}

		ISLPMessage receiveMessage() throws SLPException, IOException {
			/* according to SLPv2 spec, this is how TCP messages are read */
			DataInputStream dataIn = new DataInputStream(sock.getInputStream());
			// The first five header bytes are read in full; bytes 2 to 4 hold the whole message
			// length, header included, as a 24-bit big-endian number.
			byte[] head = new byte[5];
			dataIn.readFully(head);
			int lengthHigh = head[2];
			int lengthMid = head[3];
			int lengthLow = head[4];
			int length =
					((lengthHigh & 0xff) << 16) |
							((lengthMid & 0xff) << 8) |
							((lengthLow & 0xff));

			// Example: length bytes 0x00, 0x01, 0x2C give 300, so 295 more bytes are read; any
			// length below 5 is rejected.
			if (length < head.length) {
				throw new IOException("Invalid SLP message length: " + length);
			}

			// The initial capacity is capped at 1400, so a large declared length (up to 16777215)
			// does not allocate its full size up front.
			ByteArrayOutputStream bout = new ByteArrayOutputStream(Math.min(length, 1400));
			bout.write(head, 0, head.length);
			byte[] chunk = new byte[1400];
			int remaining = length - head.length;
			while (remaining > 0) {
				// read may return fewer bytes than asked, so the loop runs until the declared
				// length is reached, and early end of stream becomes EOFException.
				int n = dataIn.read(chunk, 0, Math.min(chunk.length, remaining));
				if (n == -1) {
					throw new EOFException();
				}
				bout.write(chunk, 0, n);
				remaining -= n;
			}
			return SLPMessage.createSLPMessage(bout.toByteArray());
		}

		/**
		 * On an active connection, one response ends the transaction.
		 */
		void gotResponse(ISLPMessage response) {
			super.gotResponse(response);
			dispose();
		}

		/**
		 * Passive connections leave tcpConnections only if they were registered; active ones leave
		 * outgoing. Errors while closing the socket are ignored.
		 */
		public synchronized void dispose() {
			super.dispose();
			try {
				if (incoming) {
					if (receivedMsg != null) {
						SLPSocket.this.removeTCPConnection(this);
					}
				} else {
					SLPSocket.this.removeOutgoing(this);
				}
				thread.interrupt();
				sock.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Transaction class. This is the state holder for all
	 * active transactions.
	 */
	abstract class Transaction implements ISLPTransaction {
		/**
		 * Counted in gotResponse and read by RetransmittingTransaction to decide when to stop.
		 */
		private int responses = 0;
		private boolean disposed = false;
		/**
		 * 0 for passive TCP connections, which have no outgoing message.
		 */
		private final int xid;
		private final ISLPMessage msg;
		private final ISLPTransactionHandler handler;

		Transaction(ISLPMessage message, ISLPTransactionHandler msgHandler) {
			xid = message != null ? message.getXid() : 0;
			msg = message;
			handler = msgHandler;
		}

		public int getResponseCount() {
			return responses;
		}

		public ISLPTransactionHandler getHandler() {
			return handler;
		}

		public int getXid() {
			return xid;
		}

		public ISLPMessage getMessage() {
			return msg;
		}

		/**
		 * The handler may be null, in which case responses are only counted.
		 */
		void gotResponse(ISLPMessage response) {
			responses++;

			if (handler != null) {
				handler.handleResponse(this, response);
			}
		}

		public void dispose() {
			// The flag makes transactionFinished fire at most once, while subclass cleanup after
			// super.dispose() still runs on each call.
			if (disposed) return;
			disposed = true;

			if (handler != null) {
				handler.transactionFinished(this);
			}
		}

		public String toString() {
			return getClass().getName() + "  Xid=0x" + Integer.toHexString(xid) + "  msg:" + msg; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
	}

	/**
	 * Transaction class specifically designed to handle SLPs
	 * retransmitting framework. 2000 msec timers are used with
	 * up to 15 seconds of retransmissions. Number of responses
	 * are also monitored.
	 */

	class RetransmittingTransaction extends Transaction implements Runnable {
		/**
		 * count holds attempts made while non-negative; these negative values mark disposal and a
		 * last wait before disposal.
		 */
		private static final int STATE_DISPOSED = -1;
		private static final int STATE_TO_DISPOSE = -2;

		private int count = 0;
		private int lateResponses = 0;

		RetransmittingTransaction(ISLPMessage message, ISLPTransactionHandler msgHandler) {
			super(message, msgHandler);
		}

		public int getType() {
			return 1;
		}

		/**
		 * Synchronized with run so a timer tick and a disposal cannot overlap.
		 */
		public synchronized void dispose() {
			super.dispose();
			count = STATE_DISPOSED;
			SLPSocket.this.removeOutgoing(this);
		}

		/**
		 * Runs first from sendUDP, either directly or on the timer, and then reschedules itself
		 * through a new TT each time.
		 */
		public synchronized void run() {
			if (count == STATE_DISPOSED) {
				return;
			}

			if (count == STATE_TO_DISPOSE) {
				dispose();
				return;
			}

			ISLPMessage msg = getMessage();
			boolean mcast = msg.isMulticast();
			boolean dispose = false;

			try {
				DatagramPacket pkt = msg.toPacket();

				/* SLP does not provide just cause for retransmitting multicasting
				   overflowed packets when all responses have been collected. So
				   when resending those, we would expect only 1 response and only
				   once. If two responses come in, we should just close the transaction,
				   because all we are doing then is wasting sockets and resources.
				   When there is only one response for an overflowed packet, then
				   the multicast response was truncated. Usually this could cause
				   DAs to lose registrations. This would also imply, that all replies
				   may not have been collected, when sending multicast SrvRqsts
				   and this is just something we will have to live with (since it
				   is an SLP limitation).
				*/
				if ((msg.isOverflow() && mcast) ||
						(mcast && lateResponses == 0 && getResponseCount() > 0 && count > 0) ||
						(!mcast && getResponseCount() > 0)) {
					// The transaction ends without sending when the message is an overflowed
					// multicast one; when it is multicast, already resent, and responses came
					// earlier but none since the last send; or when it is unicast and any response
					// has arrived.
					dispose = true;
				} else {
					SLPSocket.this.firePacket(pkt);
					// Reset so the next tick counts only the responses to this send.
					lateResponses = 0;
				}
			} catch (IOException ioe) {
				/* ignore... multicast could go wrong */
			}

			// Delays double: 2000, 4000, 8000 ms, so attempts go out at 0, 2, 6 and 14 seconds;
			// the fourth gives 16000, which reaches the limit.
			long delay = 2000 << count;
			count++;

			if (dispose) {
				dispose();
			} else if (delay >= (mcast ? 15000 : 15000)) {
				count = STATE_TO_DISPOSE;
				// A last 2-second window lets late responses arrive before the run marked
				// STATE_TO_DISPOSE disposes the transaction.
				SLPSocket.this.getTimer().schedule(new TT(this), 2000L);
			} else {
				SLPSocket.this.getTimer().schedule(new TT(this), delay);
			}
		}

		void gotResponse(ISLPMessage response) {
			super.gotResponse(response);
			// Counts the responses since the last send; run resets it after each send.
			lateResponses++;
		}
	}

	Timer getTimer() {
		return timer;
	}

	MulticastSocket getSocket() {
		// Returns null after close().
		return sock;
	}

	public int getPort() {
		return sock.getLocalPort();
	}

	public boolean getHandlePRList() {
		return handlePRList;
	}

	public void setHandlePRList(boolean handlePRList) {
		this.handlePRList = handlePRList;
	}

	/**
	 * Wraps a Runnable because a TimerTask can be scheduled only once, so each schedule call needs
	 * a new one.
	 */
	class TT extends TimerTask {
		private Runnable run;

		public TT(Runnable r) {
			run = r;
		}

		public void run() {
			if (run != null) {
				run.run();
			}
		}
	}

}
