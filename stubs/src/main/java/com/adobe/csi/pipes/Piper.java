// Stand-in for the maker's infrastructure library (not served): the pipe factory. The maker's named
// pipes need native code; this one serves a pipe as a TCP socket on the loopback interface, on a
// free port that it writes, as decimal text, to the file <java.io.tmpdir>/<pipe name>.port (every
// character of the name that is no letter, digit, '-' or '.' becomes '_'), where a client finds it.
package com.adobe.csi.pipes;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.StandardSocketOptions;
import java.nio.ByteBuffer;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;

public final class Piper
{
    private static final IPipeFactory FACTORY = new IPipeFactory()
    {
        public IPipeServer createStreamServer(String name, final int inBufferSize, final int outBufferSize)
            throws IOException
        {
            final ServerSocketChannel server = ServerSocketChannel.open();
            server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
            final File portFile = new File(System.getProperty("java.io.tmpdir"), name.replaceAll("[^A-Za-z0-9.-]", "_") + ".port");
            OutputStream out = new FileOutputStream(portFile);
            try
            {
                out.write(String.valueOf(server.socket().getLocalPort()).getBytes("US-ASCII"));
            }
            finally
            {
                out.close();
            }
            return new IPipeServer()
            {
                public IPipe accept() throws IOException
                {
                    final SocketChannel channel = server.accept();
                    channel.setOption(StandardSocketOptions.SO_RCVBUF, inBufferSize);
                    channel.setOption(StandardSocketOptions.SO_SNDBUF, outBufferSize);
                    return new IPipe()
                    {
                        public int read(ByteBuffer dst) throws IOException
                        {
                            return channel.read(dst);
                        }

                        public int write(ByteBuffer src) throws IOException
                        {
                            return channel.write(src);
                        }

                        public boolean isOpen()
                        {
                            return channel.isOpen();
                        }

                        public void close() throws IOException
                        {
                            channel.close();
                        }
                    };
                }

                public void close() throws IOException
                {
                    portFile.delete();
                    server.close();
                }
            };
        }
    };

    private Piper()
    {
    }

    public static IPipeFactory getFactory()
    {
        return FACTORY;
    }
}
