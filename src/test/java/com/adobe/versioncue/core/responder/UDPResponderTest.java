package com.adobe.versioncue.core.responder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.adobe.versioncue.core.config.ConfigProperties;
import com.adobe.versioncue.core.config.IConfigPropertyKeys;
import com.adobe.versioncue.internal.boot.component.Platform;
import com.adobe.versioncue.launch.TestServer;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;

import org.junit.Test;

/**
 * The core's UDP responder, on the server's data port: a status query is answered with the id,
 * state and progress of the server; other actions go to the published message handlers.
 */
public class UDPResponderTest
{
    @Test
    public void statusTellsTheServerStateAndActionsNoHandlerTakesGoUnanswered() throws Exception
    {
        TestServer.start();
        InetSocketAddress responder = new InetSocketAddress("127.0.0.1",
            ConfigProperties.getPropertyAsInt(IConfigPropertyKeys.SERVER_PORT));
        DatagramSocket socket = new DatagramSocket();
        socket.setSoTimeout(20000);
        // the first answer is the status one: a datagram shorter than "action=" and an action
        // that no handler takes get none, and the responder goes on serving
        send(socket, responder, "act");
        send(socket, responder, "action=unknown.action\r\ndata");
        send(socket, responder, "action=status");
        String[] status = receive(socket);
        assertTrue(status[0], status[0].matches("id=\\d+"));
        // the boot has finished: the server runs
        assertEquals("state=2", status[1]);
        assertEquals("progress=1.0", status[2]);

        TestServer.stop();
        // the shutdown sequence has begun (the refused core never dismisses the responder here)
        Platform.shutdown();
        send(socket, responder, "action=status");
        assertEquals("state=3", receive(socket)[1]);
        socket.close();
    }

    private static void send(DatagramSocket socket, InetSocketAddress to, String message) throws Exception
    {
        byte[] data = message.getBytes("UTF-8");
        socket.send(new DatagramPacket(data, data.length, to));
    }

    private static String[] receive(DatagramSocket socket) throws Exception
    {
        DatagramPacket answer = new DatagramPacket(new byte[1400], 1400);
        socket.receive(answer);
        String[] lines = new String(answer.getData(), 0, answer.getLength(), "UTF-8").split("\r\n", -1);
        // every line ends with CRLF
        assertEquals(4, lines.length);
        assertEquals("", lines[3]);
        return new String[] { lines[0], lines[1], lines[2] };
    }
}
