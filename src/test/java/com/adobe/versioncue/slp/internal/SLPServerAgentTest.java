/*
 * Starts the SLP service agent once with one registered service, then sends hand-built SLPv2
 * datagrams to the SLP port over loopback. Each reply is compared byte for byte with a message
 * built by the same helpers. string adds a two-byte length prefix, message adds the header,
 * request sets the flag byte, and exchange turns a missing reply within its timeout into null.
 */
package com.adobe.versioncue.slp.internal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import com.adobe.versioncue.slp.internal.msg.SLPService;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.BindException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Byte-exact SLPv2 requests sent to the service agent on the SLP port of this machine, and the
 * replies it sends back.
 */
public class SLPServerAgentTest {

	/**
	 * %IP is the token that SLPUtil.replaceIPToken fills in, so the tests build the expected URL
	 * through that same call.
	 */
	private static final String URL = "awws://%IP:3703?name=Test";

	private static ISLPServerAgent agent;

	@BeforeClass
	public static void startAgent() throws Exception {
		try {
			agent = SLPFactory.createServerAgent();
		} catch (BindException be) {
			// The assumption skips the whole class rather than failing it; agent is then still
			// null, which stopAgent checks.
			Assume.assumeNoException("the SLP port is taken by another process", be);
		}
		agent.registerService(new SLPService("*", URL));
	}

	@AfterClass
	public static void stopAgent() {
		if (agent != null)
			agent.shutdown();
	}

	@Test
	public void serviceRequestIsAnsweredWithTheServiceUrl() throws Exception {
		byte[] reply = exchange(request(1, 0x2000, 0x1234, "", "awws", "DEFAULT"));
		byte[] url = SLPUtil.replaceIPToken(URL).getBytes("UTF-8");
		// Expected reply body: error code 0, a URL count of 1, then one URL entry made of a
		// reserved zero byte, a lifetime of 0x2a30, the length-prefixed URL and a zero count of
		// authentication blocks.
		assertArrayEquals(message(2, 0x1234, concat(new byte[] {0, 0, 0, 1, 0, 0x2a, 0x30}, string(url), new byte[] {0})), reply);
	}

	@Test
	public void serviceTypeRequestListsTheServiceTypes() throws Exception {
		// naming authority length 0xFFFF: all authorities
		byte[] body = concat(string(new byte[0]), new byte[] {(byte) 0xff, (byte) 0xff}, string("DEFAULT".getBytes("UTF-8")));
		// Function 9 is a service type request; the body holds an empty previous-responder list,
		// the all-authorities length and the scope.
		byte[] reply = exchange(message(9, 0x0101, body));
		assertArrayEquals(message(10, 0x0101, concat(new byte[] {0, 0}, string("awws".getBytes("UTF-8")))), reply);
	}

	@Test
	public void requestNamingThisHostAsPreviousResponderIsDropped() throws Exception {
		// The previous-responder list names this host, so the agent must stay silent; exchange
		// returns null only after its five-second timeout.
		assertNull(exchange(request(1, 0x2000, 0x0202, "127.0.0.1", "awws", "DEFAULT")));
	}

	@Test
	public void requestInForeignScopeGetsScopeError() throws Exception {
		byte[] reply = exchange(request(1, 0, 0x0303, "", "awws", "OTHER"));
		// Without the flag byte set and with scope OTHER, the reply carries error code 4 and a URL
		// count of 0.
		assertArrayEquals(message(2, 0x0303, new byte[] {0, 4, 0, 0}), reply);
	}

	@Test
	public void attributeRequestIsRefused() throws Exception {
		// Attribute request body: an empty previous-responder list, the service URL, the scope, an
		// empty tag list and an empty SPI string.
		byte[] body = concat(string(new byte[0]), string(URL.getBytes("UTF-8")), string("DEFAULT".getBytes("UTF-8")), string(new byte[0]), string(new byte[0]));
		byte[] reply = exchange(message(6, 0x0404, body));
		// Reply: error code 14, an empty attribute list and no authentication blocks.
		assertArrayEquals(message(7, 0x0404, new byte[] {0, 14, 0, 0, 0}), reply);
	}

	private static byte[] request(int type, int flags, int xid, String prList, String serviceType, String scopes) throws IOException {
		byte[] body = concat(string(prList.getBytes("UTF-8")), string(serviceType.getBytes("UTF-8")), string(scopes.getBytes("UTF-8")),
				string(new byte[0]), string(new byte[0]));
		byte[] msg = message(type, xid, body);
		// Byte 5 is the high byte of the 16-bit flags field, so 0x2000 becomes 0x20, the SLPv2
		// request-multicast bit.
		msg[5] = (byte) (flags >> 8);
		return msg;
	}

	/** An SLPv2 message in language "en" with no flags and no extensions. */
	private static byte[] message(int type, int xid, byte[] body) throws IOException {
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bout);
		// The 16 header bytes for language en are 10 fixed bytes, a two-byte XID and the
		// length-prefixed tag (2 + 2); the 24-bit length goes big-endian into the next three
		// bytes.
		int length = 16 + body.length;
		out.write(new byte[] {2, (byte) type, (byte) (length >> 16), (byte) (length >> 8), (byte) length, 0, 0, 0, 0, 0});
		out.writeShort(xid);
		out.write(string("en".getBytes("UTF-8")));
		out.write(body);
		return bout.toByteArray();
	}

	private static byte[] string(byte[] s) {
		// Two big-endian length bytes, so the string must fit in 16 bits.
		return concat(new byte[] {(byte) (s.length >> 8), (byte) s.length}, s);
	}

	private static byte[] concat(byte[]... parts) {
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		for (byte[] p : parts)
			bout.write(p, 0, p.length);
		return bout.toByteArray();
	}

	/** Sends the request to the SLP port and returns the reply, or null when none comes. */
	private static byte[] exchange(byte[] request) throws IOException {
		DatagramSocket sock = new DatagramSocket(0, InetAddress.getLoopbackAddress());
		try {
			sock.setSoTimeout(5000);
			sock.send(new DatagramPacket(request, request.length, InetAddress.getLoopbackAddress(), ISLPConstants.SLP_PORT));
			DatagramPacket reply = new DatagramPacket(new byte[1400], 1400);
			sock.receive(reply);
			// Only the received length is copied, since the 1400-byte buffer is larger than the
			// replies.
			return Arrays.copyOf(reply.getData(), reply.getLength());
		} catch (SocketTimeoutException ste) {
			return null;
		} finally {
			sock.close();
		}
	}
}
