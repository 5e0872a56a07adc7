/*
 * Static helpers for SLP handling: names for message type codes, copying addressing from request
 * to reply, 24-bit big-endian integers, 32-bit timestamps in seconds, and substituting the local
 * address for a "%IP" token in URLs.
 */
package com.adobe.versioncue.slp.internal;

import com.adobe.versioncue.slp.internal.msg.ISLPMessage;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Utility class for SLP.
 */

public final class SLPUtil implements ISLPConstants {

	private SLPUtil() {

	}

	public static String typeToString(int type) {
		// Codes 1 to 11 map to TYPE_NAMES offset by one, so 3 gives TYPE_NAMES[2]; anything else
		// gives, for example, "N/A[12]".
		if (type >= 1 && type <= 11) {
			return TYPE_NAMES[type - 1];
		}
		return "N/A[" + type + ']';
	}

	public static void prepareResponse(ISLPMessage incoming, ISLPMessage response) {
		// Copying xid, language, address and port lets the requester match the reply and sends it
		// back to the sender.
		response.setXid(incoming.getXid());
		response.setLanguage(incoming.getLanguage());
		response.setAddress(incoming.getAddress());
		response.setPort(incoming.getPort());
	}

	public static final int readTripplet(InputStream in) throws IOException {
		int first = in.read();
		int second = in.read();
		int third = in.read();

		// read() returns -1 at end of stream, so each byte is checked before combining; bytes
		// 0x01, 0x02, 0x03 give 66051.
		if (first == -1 || second == -1 || third == -1) {
			throw new EOFException();
		}

		return ((first & 0xff) << 16) |
				((second & 0xff) << 8) |
				((third & 0xff));
	}

	public static final void writeTripplet(OutputStream out, int value) throws IOException {
		// Only the low 24 bits are written: 0x01020304 writes 0x02, 0x03, 0x04.
		out.write((value >> 16) & 0xff);
		out.write((value >> 8) & 0xff);
		out.write((value >> 0) & 0xff);
	}

	public static final long readTimeStamp(DataInputStream in) throws IOException {
		// The mask reads the 32 bits as unsigned seconds, so an int of -1 gives 4294967295 seconds
		// before conversion to milliseconds.
		long stamp = ((long)in.readInt())&(long)0x0FFFFFFFF;
		return stamp * 1000;
	}

	public static final void writeTimeStamp(DataOutputStream out, long tstamp) throws IOException {
		// Milliseconds are truncated to whole seconds and only the low 32 bits are kept.
		int val = (int) (((tstamp / 1000) & (long)0x0FFFFFFFF));
		out.writeInt(val);
	}

	public static final String replaceIPToken(String url) {
		String tok = "%IP";

		int idx;
		if ((idx = url.lastIndexOf(tok)) == -1)
			return url;

		// Used when the local host address cannot be resolved.
		String addr = "127.0.0.1";

		try {
			addr = InetAddress.getLocalHost().getHostAddress();
		} catch (UnknownHostException e) {
		}

		StringBuffer b = new StringBuffer(url);

		// Replacing from the last occurrence backwards leaves the indices of earlier occurrences
		// unchanged, so positions found in the original url stay valid in the buffer.
		do {
			b.replace(idx, idx + tok.length(), addr);
		} while((idx = url.lastIndexOf(tok, idx - 1)) != -1);

		return b.toString();
	}

}
