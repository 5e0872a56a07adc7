package com.adobe.versioncue.wire;

import com.adobe.versioncue.internal.serialization.Activator;
import com.adobe.versioncue.serialization.DeserializationFactory;
import com.adobe.versioncue.serialization.IMethodDeserializer;
import com.adobe.versioncue.serialization.IParameter;
import com.adobe.versioncue.serialization.IParameterIterator;
import com.adobe.versioncue.serialization.ISerializer;
import com.adobe.versioncue.serialization.ResultIteratorWriter;
import com.adobe.versioncue.serialization.SerializationFactory;
import com.adobe.versioncue.wire.asset.dto.GetDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.ErrorInstructionDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.UpdateInstructionDTO;
import com.adobe.versioncue.wire.asset.section.dto.IdentificationSectionDTO;
import com.adobe.versioncue.wire.connection.shared.multiplexer.ChannelOpenFrame;
import com.adobe.versioncue.wire.connection.shared.multiplexer.ChannelOpenedFrame;
import com.adobe.versioncue.wire.connection.shared.multiplexer.DataFrame;
import com.adobe.versioncue.wire.connection.shared.multiplexer.ErrorFrame;
import com.adobe.versioncue.wire.connection.shared.multiplexer.Frame;
import com.adobe.versioncue.wire.connection.shared.multiplexer.KeepAliveFrame;
import com.adobe.versioncue.wire.connection.shared.multiplexer.MuxDisconnectedFrame;
import com.adobe.versioncue.wire.file.dto.CloseResultDTO;
import com.adobe.versioncue.wire.file.dto.OpenResultDTO;
import com.adobe.versioncue.wire.file.dto.ReadParameterDTO;
import com.adobe.versioncue.wire.file.dto.ReadResultDTO;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutput;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.httpclient.ChunkedInputStream;

/**
 * The server end of the wire protocol on 127.0.0.1, for the client tests: the HTTP upgrade to a
 * full-duplex chunked stream, the multiplexer handshake and control frames, and a file and an
 * asset service. Requests are served one after another; channel ids equal the client's.
 */
public class LoopbackWireEnd implements Runnable {
    public static final byte[] CONTENT = "hello wire world".getBytes();

    private final ServerSocket serverSocket;

