package com.adobe.drive.shutdown.telnet;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketException;

import org.apache.commons.net.telnet.TelnetClient;

/**
 * Main class that shutsdown Adobe Drive by using the OSGi
 * console over telnet.
 *
 */
public class ShutdownAD {

    public static void main(String[] args) {
        try {
            // args[0] is the console port; a missing or non-numeric argument escapes both catch
            // blocks.
            int port = Integer.parseInt(args[0]);
            TelnetClient telnetClient = new TelnetClient();
            telnetClient.connect("localhost", port);

            // stream for sending the close command
            OutputStream out = telnetClient.getOutputStream();
            System.out.println("Connected telnet.");

            // waiting for osgi console
            InputStream in = telnetClient.getInputStream();
            // The prompt may come in more than one read: read up to its '>' or the end; trim lets
            // "osgi> " with its trailing space match.
            byte[] buff = new byte[8];
            int read = in.read(buff);
            String input = new String(buff, 0, Math.max(read, 0));
            while (input.indexOf('>') < 0 && (read = in.read(buff)) > 0)
                input += new String(buff, 0, read);
            if ("osgi>".equals(input.trim())) {
                System.out.println("Got osgi console.");
                out.write("close\r\n".getBytes());
                out.flush();
                System.out.println("Sending close");
            }

            // Disconnect runs whether or not the prompt matched.
            telnetClient.disconnect(); 
            System.out.println("Disconnected telnet");
        } catch (SocketException e) {
            System.err.println(e.getMessage());
        } catch (IOException e) {
            System.err.println(e.getMessage());
        }
    }
}
