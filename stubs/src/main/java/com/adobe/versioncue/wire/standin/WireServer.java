/*
 * Stand-in for the asset server's end of the "wire" protocol (/mux/1_00/ and /serverdetails/1_00/),
 * another program that the repository does not hold. It serves a folder on disk through the
 * project's own multiplexer frames, serialization and method registration: its top folders are
 * the projects; file versions with their check-in comments, deleted files and asset ids are kept in the folder's ".wire"
 * folder. It also serves the throughput executor that PerfMain (part 083) asks for.
 *
 * java com.adobe.versioncue.wire.standin.WireServer <folder> <users file: name=password lines>
 *      [port, default 3703] [server uuid, default derived from the folder]
 */
package com.adobe.versioncue.wire.standin;

import com.adobe.versioncue.internal.serialization.Activator;
import com.adobe.versioncue.serialization.DeserializationFactory;
import com.adobe.versioncue.serialization.IMethodDeserializer;
import com.adobe.versioncue.serialization.IMethodExecution;
import com.adobe.versioncue.serialization.IMethodListExecution;
import com.adobe.versioncue.serialization.IMethodSingleExecution;
import com.adobe.versioncue.serialization.IParameter;
import com.adobe.versioncue.serialization.IParameterIterator;
import com.adobe.versioncue.serialization.IResult;
import com.adobe.versioncue.serialization.IResultIteratorWriter;
import com.adobe.versioncue.serialization.ISerializationProgressMonitor;
import com.adobe.versioncue.serialization.ISerializer;
import com.adobe.versioncue.serialization.ResultIteratorWriter;
import com.adobe.versioncue.serialization.SerializationFactory;
import com.adobe.versioncue.serialization.cleanup.ICleanUpOnError;
import com.adobe.versioncue.serialization.registration.Registration;
import com.adobe.versioncue.wire.asset.dto.AssetDTO;
import com.adobe.versioncue.wire.asset.dto.CheckOutDTO;
import com.adobe.versioncue.wire.asset.dto.CheckInDTO;
import com.adobe.versioncue.wire.asset.dto.ContainsAssetDTO;
import com.adobe.versioncue.wire.asset.dto.CopyDTO;
import com.adobe.versioncue.wire.asset.dto.CreateFileDTO;
import com.adobe.versioncue.wire.asset.dto.CreateProjectDTO;
import com.adobe.versioncue.wire.asset.dto.DeleteDTO;
import com.adobe.versioncue.wire.asset.dto.IngestDTO;
import com.adobe.versioncue.wire.asset.dto.LockDTO;
import com.adobe.versioncue.wire.asset.dto.MoveDTO;
import com.adobe.versioncue.wire.asset.dto.UploadDTO;
import com.adobe.versioncue.wire.asset.dto.UserDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.AdditionalParamInstructionDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.ErrorInstructionDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.UpdateInstructionDTO;
import com.adobe.versioncue.wire.asset.section.dto.BasicSectionDTO;
import com.adobe.versioncue.wire.asset.section.dto.IdentificationSectionDTO;
import com.adobe.versioncue.wire.base.dto.AbstractParameter;
import com.adobe.versioncue.wire.base.dto.CustomParameterDTO;
import com.adobe.versioncue.wire.base.dto.GetServerDetailsResultDTO;
import com.adobe.versioncue.wire.connection.shared.multiplexer.ChannelOpenFrame;
import com.adobe.versioncue.wire.connection.shared.multiplexer.ChannelOpenedFrame;
import com.adobe.versioncue.wire.connection.shared.multiplexer.DataFrame;
import com.adobe.versioncue.wire.connection.shared.multiplexer.ErrorFrame;
import com.adobe.versioncue.wire.connection.shared.multiplexer.Frame;
import com.adobe.versioncue.wire.connection.shared.multiplexer.KeepAliveFrame;
import com.adobe.versioncue.wire.connection.shared.multiplexer.MuxDisconnectedFrame;
import com.adobe.versioncue.wire.connection.ConnectionSettings;
import com.adobe.versioncue.wire.file.dto.CloseParameterDTO;
import com.adobe.versioncue.wire.file.dto.CloseResultDTO;
import com.adobe.versioncue.wire.file.dto.OpenParameterDTO;
import com.adobe.versioncue.wire.file.dto.OpenResultDTO;
import com.adobe.versioncue.wire.file.dto.ReadParameterDTO;
import com.adobe.versioncue.wire.file.dto.ReadResultDTO;
import com.adobe.versioncue.wire.search.dto.ResultSetPageResultDTO;
import com.adobe.versioncue.wire.search.dto.SearchExpressionDTO;
import com.adobe.versioncue.wire.search.dto.SearchParameterDTO;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.httpclient.ChunkedInputStream;

