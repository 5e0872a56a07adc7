package com.adobe.versioncue.slp.internal.msg;

import com.adobe.versioncue.slp.internal.ISLPConstants;
import com.adobe.versioncue.slp.internal.SLPException;
import com.adobe.versioncue.slp.internal.SLPUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;

/**
 * SLPv2 message with the common header. Message types that this agent only receives and never
 * parses further (e.g. attribute requests) are represented by this class itself, with an empty
 * body.
 */
public class SLPMessage implements ISLPMessage, ISLPConstants {

	private static final int FLAG_OVERFLOW = 0x8000;

	private static final int FLAG_MULTICAST = 0x2000;

	/** Version, function id, length, flags, next extension offset, xid and language length. */
	private static final int HEADER_LENGTH = 14;

	private final int type;

	private int xid;

	private String language = SLP_DEFAULT_LANGUAGE;

	private InetAddress address;

	private int port = SLP_PORT;

	private boolean multicast;

	private boolean overflow;

	protected SLPMessage(int type) {
		this.type = type;
	}

	/**
	 * Parses a received datagram; the message's address and port are the sender's.
	 */
	public static ISLPMessage createSLPMessage(DatagramPacket pkt) throws SLPException {
		byte[] data = new byte[pkt.getLength()];
		System.arraycopy(pkt.getData(), pkt.getOffset(), data, 0, data.length);
		try {
			ISLPMessage msg = createSLPMessage(data);
			msg.setAddress(pkt.getAddress());
			msg.setPort(pkt.getPort());
			return msg;
		} catch (SLPException slpe) {
			if (slpe.hasResponse()) {
				slpe.getErrorResponse().setAddress(pkt.getAddress());
				slpe.getErrorResponse().setPort(pkt.getPort());
			}
			throw slpe;
		}
	}

	/**
	 * Parses a message in wire format.
	 * 
	 * @throws SLPException if the message can't be read; it carries the error reply where the
	 *         message's type has one.
	 */
	public static ISLPMessage createSLPMessage(byte[] data) throws SLPException {
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
		SLPMessage msg;
		int version, length, extOffset;
		try {
			version = in.readUnsignedByte();
			int type = in.readUnsignedByte();
			switch (type) {
				case TYPE_SRV_RQST :
					msg = new SLPServiceRequest();
					break;
				case TYPE_SRV_TYPE_RQST :
					msg = new SLPSrvTypeRequest();
					break;
				default :
					msg = new SLPMessage(type);
			}
			length = SLPUtil.readTripplet(in);
			int flags = in.readUnsignedShort();
			msg.overflow = (flags & FLAG_OVERFLOW) != 0;
			msg.multicast = (flags & FLAG_MULTICAST) != 0;
			extOffset = SLPUtil.readTripplet(in);
			msg.xid = in.readUnsignedShort();
			msg.language = readString(in);
		} catch (IOException ioe) {
			throw new SLPException(ERROR_PARSE_ERROR, "Truncated SLP header");
		}
		if (version != SLP_VERSION)
			throw new SLPException(msg, ERROR_VER_NOT_SUPPORTED);
		if (length != data.length)
			throw new SLPException(msg, ERROR_PARSE_ERROR, "Length " + length + " != " + data.length);
		try {
			msg.readBody(in);
			// extensions form a chain of (id, next offset) records; a mandatory one can't be skipped
			int minOffset = HEADER_LENGTH;
			while (extOffset != 0) {
				if (extOffset < minOffset || extOffset + 5 > data.length)
					throw new SLPException(msg, ERROR_PARSE_ERROR, "Bad extension offset");
				minOffset = extOffset + 5;
				DataInputStream ext = new DataInputStream(new ByteArrayInputStream(data, extOffset, 5));
				int id = ext.readUnsignedShort();
				if (id >= EXT_MANDATORY_FIRST && id <= EXT_MANDATORY_LAST)
					throw new SLPException(msg, ERROR_OPTION_NOT_UNDERSTOOD);
				extOffset = SLPUtil.readTripplet(ext);
			}
		} catch (IOException ioe) {
			throw new SLPException(msg, ERROR_PARSE_ERROR, ioe.toString());
		}
		return msg;
	}

	/**
	 * Reads the body that follows the header. This class has no body to read.
	 */
	protected void readBody(DataInputStream in) throws IOException {
	}

	/**
	 * Writes the body that follows the header. This class has no body to write.
	 */
	protected void writeBody(DataOutputStream out) throws IOException {
	}

	public byte[] toByteArray() {
		try {
			return write();
		} catch (IOException ioe) {
			// byte array streams and UTF-8 never fail
			throw new IllegalStateException(ioe.toString());
		}
	}

	private byte[] write() throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		writeBody(new DataOutputStream(body));
		byte[] lang = language.getBytes(SLP_ENCODING);
		ByteArrayOutputStream bout = new ByteArrayOutputStream(HEADER_LENGTH + lang.length + body.size());
		DataOutputStream out = new DataOutputStream(bout);
		out.writeByte(SLP_VERSION);
		out.writeByte(type);
		SLPUtil.writeTripplet(out, HEADER_LENGTH + lang.length + body.size());
		out.writeShort((overflow ? FLAG_OVERFLOW : 0) | (multicast ? FLAG_MULTICAST : 0));
		SLPUtil.writeTripplet(out, 0);
		out.writeShort(xid);
		out.writeShort(lang.length);
		out.write(lang);
		body.writeTo(out);
		out.flush();
		return bout.toByteArray();
	}

	public DatagramPacket toPacket() throws IOException {
		byte[] data = toByteArray();
		if (data.length > SLP_MTU) {
			// the receiver sees the overflow flag and may ask again over TCP
			overflow = true;
			data = toByteArray();
			return new DatagramPacket(data, SLP_MTU, address, port);
		}
		return new DatagramPacket(data, data.length, address, port);
	}

	/**
	 * Reads a string with its 2-byte length.
	 */
	protected static String readString(DataInputStream in) throws IOException {
		byte[] b = new byte[in.readUnsignedShort()];
		in.readFully(b);
		return new String(b, SLP_ENCODING);
	}

	/**
	 * Writes a string with its 2-byte length; <code>null</code> is written as the empty string.
	 */
	protected static void writeString(DataOutputStream out, String s) throws IOException {
		byte[] b = s == null ? new byte[0] : s.getBytes(SLP_ENCODING);
		out.writeShort(b.length);
		out.write(b);
	}

	public int getType() {
		return type;
	}

	public int getXid() {
		return xid;
	}

	public void setXid(int xid) {
		this.xid = xid;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public InetAddress getAddress() {
		return address;
	}

	public void setAddress(InetAddress address) {
		this.address = address;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public boolean isMulticast() {
		return multicast;
	}

	public void setMulticast(boolean multicast) {
		this.multicast = multicast;
	}

	public boolean isOverflow() {
		return overflow;
	}

	public void printOut() {
		System.out.println(toString());
	}

	public String toString() {
		return SLPUtil.typeToString(type) + " xid=" + xid + " lang=" + language + " peer=" + address + ':' + port
				+ (multicast ? " multicast" : "") + (overflow ? " overflow" : "");
	}
}
