// Stand-in for the maker's mount utility ADConnect and, for the disk it adds, the file-system driver
// (native programs, not part of the build), for OperatingSystemIntegrationWin, which runs it as
// ADConnect.exe (package-client.sh writes that script into the client's directory).
//   ADConnect -url <server guid> -user <u> -psw <p> -srvname <name> -vol <label> -pipe <name>-
// adds the disk as the driver would: a process that connects to the file-system bridge's pipe
// \\.\pipe\<name> (through the pipe stand-in's port file), sends ADD_DISK for the first free drive
// letter from D and holds the connection; the exit code is 0 once the bridge answers, 13 (EACCES) when
// it refuses the login, 2 (ENOENT) when the bridge is not there, 1 otherwise.
//   ADConnect [-f] -u <X:/>   removes the disk of that letter: its holder sends DELETE_DISK and ends.
// The holders are found by <java.io.tmpdir>/ADConnect-<letter>.pid. The message format is the
// bridge's: native byte order, a 20-byte request header (long id, int command, int payload size,
// int pid, this process's) and a 16-byte response header (long id, int status, int payload size).
package com.adobe.csi.mount;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.management.ManagementFactory;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.SocketChannel;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

public final class ADConnect
{
    public static final int ADD_DISK = 12;
    public static final int DELETE_DISK = 13;
    private static final String PID = ManagementFactory.getRuntimeMXBean().getName().split("@")[0];

    public static void main(String[] args) throws Exception
    {
        List<String> a = Arrays.asList(args);
        if (a.contains("-u"))
            System.exit(unmount(a.get(a.indexOf("-u") + 1).charAt(0)));
        else if (a.contains("-hold"))
            hold(args[1].charAt(0), args[2], args[3], args[4], args[5]);
        else
            System.exit(mount(arg(a, "-url"), arg(a, "-user"), arg(a, "-psw"), arg(a, "-pipe")));
    }

    private static String arg(List<String> args, String name)
    {
        return args.get(args.indexOf(name) + 1);
    }

    private static File pidFile(char letter)
    {
        return new File(System.getProperty("java.io.tmpdir"), "ADConnect-" + letter + ".pid");
    }

    private static int mount(String guid, String user, String password, String pipe) throws Exception
    {
        char letter = 'D';
        while (pidFile(letter).exists())
            letter++;
        Process holder = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
            "-Djava.io.tmpdir=" + System.getProperty("java.io.tmpdir"), "-cp", System.getProperty("java.class.path"),
            ADConnect.class.getName(), "-hold",
            String.valueOf(letter), guid, user, password, pipe.endsWith("-") ? pipe.substring(0, pipe.length() - 1) : pipe)
            .redirectError(ProcessBuilder.Redirect.INHERIT).start();
        String answer = new BufferedReader(new InputStreamReader(holder.getInputStream(), "US-ASCII")).readLine();
        return answer == null ? 1 : Integer.parseInt(answer);
    }

    /** The driver's end of one disk: answers the mounting process on stdout, then holds the connection. */
    private static void hold(final char letter, String guid, String user, String password, String pipe) throws Exception
    {
        final SocketChannel channel;
        try
        {
            channel = connect(pipe);
        }
        catch (IOException e)
        {
            System.out.println(2);
            return;
        }
        ByteBuffer payload = ByteBuffer.allocate(778).order(ByteOrder.nativeOrder());
        payload.putChar(0, letter);
        put(payload, 2, guid, 260);
        put(payload, 522, user, 64);
        put(payload, 650, password, 64);
        ByteBuffer response = request(channel, 1, ADD_DISK, payload);
        System.out.println(response == null ? 1 : response.getInt(8) == 0 ? 0 : response.getInt(8) == 0xE0000008 ? 13 : 1);
        System.out.flush();
        if (response == null || response.getInt(8) != 0)
            return;
        final File pid = pidFile(letter);
        FileOutputStream out = new FileOutputStream(pid);
        out.write(PID.getBytes("US-ASCII"));
        out.close();
        Runtime.getRuntime().addShutdownHook(new Thread()
        {
            public void run()
            {
                try
                {
                    request(channel, 2, DELETE_DISK, ByteBuffer.allocate(0));
                }
                catch (IOException e)
                {
                    // the bridge ended the connection
                }
                pid.delete();
            }
        });
        // the bridge ends the connection when it removes the disk
        while (channel.read(ByteBuffer.allocate(1)) >= 0)
            ;
        System.exit(0);
    }

    private static int unmount(char letter) throws Exception
    {
        File pid = pidFile(letter);
        if (!pid.exists())
            return 2;
        new ProcessBuilder("kill", new String(Files.readAllBytes(pid.toPath()), "US-ASCII")).start().waitFor();
        for (int i = 0; pid.exists() && i < 100; i++)
            Thread.sleep(100);
        return pid.exists() ? 1 : 0;
    }

    private static void put(ByteBuffer buffer, int offset, String value, int chars)
    {
        for (int i = 0; i < value.length() && i < chars - 1; i++)
            buffer.putChar(offset + 2 * i, value.charAt(i));
    }

    /** Connects to the pipe of that name (without the \\.\pipe\ prefix) through the pipe stand-in. */
    public static SocketChannel connect(String pipe) throws IOException
    {
        File port = new File(System.getProperty("java.io.tmpdir"), ("\\\\.\\pipe\\" + pipe).replaceAll("[^A-Za-z0-9.-]", "_") + ".port");
        return SocketChannel.open(new InetSocketAddress(InetAddress.getLoopbackAddress(),
            Integer.parseInt(new String(Files.readAllBytes(port.toPath()), "US-ASCII").trim())));
    }

    /**
     * Sends one request and reads its response: the 16-byte header, then the payload; null when the
     * bridge closes the connection instead.
     */
    public static ByteBuffer request(SocketChannel channel, long id, int command, ByteBuffer payload) throws IOException
    {
        ByteBuffer header = ByteBuffer.allocate(20).order(ByteOrder.nativeOrder());
        header.putLong(id).putInt(command).putInt(payload.capacity()).putInt(Integer.parseInt(PID)).flip();
        payload.rewind();
        channel.write(new ByteBuffer[] { header, payload });
        ByteBuffer head = ByteBuffer.allocate(16).order(ByteOrder.nativeOrder());
        if (!readFully(channel, head))
            return null;
        ByteBuffer answer = ByteBuffer.allocate(16 + head.getInt(12)).order(ByteOrder.nativeOrder());
        answer.put((ByteBuffer) head.rewind());
        return readFully(channel, answer) ? (ByteBuffer) answer.rewind() : null;
    }

    private static boolean readFully(SocketChannel channel, ByteBuffer buffer) throws IOException
    {
        while (buffer.hasRemaining())
            if (channel.read(buffer) < 0)
                return false;
        buffer.flip();
        return true;
    }
}
