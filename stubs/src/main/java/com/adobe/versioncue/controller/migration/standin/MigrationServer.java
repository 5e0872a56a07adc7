/*
 * Stand-in for the older server that the migration controller reads (060 controller.migration.inbound),
 * another program that the repository does not hold. It answers, over HTTP on port 3703 as the calls
 * name it, /migrate/check, /migrate/list?type=projects, /migrate/list?type=users&select=all|ids,
 * /migrate/users?select=ids and /migrate/project?id=n[&users=true] from a folder: its top folders are
 * the projects (ids 1, 2, ... in name order), their files the content, one version each. A project
 * comes as a zip: the metadata in the first backup format ("backupMetaData.xml"), then the listing
 * "content" (the folder, then each file's place in it), whose files the importing server reads
 * from this machine's disk. Users come from a users file, one a line:
 * name;password;display name;email;system role;project,project...
 *
 * java com.adobe.versioncue.controller.migration.standin.MigrationServer <folder> <users file> [port, default 3703]
 */
package com.adobe.versioncue.controller.migration.standin;

import com.adobe.versioncue.model.internal.asset.AssetVersion;
import com.adobe.versioncue.model.internal.asset.Project;
import com.adobe.versioncue.model.internal.asset.files.File;
import com.adobe.versioncue.model.internal.asset.files.FileContainer;
import com.adobe.versioncue.model.internal.asset.files.FileRootContainer;
import com.adobe.versioncue.utils.uuid.SimpleEncryption;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class MigrationServer
{
    private final java.io.File folder;
    private final java.io.File users;
    private final HttpServer server;

    public MigrationServer(java.io.File folder, java.io.File users, int port) throws IOException
    {
        this.folder = folder.getAbsoluteFile();
        this.users = users;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/migrate/", this::answer);
        server.start();
    }

    public void stop()
    {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException
    {
        new MigrationServer(new java.io.File(args[0]), new java.io.File(args[1]), args.length > 2 ? Integer.parseInt(args[2]) : 3703);
        System.out.println("Serving " + args[0] + " for migration");
    }

    private void answer(HttpExchange exchange) throws IOException
    {
        Map<String, String> query = new HashMap<String, String>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&"))
            query.put(pair.replaceAll("=.*", ""), URLDecoder.decode(pair.replaceFirst("^[^=]*=?", ""), "UTF-8"));
        String path = exchange.getRequestURI().getPath();
        try
        {
            if (!"1".equals(query.get("protocol")))
                send(exchange, 400, "text/plain", "protocol 1 only".getBytes(StandardCharsets.UTF_8));
            else if (path.equals("/migrate/check"))
                send(exchange, 200, "text/plain", "ready".getBytes(StandardCharsets.UTF_8));
            else if (path.equals("/migrate/list") && "projects".equals(query.get("type")))
                send(exchange, 200, "text/xml", projects().getBytes(StandardCharsets.UTF_8));
            else if (path.equals("/migrate/list") && "users".equals(query.get("type")))
                send(exchange, 200, "text/xml", users(projectsOf(query.get("select")), false).getBytes(StandardCharsets.UTF_8));
            else if (path.equals("/migrate/users"))
                send(exchange, 200, "text/xml", users(ids(query.get("select")), true).getBytes(StandardCharsets.UTF_8));
            else if (path.equals("/migrate/project") && project(query.get("id")) != null)
                send(exchange, 200, "application/zip", zip(project(query.get("id")), "true".equals(query.get("users"))));
            else
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
        catch (RuntimeException e)
        {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException
    {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody())
        {
            out.write(body);
        }
    }

    /** The project folders, in name order: the id of each is its place plus one. */
    private List<java.io.File> projectFolders()
    {
        java.io.File[] dirs = folder.listFiles(java.io.File::isDirectory);
        List<java.io.File> list = new ArrayList<java.io.File>(Arrays.asList(dirs == null ? new java.io.File[0] : dirs));
        list.sort(null);
        return list;
    }

    private java.io.File project(String id)
    {
        List<java.io.File> projects = projectFolders();
        int index = id == null || !id.matches("\\d+") ? -1 : Integer.parseInt(id) - 1;
        return index >= 0 && index < projects.size() ? projects.get(index) : null;
    }

    /** The users file's lines, split in their fields. */
    private List<String[]> userLines() throws IOException
    {
        List<String[]> lines = new ArrayList<String[]>();
        for (String line : Files.readAllLines(users.toPath(), StandardCharsets.UTF_8))
            if (line.trim().length() > 0)
                lines.add(Arrays.copyOf(line.split(";", -1), 6));
        return lines;
    }

    private List<String> projectsOf(String select)
    {
        List<String> names = new ArrayList<String>();
        for (String id : "all".equals(select) ? new String[0] : select.split(","))
            if (project(id) != null)
                names.add(project(id).getName());
        return "all".equals(select) ? null : names;
    }

    /** The projects the users file assigns the user to. */
    private static List<String> projectsOf(String[] user)
    {
        return user[5] == null ? new ArrayList<String>() : Arrays.asList(user[5].split(","));
    }

    private static List<String> ids(String select)
    {
        return Arrays.asList(select.split(","));
    }

    private String projects() throws IOException
    {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<projects>\n");
        List<java.io.File> projects = projectFolders();
        for (int i = 0; i < projects.size(); i++)
        {
            java.io.File project = projects.get(i);
            long size;
            try (Stream<Path> files = Files.walk(project.toPath()))
            {
                size = files.filter(Files::isRegularFile).mapToLong(p -> p.toFile().length()).sum();
            }
            xml.append("<project>").append(node("id", i + 1)).append(node("name", project.getName()))
                .append(node("lockProtection", false)).append(node("size", size)).append(node("shared", false))
                .append(node("creationDate", project.lastModified()));
            String[] creator = creator(project.getName());
            if (creator != null)
                xml.append(node("creationUser", creator[0])).append(node("creationUserDisplayname", creator[2]));
            xml.append("</project>\n");
        }
        return xml.append("</projects>\n").toString();
    }

    /** The first user the users file assigns to the project. */
    private String[] creator(String project) throws IOException
    {
        for (String[] user : userLines())
            if (projectsOf(user).contains(project))
                return user;
        return null;
    }

    /**
     * The users of the given projects (all when null), or those of the given ids, with their
     * passwords encrypted as the user export does.
     */
    private String users(List<String> select, boolean byId) throws IOException
    {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<users>\n");
        List<String[]> lines = userLines();
        for (int i = 0; i < lines.size(); i++)
        {
            String[] user = lines.get(i);
            boolean selected = byId ? select.contains(String.valueOf(i + 1))
                : select == null || projectsOf(user).stream().anyMatch(select::contains);
            if (!selected)
                continue;
            xml.append("<user>").append(node("id", i + 1)).append(node("name", user[0]))
                .append(node("displayname", user[2])).append(node("email", user[3])).append(node("systemRole", user[4]))
                .append(node("modificationDate", users.lastModified()));
            if (byId)
                xml.append(node("password", SimpleEncryption.encryptUTF8(user[1], user[0]))).append(node("enabled", true))
                    .append(node("visible", true));
            xml.append("</user>\n");
        }
        return xml.append("</users>\n").toString();
    }

    /** The project as a zip: its metadata, then the listing of its content files. */
    private byte[] zip(java.io.File project, boolean withUsers) throws IOException
    {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<ProjectExport>");
        xml.append(node("DocumentVersion", "1.0")).append('<').append(Project.class.getName()).append('>');
        xml.append(node("infoText", "")).append(node("shared", false)).append(node("authorizationRequired", false))
            .append("<settings/>");
        if (withUsers)
        {
            xml.append("<assignedUser>");
            for (String[] user : userLines())
                if (projectsOf(user).contains(project.getName()))
                    xml.append("<user>").append(node("name", user[0])).append(node("writeAccess", true))
                        .append("<assignedRoles>").append(node("name", "User")).append("</assignedRoles></user>");
            xml.append("</assignedUser>");
        }
        StringBuilder content = new StringBuilder(folder.getPath()).append('\n');
        xml.append('<').append(FileRootContainer.class.getName()).append('>').append(node("name", "files"));
        appendChildren(xml, content, project, project.getName());
        xml.append("</").append(FileRootContainer.class.getName()).append("></").append(Project.class.getName())
            .append("></ProjectExport>\n");

        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes))
        {
            zip.putNextEntry(new ZipEntry("backupMetaData.xml"));
            zip.write(xml.toString().getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("content"));
            zip.write(content.toString().getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }

    /** A folder's files and folders as assets, each file with one version at its place under the folder served. */
    private static void appendChildren(StringBuilder xml, StringBuilder content, java.io.File dir, String location)
    {
        java.io.File[] children = dir.listFiles();
        Arrays.sort(children);
        for (java.io.File child : children)
        {
            String place = location + "/" + child.getName();
            String type = child.isDirectory() ? FileContainer.class.getName() : File.class.getName();
            xml.append('<').append(type).append('>').append(node("name", child.getName()))
                .append(node("creationDate", child.lastModified())).append(node("modificationDate", child.lastModified()));
            if (child.isDirectory())
                appendChildren(xml, content, child, place);
            else
            {
                String mimeType = URLConnection.guessContentTypeFromName(child.getName());
                xml.append('<').append(AssetVersion.class.getName()).append('>').append(node("physicalLocation", place))
                    .append(node("version", 1)).append(node("contentSize", child.length()))
                    .append(node("mimetype", mimeType == null ? "application/unknown" : mimeType))
                    .append("</").append(AssetVersion.class.getName()).append('>');
                content.append(place).append('\n');
            }
            xml.append("</").append(type).append('>');
        }
    }

    private static String node(String name, Object value)
    {
        String text = String.valueOf(value == null ? "" : value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        return "<" + name + ">" + text + "</" + name + ">";
    }
}