public class WireServer implements Runnable {
    /** The request executor that PerfMain names in its connection headers. */
    public static final String PERFORMANCE_EXECUTOR = "com.adobe.versioncue.wire.connection.perfomance";

    private static final String FILES = "files://";
    private static final int NOT_FOUND = 435;

    private final File root;
    private final File store;
    private final Properties users;
    private final String uuid;
    private final ServerSocket serverSocket;
    /** The open connections, which close() ends as a stopped server process would. */
    private final Set<Socket> connections = ConcurrentHashMap.newKeySet();
    /** Asset ids: "id" to path below the folder ("/project/a.txt"); "deleted.id" for deleted ones. */
    private final Properties ids = new Properties();
    private final Map<Integer, RandomAccessFile> handles = new HashMap<Integer, RandomAccessFile>();
    private int nextHandle = 1;
    /** Bytes and passes the throughput executor has received. */
    private long perfBytes;
    private int perfPasses;

    public static void main(String[] args) throws IOException {
        Properties users = new Properties();
        try (InputStream in = new FileInputStream(args[1])) {
            users.load(in);
        }
        WireServer server = new WireServer(new File(args[0]), users, args.length > 2 ? Integer.parseInt(args[2]) : 3703,
                args.length > 3 ? args[3] : null);
        System.out.println("wire server " + server.uuid + " on 127.0.0.1:" + server.getPort());
        server.run();
    }

