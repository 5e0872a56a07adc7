// Plays the native file-system driver's part against the client's file-system bridge (run from
// target/client with the client started, see the README), for a server the client knows:
//   java -cp 'lib/*' ../../examples/FileSystemDriverExample.java <server guid> <user> <password>
// On the pipe AdobeDrive4-<user> it sends ADD_DISK (drive X), opens the root folder and lists it
// (CREATE, QUERY_DIRECTORY), creates example.txt (CREATE), writes and reads it back (WRITE, READ), sets
// its times (SET_FILE_INFO), renames it (RENAME), asks the volume info (QUERY_VOLUME_INFO), closes it
// (CLOSE) and removes the disk (DELETE_DISK), printing each answer: its NTSTATUS and its payload.
import com.adobe.csi.mount.ADConnect;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.SocketChannel;

public class FileSystemDriverExample {
    static SocketChannel pipe;
    static long id;

    static ByteBuffer payload(int size) {
        return ByteBuffer.allocate(size).order(ByteOrder.nativeOrder());
    }

    static ByteBuffer send(String name, int command, ByteBuffer payload) throws Exception {
        ByteBuffer answer = ADConnect.request(pipe, ++id, command, payload);
        if (answer == null)
            throw new IllegalStateException(name + ": the bridge closed the connection");
        byte[] bytes = new byte[answer.limit() - 16];
        ((ByteBuffer) answer.position(16)).get(bytes);
        System.out.printf("%s: status 0x%08x, %d bytes%s%n", name, answer.getInt(8), bytes.length,
                bytes.length > 0 ? ": " + new String(bytes, "UTF-16LE").replaceAll("[^\\p{Print}]", ".") : "");
        return answer;
    }

    static void string(ByteBuffer buffer, int offset, String value) {
        for (int i = 0; i < value.length(); i++)
            buffer.putChar(offset + 2 * i, value.charAt(i));
    }

    static long create(String path, int disposition, int options) throws Exception {
        ByteBuffer create = payload(544);
        create.putChar(0, 'X');
        string(create, 2, path);
        create.putShort(524, (short) (path.equals("\\") ? 0x4 : 0)); // the root: SL_OPEN_TARGET_DIRECTORY
        create.putInt(528, options);
        create.putInt(532, disposition);
        create.putInt(536, 0xC0000000); // GENERIC_READ | GENERIC_WRITE
        create.putShort(540, (short) 7); // share read, write, delete
        return send("CREATE " + path, 1, create).getLong(16 + 8);
    }

    public static void main(String[] args) throws Exception {
        pipe = ADConnect.connect("AdobeDrive4-" + System.getProperty("user.name"));
        ByteBuffer add = payload(778);
        add.putChar(0, 'X');
        string(add, 2, args[0]);
        string(add, 522, args[1]);
        string(add, 650, args[2]);
        send("ADD_DISK", 12, add);

        long dir = create("\\", 1, 0x1); // FILE_OPEN, FILE_DIRECTORY_FILE
        for (int status = 0; status == 0; ) {
            ByteBuffer query = payload(544);
            query.putLong(0, dir);
            status = send("QUERY_DIRECTORY", 7, query).getInt(8);
        }
        long file = create("\\example.txt", 2, 0x40); // FILE_CREATE, FILE_NON_DIRECTORY_FILE
        byte[] text = "written through the bridge".getBytes("UTF-8");
        ByteBuffer write = payload(24 + text.length);
        write.putLong(0, file).putLong(8, 0).putInt(16, text.length);
        ((ByteBuffer) write.position(24)).put(text);
        // the payload size names the 24-byte request; the data follows it
        ByteBuffer header = payload(20).putLong(++id).putInt(11).putInt(24).putInt(0);
        pipe.write(new ByteBuffer[] {(ByteBuffer) header.flip(), (ByteBuffer) write.rewind()});
        ByteBuffer head = payload(16);
        while (head.hasRemaining()) pipe.read(head);
        ByteBuffer rest = payload(head.getInt(12));
        while (rest.hasRemaining()) pipe.read(rest);
        System.out.printf("WRITE: status 0x%08x, %d bytes%n", head.getInt(8), rest.capacity());
        ByteBuffer read = payload(24);
        read.putLong(0, file).putLong(8, 0).putInt(16, text.length);
        ByteBuffer back = payload(send("READ", 10, read).getInt(16)); // the count read; the bytes follow
        while (back.hasRemaining()) pipe.read(back);
        System.out.println("read back: " + new String(back.array(), "UTF-8"));
        ByteBuffer info = payload(48);
        long now = (System.currentTimeMillis() + 11644473600000L) * 10000; // Windows file time
        info.putLong(0, file).putLong(8, now).putLong(16, now).putLong(24, now).putLong(32, now);
        send("SET_FILE_INFO", 4, info);
        ByteBuffer rename = payload(536);
        rename.putLong(0, file);
        string(rename, 12, "\\renamed.txt");
        send("RENAME", 5, rename);
        ByteBuffer volume = payload(2);
        volume.putChar(0, 'X');
        send("QUERY_VOLUME_INFO", 8, volume);
        ByteBuffer close = payload(16);
        close.putLong(0, file);
        send("CLOSE", 2, close);
        send("DELETE_DISK", 13, volume);
        pipe.close();
    }
}
