/*
 * Callers set the port and timeout, then call ftpConnect before any directory or transfer method.
 * Each of those methods passes the FTPClient's boolean or null result to check, which turns a
 * refusal into an exception carrying the last server reply. Downloads go through get and uploads
 * through put; both set the file type before each transfer and close the local stream afterwards.
 * The static proxy host and port are read only when ftpConnect runs, so changing them later
 * affects only later connections of any instance.
 */
package com.adobe.versioncue.utils.iohandler;

import com.adobe.versioncue.utils.ftp.FtpException;
import com.adobe.versioncue.utils.ftp.FtpListResult;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;

import org.apache.commons.net.DefaultSocketFactory;
import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

/**
 * The FTP client of {@link IOFTPHandler}, on commons-net: one connection with
 * a working directory; every refused command throws an {@link FtpException}.
 * With the proxy in use, connections go through the SOCKS proxy set for all
 * clients.
 */
public class FtpBeanExtender {

    /**
     * Static, so one setting serves every instance; while the host is null, connections go direct
     * even when useProxy is true.
     */
    private static String ftpProxyHost;
    private static int ftpProxyPort;

    private final FTPClient client = new FTPClient();
    private final boolean useProxy;
    private final boolean passiveMode;
    /**
     * Read only by ftpConnect, so a change takes effect on the next connect.
     */
    private int port = FTP.DEFAULT_PORT;
    /**
     * 0 means no limit: Socket.connect then waits indefinitely, and ftpConnect skips setSoTimeout.
     */
    private int socketTimeout = 0;

    public FtpBeanExtender(boolean useProxy, boolean passiveMode) {
        this.useProxy = useProxy;
        this.passiveMode = passiveMode;
    }

    public static void setFtpProxyHost(String host) {
        ftpProxyHost = host;
    }

    public static void setFtpProxyPort(int port) {
        ftpProxyPort = port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    /**
     * Call before ftpConnect: the proxy socket's connect timeout and the read timeout set after
     * login both take this value at connect time.
     */
    public void setSocketTimeout(int timeoutMillies) {
        this.socketTimeout = timeoutMillies;
        client.setDefaultTimeout(timeoutMillies);
        client.setDataTimeout(timeoutMillies);
    }

    /** Connects, logs in and sets the transfer mode. */
    public void ftpConnect(String host, String user, String password) throws IOException {
        // A second ftpConnect first logs out and disconnects the old session, so the single client
        // is reused.
        if (client.isConnected()) {
            close();
        }
        if (useProxy && ftpProxyHost != null) {
            final Proxy proxy = new Proxy(Proxy.Type.SOCKS, new InetSocketAddress(ftpProxyHost, ftpProxyPort));
            // Both overloads end in a socket through the SOCKS proxy; the host name one resolves
            // the name locally first.
            client.setSocketFactory(new DefaultSocketFactory() {
                public Socket createSocket(String h, int p) throws IOException {
                    return createSocket(InetAddress.getByName(h), p);
                }

                public Socket createSocket(InetAddress h, int p) throws IOException {
                    Socket socket = new Socket(proxy);
                    socket.connect(new InetSocketAddress(h, p), socketTimeout);
                    return socket;
                }
            });
        }
        client.connect(host, port);
        // The reply is saved before close, because the logout in close would replace it with the
        // QUIT reply. Closing first also leaves the instance ready for another ftpConnect.
        if (!FTPReply.isPositiveCompletion(client.getReplyCode())) {
            String reply = client.getReplyString();
            close();
            throw new FtpException(reply);
        }
        if (!client.login(user, password)) {
            String reply = client.getReplyString();
            close();
            throw new FtpException(reply);
        }
        if (passiveMode) {
            client.enterLocalPassiveMode();
        }
        if (socketTimeout > 0) {
            client.setSoTimeout(socketTimeout);
        }
    }

    /**
     * logout may throw; the finally block still disconnects so the socket is released.
     */
    public void close() throws IOException {
        if (client.isConnected()) {
            try {
                client.logout();
            } finally {
                client.disconnect();
            }
        }
    }

    public String getDirectory() throws IOException {
        String dir = client.printWorkingDirectory();
        // A null working directory is reported as a refusal.
        check(dir != null);
        return dir;
    }

    public void setDirectory(String dir) throws IOException {
        check(client.changeWorkingDirectory(dir));
    }

    public void toParentDirectory() throws IOException {
        check(client.changeToParentDirectory());
    }

    /**
     * The result is not passed to check; a null array becomes an FtpListResult with no entries.
     */
    public FtpListResult getDirectoryContent() throws IOException {
        return new FtpListResult(client.listFiles());
    }

    public void makeDirectory(String dir) throws IOException {
        check(client.makeDirectory(dir));
    }

    public void removeDirectory(String dir) throws IOException {
        check(client.removeDirectory(dir));
    }

    public void fileRename(String from, String to) throws IOException {
        check(client.rename(from, to));
    }

    public void fileDelete(String name) throws IOException {
        check(client.deleteFile(name));
    }

    /** Downloads in ASCII mode; lines end in the local line separator. */
    public void getAsciiFile(String remote, String local, String lineSeparator) throws IOException {
        get(FTP.ASCII_FILE_TYPE, remote, local);
    }

    public void getBinaryFile(String remote, String local) throws IOException {
        get(FTP.BINARY_FILE_TYPE, remote, local);
    }

    public void putAsciiFile(String local, String remote) throws IOException {
        put(FTP.ASCII_FILE_TYPE, new FileInputStream(local), remote, 0);
    }

    public void putBinaryFile(String local, String remote) throws IOException {
        put(FTP.BINARY_FILE_TYPE, new FileInputStream(local), remote, 0);
    }

    /** Uploads the stream in ASCII mode from the restart offset; the observer is not used. */
    public void putAsciiFile(InputStream in, String remote, long restart, Object observer) throws IOException {
        put(FTP.ASCII_FILE_TYPE, in, remote, restart);
    }

    public void putBinaryFile(InputStream in, String remote, long restart, Object observer) throws IOException {
        put(FTP.BINARY_FILE_TYPE, in, remote, restart);
    }

    private void get(int fileType, String remote, String local) throws IOException {
        check(client.setFileType(fileType));
        // The local file is created only after the file type is accepted, so a refused type leaves
        // no file behind.
        OutputStream out = new BufferedOutputStream(new FileOutputStream(local));
        try {
            // The output is closed even when retrieval fails, which can leave a partial local
            // file.
            check(client.retrieveFile(remote, out));
        } finally {
            out.close();
        }
    }

    /**
     * put takes ownership of the input stream and closes it in every case, including a refused
     * file type.
     */
    private void put(int fileType, InputStream in, String remote, long restart) throws IOException {
        try {
            check(client.setFileType(fileType));
            // With restart 1024 the server resumes writing at byte 1024, while the stream is sent
            // from its current position, so the caller must already have positioned it there.
            if (restart > 0) {
                client.setRestartOffset(restart);
            }
            check(client.storeFile(remote, new BufferedInputStream(in)));
        } finally {
            in.close();
        }
    }

    private void check(boolean ok) throws FtpException {
        if (!ok) {
            // The message is the server's last reply text.
            throw new FtpException(client.getReplyString());
        }
    }
}