    public WireServer(File folder, Properties users, int port, String uuid) throws IOException {
        this.root = folder.getCanonicalFile();
        this.store = new File(root, ".wire");
        this.users = users;
        this.uuid = uuid != null ? uuid : UUID.nameUUIDFromBytes(root.getPath().getBytes("UTF-8")).toString();
        store.mkdirs();
        File idFile = new File(store, "ids.properties");
        if (idFile.exists()) {
            try (InputStream in = new FileInputStream(idFile)) {
                ids.load(in);
            }
        }
        new Activator(); // the serialization bundle, which the method deserializer asks for
        register();
        serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    public String getUuid() {
        return uuid;
    }

    public synchronized long[] getPerformanceFigures() {
        return new long[] {perfPasses, perfBytes};
    }

    public void close() throws IOException {
        serverSocket.close();
        for (Socket socket : connections) {
            socket.close();
        }
    }

    public void run() {
        while (true) {
            final Socket socket;
            try {
                socket = serverSocket.accept();
            } catch (IOException e) {
                return;
            }
            new Thread("wire connection") {
                public void run() {
                    connections.add(socket);
                    try (Socket s = socket) {
                        serve(s);
                    } catch (IOException e) {
                        // the connection ended
                    } finally {
                        connections.remove(socket);
                    }
                }
            }.start();
        }
    }

    // ------------------------------------------------------------ HTTP

    private void serve(Socket socket) throws IOException {
        InputStream raw = new BufferedInputStream(socket.getInputStream());
        OutputStream out = socket.getOutputStream();
        StringBuilder head = new StringBuilder();
        int c = raw.read();
        if (c < 'A' || c > 'Z') {
            return; // no HTTP request: a TLS hello, which this server does not speak
        }
        head.append((char) c);
        while (!head.toString().endsWith("\r\n\r\n") && (c = raw.read()) >= 0) {
            head.append((char) c);
        }
        Map<String, String> headers = new HashMap<String, String>();
        String[] lines = head.toString().split("\r\n");
        for (int i = 1; i < lines.length; i++) {
            int colon = lines[i].indexOf(':');
            if (colon > 0) {
                headers.put(lines[i].substring(0, colon).trim().toLowerCase(), lines[i].substring(colon + 1).trim());
            }
        }
        String[] request = lines[0].split(" ");
        if (request.length < 2) {
            return;
        }
        if (request[1].startsWith("/serverdetails/1_00")) {
            String xml = "<server guid=\"" + uuid + "\" name=\"" + root.getName().replace("&", "&amp;").replace("<", "&lt;")
                    .replace("\"", "&quot;") + "\" url=\"versioncue://127.0.0.1:"
                    + getPort() + "\" version=\"" + ConnectionSettings.getInstance().getCurrentVersion() + "\"/>";
            answer(out, "200 OK", "text/xml", xml);
        } else if (!request[1].startsWith("/mux/1_00")) {
            answer(out, "404 Not Found", null, "");
        } else if (!authorized(headers.get("authorization")) || !uuid.equals(headers.get("x_server_uuid"))) {
            out.write(("HTTP/1.1 401 Unauthorized\r\nWWW-Authenticate: Basic realm=\"wire\"\r\n"
                    + "Content-Length: 0\r\nConnection: close\r\n\r\n").getBytes("US-ASCII"));
        } else if (!ConnectionSettings.getInstance().getCurrentVersion().equals(headers.get("version"))) {
            answer(out, "406 Not Acceptable", "text/plain", "protocol version " + headers.get("version"));
        } else {
            out.write("HTTP/1.1 100 Continue\r\n\r\nHTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n"
                    .getBytes("US-ASCII"));
            new Mux(out, PERFORMANCE_EXECUTOR.equals(headers.get("requestexecutor"))).serve(new ChunkedInputStream(raw));
        }
        out.flush();
    }

    private static void answer(OutputStream out, String status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes("UTF-8");
        out.write(("HTTP/1.1 " + status + "\r\n" + (type != null ? "Content-Type: " + type + "\r\n" : "")
                + "Content-Length: " + bytes.length + "\r\nConnection: close\r\n\r\n").getBytes("US-ASCII"));
        out.write(bytes);
    }

    private boolean authorized(String authorization) throws IOException {
        if (authorization == null || !authorization.startsWith("Basic ")) {
            return false;
        }
        String login = new String(Base64.decodeBase64(authorization.substring(6).getBytes("US-ASCII")), "UTF-8");
        int colon = login.indexOf(':');
        return colon > 0 && login.substring(colon + 1).equals(users.getProperty(login.substring(0, colon)));
    }

    // ------------------------------------------------------------ multiplexer

    /** One multiplexed connection: control frames answered here, each channel served by its thread. */
    private class Mux {
        private final OutputStream out;
        private final boolean performance;
        private final Map<Byte, LinkedBlockingQueue<byte[]>> channels = new HashMap<Byte, LinkedBlockingQueue<byte[]>>();
        private volatile boolean open = true;

        Mux(OutputStream out, boolean performance) {
            this.out = out;
            this.performance = performance;
        }

        void serve(InputStream in) throws IOException {
            chunk(new byte[] {0}); // our control channel id goes first
            in.read(); // the client's control channel id
            new Thread("wire keep-alive") {
                public void run() {
                    try {
                        while (open) {
                            Thread.sleep(4000);
                            send(new KeepAliveFrame((byte) 0));
                        }
                    } catch (Exception e) {
                        open = false;
                    }
                }
            }.start();
            try {
                while (frame(in)) {
                    continue;
                }
            } finally {
                open = false;
                for (LinkedBlockingQueue<byte[]> queue : channels.values()) {
                    queue.add(QueueInputStream.END);
                }
            }
        }

        private boolean frame(InputStream in) throws IOException {
            final byte channelId = (byte) in.read();
            switch (in.read()) {
                case 0:
                    DataFrame data = new DataFrame(channelId);
                    data.parse(in);
                    channel(channelId).add(data.getFrameContent());
                    return true;
                case 1:
                    ChannelOpenFrame opening = new ChannelOpenFrame(channelId);
                    opening.parse(in);
                    send(new ChannelOpenedFrame((byte) 0, opening.getRemoteChannelId(), opening.getRemoteChannelId()));
                    return true;
                case 3:
                    in.skip(2); // channel close: both ids
                    return true;
                case 5:
                    send(new MuxDisconnectedFrame((byte) 0));
                    synchronized (this) {
                        out.write("0\r\n\r\n".getBytes("US-ASCII")); // the end of the response body
                        out.flush();
                    }
                    return false;
                case -1:
                    throw new EOFException();
                default:
                    // keep-alive, end of stream and progress cancel carry no payload
                    return true;
            }
        }

        private synchronized LinkedBlockingQueue<byte[]> channel(final byte id) {
            LinkedBlockingQueue<byte[]> queue = channels.get(id);
            if (queue == null) {
                final LinkedBlockingQueue<byte[]> q = queue = new LinkedBlockingQueue<byte[]>();
                channels.put(id, queue);
                new Thread("wire channel " + id) {
                    public void run() {
                        InputStream in = new QueueInputStream(q);
                        try {
                            if (performance) {
                                measure(in);
                            } else {
                                while (true) {
                                    execute(in, id);
                                }
                            }
                        } catch (IOException e) {
                            // the channel or connection ended
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
            }
            return queue;
        }

        /** The throughput executor: reads what PerfMain writes and counts it. */
        private void measure(InputStream in) throws IOException {
            byte[] buffer = new byte[65536];
            long start = System.currentTimeMillis();
            long bytes = 0;
            try {
                while (true) {
                    bytes += in.read(buffer);
                }
            } catch (EOFException e) {
                // the client disconnected
            }
            synchronized (WireServer.this) {
                perfBytes += bytes;
                perfPasses++;
            }
            System.out.println("performance: " + bytes + " bytes in " + (System.currentTimeMillis() - start) + " ms");
        }

        /** Reads one method call from the channel, runs its registered execution and answers it. */
        private void execute(InputStream in, byte id) throws IOException {
            IMethodDeserializer request = DeserializationFactory.getMethodDeserializer(in);
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            try {
                IMethodExecution execution = request.getMethodExecution();
                IParameterIterator<IParameter> parameters = request.getParameterIterator();
                ISerializer serializer = SerializationFactory.getSerializerWithHeader(answer);
                if (execution instanceof IMethodSingleExecution) {
                    serializer.getObjectOutput().writeObject(
                            ((IMethodSingleExecution<?>) execution).execute(null, parameters));
                    serializer.getObjectOutput().flush();
                } else {
                    ResultIteratorWriter writer = new ResultIteratorWriter(serializer, null);
                    ((IMethodListExecution<IResult>) execution).execute(null, (IResultIteratorWriter) writer, parameters, null);
                    writer.close();
                }
            } catch (Exception e) {
                if (!(e instanceof IOException)) {
                    e.printStackTrace();
                }
                send(new ErrorFrame(id, -1, String.valueOf(e.getMessage())));
                return;
            }
            byte[] bytes = answer.toByteArray();
            for (int off = 0; off < bytes.length; off += 65536) {
                send(new DataFrame(id, (byte) 0, bytes, off, Math.min(65536, bytes.length - off)));
            }
        }

        private void send(Frame frame) throws IOException {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            frame.write(bytes);
            chunk(bytes.toByteArray());
        }

        private synchronized void chunk(byte[] b) throws IOException {
            out.write((Integer.toHexString(b.length) + "\r\n").getBytes("US-ASCII"));
            out.write(b);
            out.write("\r\n".getBytes("US-ASCII"));
            out.flush();
        }
    }

    /** A channel's data frames as one stream, up to END. */
    private static class QueueInputStream extends InputStream {
        static final byte[] END = new byte[0];

        private final LinkedBlockingQueue<byte[]> queue;
        private byte[] buffer = new byte[0];
        private int position;

        QueueInputStream(LinkedBlockingQueue<byte[]> queue) {
            this.queue = queue;
        }

        public int read() throws IOException {
            byte[] b = new byte[1];
            return read(b, 0, 1) < 0 ? -1 : 0xFF & b[0];
        }

        public int read(byte[] b, int off, int len) throws IOException {
            while (position == buffer.length) {
                try {
                    buffer = queue.take();
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
                position = 0;
                if (buffer == END) {
                    queue.add(buffer);
                    throw new EOFException();
                }
            }
            int n = Math.min(len, buffer.length - position);
            System.arraycopy(buffer, position, b, off, n);
            position += n;
            return n;
        }
    }

    // ------------------------------------------------------------ the methods

    /** A list method: one answer per parameter, an error instruction where it fails. */
    private abstract class ListMethod implements IMethodListExecution<IResult> {
        public EXECUTION_TYPE getExecutionType() {
            return EXECUTION_TYPE.LIST;
        }

        public void execute(ISerializationProgressMonitor monitor, IResultIteratorWriter<IResult> writer,
                IParameterIterator<IParameter> parameters, ICleanUpOnError cleanup) throws IOException {
            List<IParameter> all = new ArrayList<IParameter>();
            while (parameters != null && parameters.hasNext()) {
                all.add(parameters.next());
            }
            List<IResult> errors = new ArrayList<IResult>();
            List<IResult> updates = new ArrayList<IResult>();
            if (all.isEmpty() && withoutParameters()) {
                all.add(null);
            }
            for (IParameter parameter : all) {
                try {
                    synchronized (WireServer.this) {
                        for (String path : run(parameter)) {
                            updates.add(update(path));
                        }
                    }
                } catch (IOException e) {
                    errors.add(new ErrorInstructionDTO(NOT_FOUND, e.getMessage()));
                }
            }
            for (IResult result : errors) {
                writer.next(result);
            }
            for (IResult result : updates) {
                writer.next(result);
            }
        }

        boolean withoutParameters() {
            return false;
        }

        /** Does the work for one parameter and answers the paths to report. */
        abstract List<String> run(IParameter parameter) throws IOException;
    }

    private abstract class SingleMethod implements IMethodSingleExecution<IResult> {
        public EXECUTION_TYPE getExecutionType() {
            return EXECUTION_TYPE.SINGLE;
        }

        public IResult execute(ISerializationProgressMonitor monitor, IParameterIterator<IParameter> parameters)
                throws IOException {
            IParameter parameter = parameters != null && parameters.hasNext() ? parameters.next() : null;
            while (parameter != null && parameters.hasNext()) { // up to the end of the parameters
                parameters.next();
            }
            synchronized (WireServer.this) {
                return run(parameter);
            }
        }

        abstract IResult run(IParameter parameter) throws IOException;
    }

    private void register() {
        Registration registration = Registration.getInstnace();
        registration.registerMethod("wire.asset.mount_1", new ListMethod() {
            boolean withoutParameters() {
                return true;
            }

            List<String> run(IParameter none) {
                return children(""); // the projects
            }
        });
        registration.registerMethod("wire.base.serverdetails_1", new SingleMethod() {
            IResult run(IParameter none) throws IOException {
                Map<String, Object> details = new HashMap<String, Object>();
                details.put("sn", root.getName());
                details.put("ver", ConnectionSettings.getInstance().getCurrentVersion());
                details.put("uuid", uuid);
                details.put("ds", Long.valueOf(root.getUsableSpace()));
                details.put("dsu", Long.valueOf(size(root)));
                details.put("hn", new ArrayList<String>(Arrays.asList(InetAddress.getLoopbackAddress().getHostName())));
                details.put("ips", new ArrayList<String>(Arrays.asList("127.0.0.1")));
                return new GetServerDetailsResultDTO(0, details);
            }
        });
        registration.registerMethod("wire.asset.get_1", new ListMethod() {
            List<String> run(IParameter get) throws IOException {
                return Arrays.asList(existing(get));
            }
        });
        registration.registerMethod("wire.asset.getChildren_1", new ListMethod() {
            List<String> run(IParameter get) throws IOException {
                return children(existing(get));
            }
        });
        registration.registerMethod("wire.asset.file.open_1", new SingleMethod() {
            IResult run(IParameter parameter) throws IOException {
                OpenParameterDTO open = (OpenParameterDTO) parameter;
                String path = path(open.getAssetDTO());
                OpenResultDTO result = new OpenResultDTO();
                File file = path == null ? null : version(path, open.getVersionNumber());
                if (file == null || !file.isFile()) {
                    result.setStatusCode(NOT_FOUND);
                    return result;
                }
                handles.put(nextHandle, new RandomAccessFile(file, "r"));
                result.setHandle(nextHandle++);
                result.setContentSize(file.length());
                result.setModificationDate(file.lastModified());
                return result;
            }
        });
        registration.registerMethod("wire.asset.file.read_1", new SingleMethod() {
            IResult run(IParameter parameter) throws IOException {
                ReadParameterDTO read = (ReadParameterDTO) parameter;
                RandomAccessFile file = handles.get(read.getHandle());
                if (file == null) {
                    throw new IOException("unknown handle");
                }
                byte[] data = new byte[(int) Math.max(0, Math.min(read.getLen(), file.length() - read.getOff()))];
                file.seek(read.getOff());
                file.readFully(data);
                return new ReadResultDTO(0, ByteBuffer.wrap(data));
            }
        });
        registration.registerMethod("wire.asset.file.close_1", new SingleMethod() {
            IResult run(IParameter parameter) throws IOException {
                RandomAccessFile file = handles.remove(((CloseParameterDTO) parameter).getHandle());
                if (file != null) {
                    file.close();
                }
                return new CloseResultDTO(file != null ? 0 : NOT_FOUND);
            }
        });
        ListMethod save = new ListMethod() {
            List<String> run(IParameter parameter) throws IOException {
                String path;
                InputStream content;
                if (parameter instanceof IngestDTO) {
                    path = decode(((IngestDTO) parameter).getNewFileUri());
                    content = ((IngestDTO) parameter).getContent();
                } else {
                    path = path(((ContainsAssetDTO) parameter).getAssetDTO());
                    content = parameter instanceof CheckInDTO ? ((CheckInDTO) parameter).getContent()
                            : ((UploadDTO) parameter).getContent();
                }
                if (path == null || !new File(root, parent(path)).isDirectory() || parent(path).isEmpty()) {
                    throw new IOException("no folder for the file");
                }
                File file = new File(root, path);
                if (file.isFile()) { // the current content becomes a kept version
                    File kept = new File(store, "versions/" + id(path) + "/" + versionCount(path));
                    kept.getParentFile().mkdirs();
                    Files.copy(file.toPath(), kept.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
                Files.copy(content, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                CustomParameterDTO custom = ((AbstractParameter) parameter).getCustomParameterDTO();
                Object comment = custom == null ? null : custom.getEntries().get(CheckInDTO.CHECKINCOMMENTPARAMETER);
                if (comment != null) { // the new version's comment
                    ids.setProperty("comment." + id(path) + "." + versionCount(path), comment.toString());
                }
                ids.remove("lock." + id(path));
                saveIds();
                return Arrays.asList(path);
            }
        };
        registration.registerMethod("wire.asset.checkin_1", save);
        registration.registerMethod("wire.asset.upload_1", save);
        registration.registerMethod("wire.asset.ingest_1", save);
        registration.registerMethod("wire.asset.checkout_1", new ListMethod() {
            List<String> run(IParameter parameter) throws IOException {
                CheckOutDTO checkOut = (CheckOutDTO) parameter;
                String path = existing(checkOut);
                String owner = ids.getProperty("lock." + id(path));
                if (owner != null && !owner.equals(checkOut.getClientId()) && !checkOut.isStealLock()) {
                    throw new IOException(path + " is checked out by " + owner);
                }
                ids.setProperty("lock." + id(path), checkOut.getClientId());
                saveIds();
                return Arrays.asList(path);
            }
        });
        registration.registerMethod("wire.asset.cancellock_1", new ListMethod() {
            List<String> run(IParameter parameter) throws IOException {
                String path = existing(parameter);
                ids.remove("lock." + id(path));
                saveIds();
                return Arrays.asList(path);
            }
        });
        registration.registerMethod("wire.search.search_1", new IMethodListExecution<IResult>() {
            public EXECUTION_TYPE getExecutionType() {
                return EXECUTION_TYPE.LIST;
            }

            public void execute(ISerializationProgressMonitor monitor, IResultIteratorWriter<IResult> writer,
                    IParameterIterator<IParameter> parameters, ICleanUpOnError cleanup) throws IOException {
                SearchParameterDTO search = parameters.hasNext() ? (SearchParameterDTO) parameters.next() : null;
                while (parameters.hasNext()) {
                    parameters.next();
                }
                List<IResult> found = new ArrayList<IResult>();
                synchronized (WireServer.this) {
                    for (AssetDTO scope : search == null ? new AssetDTO[0] : search.getAssets()) {
                        String path = path(scope);
                        List<String> below = path == null ? new ArrayList<String>() : children(path);
                        for (int i = 0; i < below.size(); i++) {
                            String name = below.get(i).substring(below.get(i).lastIndexOf('/') + 1);
                            if (new File(root, below.get(i)).isDirectory()) {
                                below.addAll(children(below.get(i)));
                            }
                            if (matches(name, search) && (search.getResultLimit() <= 0
                                    || found.size() < search.getResultLimit())) {
                                found.add(update(below.get(i)));
                            }
                        }
                    }
                }
                writer.next(new AdditionalParamInstructionDTO(ResultSetPageResultDTO.ADDITIONAL_PARAM_KEY,
                        new ResultSetPageResultDTO(null, found.size(), false, 0)));
                for (IResult result : found) {
                    writer.next(result);
                }
            }
        });
        registration.registerMethod("wire.asset.getVersions_1", new ListMethod() {
            List<String> run(IParameter parameter) throws IOException {
                String path = existing(parameter);
                List<String> versions = new ArrayList<String>();
                for (int n = 1, count = versionCount(path); n <= count; n++) {
                    versions.add(path + "#" + n);
                }
                return versions;
            }
        });
        registration.registerMethod("wire.asset.move_1", new ListMethod() {
            List<String> run(IParameter parameter) throws IOException {
                MoveDTO move = (MoveDTO) parameter;
                String source = existing(move);
                String folder = path(move.getDestination());
                String name = move.getNewDestinationName() != null ? move.getNewDestinationName()
                        : new File(source).getName();
                if (folder == null || !new File(root, folder).isDirectory()) {
                    throw new IOException("no destination folder");
                }
                String target = folder + "/" + name;
                if (new File(root, target).exists() && !move.isOverwrite()) {
                    throw new IOException(target + " exists");
                }
                Files.move(new File(root, source).toPath(), new File(root, target).toPath(),
                        StandardCopyOption.REPLACE_EXISTING);
                for (String key : ids.stringPropertyNames()) { // the ids move with the files
                    String value = ids.getProperty(key);
                    if (!key.startsWith("deleted.") && (value.equals(source) || value.startsWith(source + "/"))) {
                        ids.setProperty(key, target + value.substring(source.length()));
                    }
                }
                saveIds();
                return Arrays.asList(target);
            }
        });
        registration.registerMethod("wire.asset.copy_1", new ListMethod() {
            List<String> run(IParameter parameter) throws IOException {
                CopyDTO copy = (CopyDTO) parameter;
                File source = new File(root, existing(copy));
                String target = path(copy.getDestination()) + "/"
                        + (copy.getNewDestinationName() != null ? copy.getNewDestinationName() : source.getName());
                if (!source.isFile() || new File(root, target).exists() && !copy.isOverwrite()) {
                    throw new IOException("cannot copy to " + target);
                }
                Files.copy(source.toPath(), new File(root, target).toPath(), StandardCopyOption.REPLACE_EXISTING);
                return Arrays.asList(target);
            }
        });
        registration.registerMethod("wire.asset.create_1", new ListMethod() {
            List<String> run(IParameter parameter) throws IOException {
                String path;
                if (parameter instanceof CreateProjectDTO) {
                    path = "/" + ((CreateProjectDTO) parameter).getName();
                } else {
                    CreateFileDTO create = (CreateFileDTO) parameter;
                    path = path(create.getDestination()) + "/" + create.getName();
                }
                if (!new File(root, path).mkdir()) {
                    throw new IOException("cannot create " + path);
                }
                return Arrays.asList(path);
            }
        });
        registration.registerMethod("wire.asset.delete_1", new ListMethod() {
            List<String> run(IParameter parameter) throws IOException {
                DeleteDTO delete = (DeleteDTO) parameter;
                String path = existing(delete);
                String id = id(path);
                File trash = new File(store, "trash/" + id);
                deleteTree(trash);
                trash.getParentFile().mkdirs();
                Files.move(new File(root, path).toPath(), trash.toPath());
                ids.remove(id);
                if (!delete.isPermanent()) {
                    ids.setProperty("deleted." + id, path);
                }
                saveIds();
                return new ArrayList<String>(Arrays.asList("deleted." + id));
            }
        });
        registration.registerMethod("wire.asset.undelete_1", new ListMethod() {
            List<String> run(IParameter parameter) throws IOException {
                AssetDTO asset = ((ContainsAssetDTO) parameter).getAssetDTO();
                String id = asset.getId() != null ? asset.getId().toString() : null;
                for (String key : ids.stringPropertyNames()) {
                    if (id == null && key.startsWith("deleted.") && ids.getProperty(key).equals(decode(asset.getUri()))) {
                        id = key.substring(8);
                    }
                }
                String path = id == null ? null : ids.getProperty("deleted." + id);
                if (path == null || new File(root, path).exists()) {
                    throw new IOException("nothing to restore");
                }
                Files.move(new File(store, "trash/" + id).toPath(), new File(root, path).toPath());
                ids.remove("deleted." + id);
                ids.setProperty(id, path);
                saveIds();
                return Arrays.asList(path);
            }
        });
    }

    // ------------------------------------------------------------ the folder

    /**
     * The update instruction of a path ("/p/a.txt", "/p/a.txt#2" for a version, "deleted.7" for a
     * deleted asset).
     */
    private UpdateInstructionDTO update(String path) throws IOException {
        boolean deleted = path.startsWith("deleted.");
        String id = deleted ? path.substring(8) : null;
        if (deleted) {
            path = ids.getProperty(path, "/" + new File(store, "trash/" + id).getName());
        }
        int hash = path.indexOf('#');
        Integer number = hash > 0 ? Integer.valueOf(path.substring(hash + 1)) : null;
        path = hash > 0 ? path.substring(0, hash) : path;
        id = id != null ? id : id(path);
        File file = deleted ? new File(store, "trash/" + id) : version(path, number);
        boolean folder = file.isDirectory();
        String parent = parent(path);
        String project = path.substring(0, path.indexOf('/', 1) > 0 ? path.indexOf('/', 1) : path.length());
        String cache = (int) (file.lastModified() / 1000) + "-" + (int) file.length();
        int versions = folder || deleted ? 0 : versionCount(path);
        String owner = ids.getProperty("lock." + id);
        IdentificationSectionDTO identification = new IdentificationSectionDTO(Integer.valueOf(id),
                path.substring(path.lastIndexOf('/') + 1), (FILES + encode(parent) + "/").getBytes("UTF-8"),
                "com.adobe.versioncue", Integer.valueOf(id(project)), folder ? 7 : 6,
                folder ? null : Integer.valueOf(number != null ? number : versions), cache, versions + "-0", null,
                null, null, null, folder ? null : cache, null, null, null, null);
        BasicSectionDTO basic = new BasicSectionDTO(parent.isEmpty() ? Integer.MAX_VALUE : Integer.valueOf(id(parent)),
                file.lastModified(), file.lastModified(), null, folder, folder ? null : file.length(), deleted, null,
                owner == null ? null : new LockDTO("lock-" + id, new UserDTO(owner), true, owner),
                ids.getProperty("comment." + id + "." + (number != null ? number : versions)), null, false);
        return new UpdateInstructionDTO(identification, basic, null, null, null, null);
    }

    /** Whether a name meets the search's name expressions ("contains", "equals", "startswith"). */
    private static boolean matches(String name, SearchParameterDTO search) {
        boolean all = true;
        boolean any = false;
        for (SearchExpressionDTO expression : search.getExpressions()) {
            String value = String.valueOf(expression.getValue()).toLowerCase();
            String operator = String.valueOf(expression.getOperator()).toLowerCase();
            boolean match = operator.equals("equals") ? name.equalsIgnoreCase(value)
                    : operator.equals("startswith") ? name.toLowerCase().startsWith(value)
                    : name.toLowerCase().contains(value);
            all &= match;
            any |= match;
        }
        return search.isConjunction() ? all : any || search.getExpressions().length == 0;
    }

    /** The file of a version; the head version is the file itself. */
    private File version(String path, Integer number) throws IOException {
        if (number == null || number.intValue() == versionCount(path)) {
            return new File(root, path);
        }
        return new File(store, "versions/" + id(path) + "/" + number);
    }

    private int versionCount(String path) throws IOException {
        String[] kept = new File(store, "versions/" + id(path)).list();
        return 1 + (kept == null ? 0 : kept.length);
    }

    private List<String> children(String folder) {
        List<String> children = new ArrayList<String>();
        String[] names = new File(root, folder).list();
        Arrays.sort(names);
        for (String name : names) {
            if (!name.startsWith(".")) {
                children.add(folder + "/" + name);
            }
        }
        return children;
    }

    /** The path of an existing asset that the parameter names. */
    private String existing(IParameter parameter) throws IOException {
        String path = path(((ContainsAssetDTO) parameter).getAssetDTO());
        if (path == null || !(path.startsWith("deleted.") ? new File(store, "trash/" + path.substring(8))
                : new File(root, path)).exists()) {
            throw new IOException("not found");
        }
        return path;
    }

    /** The path of an asset by its id, else by its URI. */
    private String path(AssetDTO asset) throws IOException {
        if (asset.getId() != null && ids.getProperty("deleted." + asset.getId()) != null) {
            return "deleted." + asset.getId();
        }
        if (asset.getId() != null && ids.getProperty(asset.getId().toString()) != null) {
            return ids.getProperty(asset.getId().toString());
        }
        return asset.getUri() == null ? null : decode(asset.getUri());
    }

    /** The asset id of a path, given on first sight. */
    private String id(String path) throws IOException {
        for (String key : ids.stringPropertyNames()) {
            if (!key.startsWith("deleted.") && ids.getProperty(key).equals(path)) {
                return key;
            }
        }
        int next = ids.size() + 1;
        while (ids.containsKey(String.valueOf(next)) || ids.containsKey("deleted." + next)) {
            next++;
        }
        ids.setProperty(String.valueOf(next), path);
        saveIds();
        return String.valueOf(next);
    }

    private void saveIds() throws IOException {
        try (OutputStream out = new FileOutputStream(new File(store, "ids.properties"))) {
            ids.store(out, "asset ids");
        }
    }

    private static String parent(String path) {
        return path.substring(0, Math.max(0, path.lastIndexOf('/')));
    }

    private static String decode(String uri) throws IOException {
        String path = URLDecoder.decode(uri.substring(uri.startsWith(FILES) ? FILES.length() : 0).replace("+", "%2B"),
                "UTF-8");
        while (path.endsWith("/") && path.length() > 1) {
            path = path.substring(0, path.length() - 1);
        }
        return path.equals("/") ? "" : path;
    }

    private static String encode(String path) throws IOException {
        StringBuilder encoded = new StringBuilder();
        for (String segment : path.split("/")) {
            if (!segment.isEmpty()) {
                encoded.append('/').append(URLEncoder.encode(segment, "UTF-8").replace("+", "%20"));
            }
        }
        return encoded.toString();
    }

    private static long size(File file) {
        long size = file.length();
        File[] children = file.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            size += size(children[i]);
        }
        return size;
    }

    private static void deleteTree(File file) {
        File[] children = file.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            deleteTree(children[i]);
        }
        file.delete();
    }
}