    public LoopbackWireEnd() throws IOException {
        new Activator(); // the server's serialization bundle
        serverSocket = new ServerSocket(0, 10, InetAddress.getByName("127.0.0.1"));
        Thread thread = new Thread(this, "loopback wire end");
        thread.setDaemon(true);
        thread.start();
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    public void run() {
        while (true) {
            try {
                final Socket socket = serverSocket.accept();
                new Thread("loopback wire connection") {
                    public void run() {
                        try (Socket connection = socket) {
                            new Connection().serve(connection);
                        } catch (IOException e) {
                            // the connection ended
                        }
                    }
                }.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private static class Connection {
        private OutputStream out;
        private InputStream in;
        private byte[] buffer = new byte[0];
        private int position;
        private byte channel;

        private void serve(Socket socket) throws IOException {
            InputStream raw = new BufferedInputStream(socket.getInputStream());
            out = socket.getOutputStream();
            StringBuilder head = new StringBuilder();
            while (!head.toString().endsWith("\r\n\r\n")) {
                head.append((char) raw.read());
            }
            if (head.indexOf("x_server_uuid: denied") >= 0) {
                out.write("HTTP/1.1 401 Unauthorized\r\nContent-Length: 0\r\n\r\n".getBytes());
                return;
            }
            out.write("HTTP/1.1 100 Continue\r\n\r\nHTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n".getBytes());
            chunk(new byte[] {0}); // our control channel id goes first
            in = new ChunkedInputStream(raw);
            in.read(); // the client's control channel id, which is 0 as well
            InputStream channelIn = new InputStream() {
                public int read() throws IOException {
                    byte[] b = new byte[1];
                    return read(b, 0, 1) < 0 ? -1 : 0xFF & b[0];
                }

                public int read(byte[] b, int off, int len) throws IOException {
                    while (position == buffer.length) {
                        nextFrame();
                    }
                    int n = Math.min(len, buffer.length - position);
                    System.arraycopy(buffer, position, b, off, n);
                    position += n;
                    return n;
                }
            };
            while (true) {
                IMethodDeserializer request = DeserializationFactory.getMethodDeserializer(channelIn);
                String method = request.getMethodName();
                List<IParameter> parameters = new ArrayList<IParameter>();
                for (IParameterIterator<IParameter> i = request.getParameterIterator(); i.hasNext();) {
                    parameters.add(i.next());
                }
                final byte reply = channel;
                OutputStream channelOut = new BufferedOutputStream(new OutputStream() {
                    public void write(int b) throws IOException {
                        write(new byte[] {(byte) b}, 0, 1);
                    }

                    public void write(byte[] b, int off, int len) throws IOException {
                        send(new DataFrame(reply, (byte) 0, b, off, len));
                    }
                }, 65536);
                ISerializer serializer = SerializationFactory.getSerializerWithHeader(channelOut);
                answer(method, parameters, serializer, reply);
                channelOut.flush();
            }
        }

        private void answer(String method, List<IParameter> parameters, ISerializer serializer, byte reply)
                throws IOException {
            if (method.equals("wire.asset.get_1")) { // a list call
                ResultIteratorWriter writer = new ResultIteratorWriter(serializer, null);
                for (IParameter parameter : parameters) {
                    Integer id = ((GetDTO) parameter).getAssetDTO().getId();
                    writer.next(id == 404 ? new ErrorInstructionDTO(465, "not found") : new UpdateInstructionDTO(
                            new IdentificationSectionDTO(id, "asset-" + id, "/projects/p1/".getBytes(), "ns", 1, 1, 3,
                                    "b", "v", "a", "vp", "t", "x", "c", "i", null, null, null),
                            null, null, null, null, null));
                }
                writer.close();
                return;
            }
            if (method.equals("wire.asset.file.read_1") && ((ReadParameterDTO) parameters.get(0)).getHandle() != 7) {
                send(new ErrorFrame(reply, -1, "unknown handle"));
                return;
            }
            ObjectOutput result = serializer.getObjectOutput();
            if (method.equals("wire.asset.file.open_1")) {
                OpenResultDTO open = new OpenResultDTO();
                open.setHandle(7);
                open.setContentSize(CONTENT.length);
                result.writeObject(open);
            } else if (method.equals("wire.asset.file.read_1")) {
                ReadParameterDTO read = (ReadParameterDTO) parameters.get(0);
                result.writeObject(new ReadResultDTO(0, ByteBuffer.wrap(CONTENT, (int) read.getOff(), read.getLen())));
            } else if (method.equals("wire.asset.file.close_1")) {
                result.writeObject(new CloseResultDTO(0));
            }
            result.flush();
        }

        /**
         * Reads frames until a data frame fills the buffer; control frames are answered on the way.
         */
        private void nextFrame() throws IOException {
            byte channelId = (byte) in.read();
            int type = in.read();
            switch (type) {
                case 0:
                    DataFrame data = new DataFrame(channelId);
                    data.parse(in);
                    buffer = data.getFrameContent();
                    position = 0;
                    channel = channelId;
                    break;
                case 1:
                    ChannelOpenFrame open = new ChannelOpenFrame(channelId);
                    open.parse(in);
                    send(new ChannelOpenedFrame((byte) 0, open.getRemoteChannelId(), open.getRemoteChannelId()));
                    break;
                case 3:
                    in.skip(2); // channel close: both ids
                    break;
                case 5:
                    send(new MuxDisconnectedFrame((byte) 0));
                    out.write("0\r\n\r\n".getBytes()); // the end of the response body
                    throw new EOFException("disconnected");
                case 8:
                    send(new KeepAliveFrame((byte) 0));
                    break;
                case -1:
                    throw new EOFException();
                default:
                    // end of stream and progress cancel carry no payload
            }
        }

        private synchronized void send(Frame frame) throws IOException {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            frame.write(bytes);
            chunk(bytes.toByteArray());
        }

        private synchronized void chunk(byte[] b) throws IOException {
            out.write((Integer.toHexString(b.length) + "\r\n").getBytes());
            out.write(b);
            out.write("\r\n".getBytes());
            out.flush();
        }
    }
}
