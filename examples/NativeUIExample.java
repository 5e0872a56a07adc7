// Plays the native UI's part (run from target/client with the client started, see the README):
//   java -cp 'lib/*' ../../examples/NativeUIExample.java <server url> <user> <password>
// It calls, through the native host stand-in's pipe (NCommHost), UI handlers by extension id and
// request handlers by call name, and prints the answers: it adds and browses the server, lists the
// mounts, lists the folders and reads the first file's bytes through adfs.* calls, gets the
// messages, service and connector info, sets and reads back a preference, asks the status of an
// unknown job and calls a name no handler serves.
import com.adobe.csi.ncomm.NCommHost;
import com.adobe.versioncue.nativecomm.msg.NCList;
import com.adobe.versioncue.nativecomm.msg.NCMap;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.lang.management.ManagementFactory;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.file.Files;

public class NativeUIExample {
    static DataInputStream in;
    static DataOutputStream out;
    static final int PID = Integer.parseInt(ManagementFactory.getRuntimeMXBean().getName().split("@")[0]);

    static NCMap send(NCMap message) throws Exception {
        NCommHost.send(out, message);
        NCMap answer = (NCMap) NCommHost.receive(in);
        System.out.println("> " + message + "\n< " + answer);
        return answer;
    }

    static NCMap ui(String id, String... params) throws Exception {
        StringBuilder xml = new StringBuilder("<params>");
        for (int i = 0; i < params.length; i += 2)
            xml.append("<param key='").append(params[i]).append("' value='").append(escape(params[i + 1])).append("'/>");
        NCMap message = new NCMap();
        message.put(NCommHost.EXTENSION_ID, id);
        message.put("request", xml.append("</params>").toString());
        return send(message);
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&apos;").replace("\"", "&quot;");
    }

    static NCMap call(String name, Object... params) throws Exception {
        NCMap map = new NCMap();
        map.put("pid", PID);
        for (int i = 0; i < params.length; i += 2)
            if (params[i + 1] instanceof String) map.put((String) params[i], (String) params[i + 1]);
            else if (params[i + 1] instanceof Long) map.put((String) params[i], (Long) params[i + 1]);
            else map.put((String) params[i], (Integer) params[i + 1]);
        NCMap message = new NCMap();
        message.put(NCommHost.CALL, name);
        message.put("params", map);
        NCMap answer = send(message);
        return answer.containsKey("results") ? answer.getMap("results") : null;
    }

    /** Reads the first file under the folder, depth first (the connector lists no files in a CMIS root). */
    static boolean read(int folder) throws Exception {
        NCMap dir = call("adfs.getdirentries", "node_id", folder, "offset", 0, "count", 100);
        for (Object entry : dir == null ? new NCList() : dir.getList("dir")) {
            String name = ((NCMap) entry).getString("name");
            if (name.equals(".") || name.equals("..")) continue;
            NCMap stat = call("adfs.lookup", "node_id", folder, "name", name); // maps a file to its version's node
            if (stat == null) continue;
            int node = stat.getInt("ino");
            if (((NCMap) entry).getInt("type") == 4) { // a folder
                if (read(node)) return true;
                continue;
            }
            call("adfs.open", "node_id", node, "flags", 0); // O_RDONLY
            NCMap read = call("adfs.pread", "node_id", node, "offset", 0L, "nbytes", stat.getLong("size"));
            if (read != null) System.out.println("bytes: " + new String(read.getBytes("buf").array(), "UTF-8"));
            call("adfs.close", "node_id", node);
            return true;
        }
        return false;
    }

    public static void main(String[] args) throws Exception {
        File port = new File(System.getProperty("java.io.tmpdir"), NCommHost.PIPE.replaceAll("[^A-Za-z0-9.-]", "_") + ".port");
        Socket socket = new Socket(InetAddress.getLoopbackAddress(), Integer.parseInt(new String(Files.readAllBytes(port.toPath()), "US-ASCII")));
        in = new DataInputStream(socket.getInputStream());
        out = new DataOutputStream(socket.getOutputStream());
        ui("AddServer", "url", args[0], "userInputUrl", args[0], "username", args[1], "password", args[2]);
        ui("BrowseServers");
        NCMap mounts = call("adfs.listmounts");
        if (mounts != null && mounts.getList("mounts").size() > 0) read(mounts.getList("mounts").getMap(0).getInt("rootNode"));
        ui("GetMessages", "locale", "en_US");
        ui("GetServiceInfo");
        ui("GetAllConnectorInfo", "locale", "en_US");
        ui("SavePreferences", "log_level", "DEBUG", "cache_size", "512");
        ui("GetPreferences");
        call("vcqa.GetJobStatus", "jobId", 4711);
        call("adfs.nosuchcall");
        socket.close();
    }
}
