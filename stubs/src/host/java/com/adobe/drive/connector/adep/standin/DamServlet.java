/*
 * Stand-in for the asset server's HTTP endpoints that part 014's connector calls beside DavEx,
 * written from its callers, over the same repository (DamHost). Each request logs in with its
 * basic credentials. Answers:
 *  - GET/HEAD <node>.json and <node>.<depth>.json: the node's properties and, to the depth, its
 *    child nodes as JSON objects (a name "_ns_local" is "ns:local");
 *  - GET <node>.version.json: the node's stored versions (the JCR versions past the root),
 *    {"versions":[{id, label, version, comment, name, title, created, deleted, renditionsPath}]};
 *  - POST <node>.version.json: cmd=createVersion (comment, label) stores the node as a version;
 *    cmd=restoreVersion (id) stores the node as a version, then restores the version of that id;
 *  - POST <folder>.createasset.html: the multipart "file" becomes the asset <folder>/<file name>
 *    with its original rendition (201); an asset there is first stored as a version under the
 *    "comment" sent, then gets the new content (200);
 *  - POST <node>: each multipart field sets that property, jcr:mixinTypes adds the mixins;
 *  - GET <property path>: the property's value as text;
 *  - GET /bin/workflow?isInWorkflow=<node>: {"status":false}, since no workflow runs on this host.
 */
package com.adobe.drive.connector.adep.standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.jcr.LoginException;
import javax.jcr.Node;
import javax.jcr.NodeIterator;
import javax.jcr.Property;
import javax.jcr.PropertyIterator;
import javax.jcr.PropertyType;
import javax.jcr.Repository;
import javax.jcr.RepositoryException;
import javax.jcr.Session;
import javax.jcr.SimpleCredentials;
import javax.jcr.Value;
import javax.jcr.version.Version;
import javax.jcr.version.VersionHistory;
import javax.jcr.version.VersionIterator;
import javax.jcr.version.VersionManager;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.Part;

import org.apache.jackrabbit.commons.json.JsonUtil;

public class DamServlet extends HttpServlet {

    private final Repository repository;

    public DamServlet(Repository repository) {
        this.repository = repository;
    }

    protected void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        Session session;
        try {
            session = login(request.getHeader("Authorization"));
        } catch (RepositoryException e) {
            response.setHeader("WWW-Authenticate", "Basic realm=\"dam\"");
            response.sendError(HttpServletResponse.SC_UNAUTHORIZED);
            return;
        }
        try {
            String path = request.getPathInfo() == null ? request.getServletPath() : request.getPathInfo();
            if ("POST".equals(request.getMethod())) {
                post(session, path, request, response);
            } else if ("GET".equals(request.getMethod()) || "HEAD".equals(request.getMethod())) {
                get(session, path, request, response);
            } else {
                response.sendError(HttpServletResponse.SC_METHOD_NOT_ALLOWED);
            }
        } catch (RepositoryException e) {
            response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, e.getMessage());
        } finally {
            session.logout();
        }
    }

    private void get(Session session, String path, HttpServletRequest request, HttpServletResponse response)
            throws RepositoryException, IOException {
        String answer;
        String type = "application/json";
        if ("/bin/workflow".equals(path)) {
            String node = request.getParameter("isInWorkflow");
            answer = node != null && session.nodeExists(node) ? "{\"status\":false}" : null;
        } else if (path.endsWith(".version.json")) {
            answer = versions(session, jcrPath(path.substring(0, path.length() - ".version.json".length())));
        } else if (path.endsWith(".json")) {
            answer = json(session, path.substring(0, path.length() - ".json".length()));
        } else {
            path = jcrPath(path);
            answer = session.propertyExists(path) ? session.getProperty(path).getString() : null;
            type = "text/plain";
        }
        if (answer == null) {
            response.sendError(HttpServletResponse.SC_NOT_FOUND);
        } else {
            response.setContentType(type + ";charset=UTF-8");
            response.getWriter().write(answer);
        }
    }

    private void post(Session session, String path, HttpServletRequest request, HttpServletResponse response)
            throws RepositoryException, IOException, ServletException {
        Map<String, List<String>> fields = new LinkedHashMap<String, List<String>>();
        Part file = null;
        for (Part part : request.getParts()) {
            if (part.getSubmittedFileName() != null) {
                file = part;
            } else if (!"_charset_".equals(part.getName())) {
                List<String> values = fields.get(part.getName());
                if (values == null) {
                    fields.put(part.getName(), values = new ArrayList<String>());
                }
                values.add(text(part.getInputStream()));
            }
        }
        int status;
        if (path.endsWith(".createasset.html")) {
            String folder = jcrPath(path.substring(0, path.length() - ".createasset.html".length()));
            status = file == null ? HttpServletResponse.SC_BAD_REQUEST
                    : !session.nodeExists(folder) ? HttpServletResponse.SC_NOT_FOUND
                    : createAsset(session.getNode(folder), file, first(fields, "comment"));
        } else if (path.endsWith(".version.json")) {
            String node = jcrPath(path.substring(0, path.length() - ".version.json".length()));
            String command = first(fields, "cmd");
            if (!session.nodeExists(node)) {
                status = HttpServletResponse.SC_NOT_FOUND;
            } else if ("createVersion".equals(command)) {
                storeVersion(session.getNode(node), first(fields, "comment"), first(fields, "label"));
                status = HttpServletResponse.SC_OK;
            } else if ("restoreVersion".equals(command) && first(fields, "id") != null) {
                Node version = session.getNodeByIdentifier(first(fields, "id"));
                if (!(version instanceof Version) || !((Version) version).getContainingHistory().getVersionableIdentifier()
                        .equals(session.getNode(node).getIdentifier())) {
                    status = HttpServletResponse.SC_NOT_FOUND;
                } else {
                    // the current content stays as a version of its own
                    storeVersion(session.getNode(node), null, null);
                    VersionManager versions = session.getWorkspace().getVersionManager();
                    versions.restore((Version) version, true);
                    versions.checkout(node);
                    status = HttpServletResponse.SC_OK;
                }
            } else {
                status = HttpServletResponse.SC_BAD_REQUEST;
            }
        } else {
            path = jcrPath(path);
            // A missing node answers 404 here, whereas the Sling POST servlet creates the node at
            // that path.
            if (!session.nodeExists(path)) {
                status = HttpServletResponse.SC_NOT_FOUND;
            } else {
                Node node = session.getNode(path);
                for (Map.Entry<String, List<String>> field : fields.entrySet()) {
                    List<String> values = field.getValue();
                    if ("jcr:mixinTypes".equals(field.getKey())) {
                        for (String mixin : values) {
                            if (!node.isNodeType(mixin)) {
                                node.addMixin(mixin);
                            }
                        }
                    } else if (values.size() == 1) {
                        node.setProperty(field.getKey(), values.get(0));
                    } else {
                        node.setProperty(field.getKey(), values.toArray(new String[values.size()]));
                    }
                }
                session.save();
                status = HttpServletResponse.SC_OK;
            }
        }
        response.setStatus(status);
    }

    /**
     * Creates the asset named by the file part, or stores the one there as a version under the
     * comment; then writes the file as its original rendition and drops the other renditions.
     */
    private static int createAsset(Node folder, Part file, String comment) throws RepositoryException, IOException {
        Session session = folder.getSession();
        String name = file.getSubmittedFileName();
        String mimeType = file.getContentType() == null ? "application/octet-stream" : file.getContentType().split(";")[0].trim();
        Node asset;
        int status;
        if (folder.hasNode(name)) {
            asset = folder.getNode(name);
            storeVersion(asset, comment, null);
            status = HttpServletResponse.SC_OK;
        } else {
            asset = folder.addNode(name, "dam:Asset");
            Node content = asset.addNode("jcr:content", "dam:AssetContent");
            content.addNode("metadata", "nt:unstructured");
            content.addNode("renditions", "nt:folder").addNode("original", "nt:file").addNode("jcr:content", "nt:resource");
            status = HttpServletResponse.SC_CREATED;
        }
        Calendar now = Calendar.getInstance();
        Node content = asset.getNode("jcr:content");
        content.setProperty("jcr:lastModified", now);
        content.setProperty("jcr:lastModifiedBy", session.getUserID());
        content.getNode("metadata").setProperty("dc:format", mimeType);
        content.getNode("metadata").setProperty("jcr:lastModified", now);
        for (NodeIterator it = content.getNode("renditions").getNodes(); it.hasNext();) {
            Node rendition = it.nextNode();
            if (!"original".equals(rendition.getName())) {
                rendition.remove();
            }
        }
        Node original = content.getNode("renditions/original/jcr:content");
        original.setProperty("jcr:mimeType", mimeType);
        original.setProperty("jcr:data", session.getValueFactory().createBinary(file.getInputStream()));
        original.setProperty("jcr:lastModified", now);
        original.setProperty("jcr:lastModifiedBy", session.getUserID());
        session.save();
        return status;
    }

    /** Checks the node in as a new JCR version (made versionable first), with its comment and label. */
    private static void storeVersion(Node node, String comment, String label) throws RepositoryException {
        if (!node.isNodeType("mix:versionable")) {
            node.addMixin("mix:versionable");
        }
        if (comment != null && node.hasNode("jcr:content")) {
            node.getNode("jcr:content").setProperty("cq:versionComment", comment);
        }
        node.getSession().save();
        Version version = node.getSession().getWorkspace().getVersionManager().checkpoint(node.getPath());
        if (label != null) {
            version.getContainingHistory().addVersionLabel(version.getName(), label, false);
        }
    }

    /** The stored versions of the node as JSON, or null when there is no such node. */
    private static String versions(Session session, String path) throws RepositoryException {
        if (!session.nodeExists(path)) {
            return null;
        }
        Node node = session.getNode(path);
        StringBuilder out = new StringBuilder("{\"versions\":[");
        if (node.isNodeType("mix:versionable")) {
            VersionHistory history = session.getWorkspace().getVersionManager().getVersionHistory(path);
            boolean first = true;
            for (VersionIterator it = history.getAllVersions(); it.hasNext();) {
                Version version = it.nextVersion();
                if (version.isSame(history.getRootVersion())) {
                    continue;
                }
                Node frozen = version.getFrozenNode();
                Node content = frozen.hasNode("jcr:content") ? frozen.getNode("jcr:content") : frozen;
                StringBuilder labels = new StringBuilder();
                boolean deleted = false;
                for (String label : history.getVersionLabels(version)) {
                    labels.append(labels.length() > 0 ? ", " : "").append(label);
                    deleted |= label.startsWith("deleted_");
                }
                first = comma(first, out);
                out.append("{\"id\":");
                string(version.getIdentifier(), out);
                out.append(",\"label\":");
                string(labels.length() > 0 ? labels.toString() : null, out);
                out.append(",\"version\":");
                string(version.getName(), out);
                out.append(",\"comment\":");
                string(content.hasProperty("cq:versionComment") ? content.getProperty("cq:versionComment").getString() : null, out);
                out.append(",\"name\":");
                string(node.getName(), out);
                out.append(",\"title\":");
                string(content.hasProperty("jcr:title") ? content.getProperty("jcr:title").getString() : null, out);
                out.append(",\"created\":").append(version.getCreated().getTimeInMillis());
                out.append(",\"deleted\":").append(deleted);
                out.append(",\"renditionsPath\":");
                string(frozen.getPath() + "/jcr:content/renditions", out);
                out.append('}');
            }
        }
        return out.append("]}").toString();
    }

    private static String first(Map<String, List<String>> fields, String name) {
        return fields.containsKey(name) ? fields.get(name).get(0) : null;
    }

    private static String text(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0;) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    private Session login(String authorization) throws RepositoryException {
        if (authorization == null || !authorization.startsWith("Basic ")) {
            throw new LoginException("no credentials");
        }
        String credentials;
        try {
            credentials = new String(java.util.Base64.getDecoder().decode(authorization.substring(6).trim()), "UTF-8");
        } catch (Exception e) {
            throw new LoginException("bad credentials");
        }
        int colon = credentials.indexOf(':');
        if (colon < 0) {
            throw new LoginException("bad credentials");
        }
        return repository.login(new SimpleCredentials(credentials.substring(0, colon),
                credentials.substring(colon + 1).toCharArray()));
    }

    /** The JSON of <node> or <node>.<depth>, or null when there is no such node. */
    private static String json(Session session, String path) throws RepositoryException {
        int depth = 0;
        if (!session.nodeExists(jcrPath(path))) {
            int dot = path.lastIndexOf('.');
            if (dot <= path.lastIndexOf('/')) {
                return null;
            }
            String selector = path.substring(dot + 1);
            path = path.substring(0, dot);
            if ("infinity".equals(selector)) {
                depth = Integer.MAX_VALUE;
            } else if (selector.matches("\\d{1,9}")) {
                depth = Integer.parseInt(selector);
            } else {
                return null;
            }
        }
        path = jcrPath(path);
        if (!session.nodeExists(path)) {
            return null;
        }
        StringBuilder out = new StringBuilder();
        write(session.getNode(path), depth, out);
        return out.toString();
    }

    /** "/a/_jcr_content" is "/a/jcr:content". */
    private static String jcrPath(String path) {
        StringBuilder out = new StringBuilder();
        for (String name : path.split("/")) {
            if (name.length() == 0) {
                continue;
            }
            int end = name.indexOf('_', 1);
            if (name.startsWith("_") && end > 1) {
                name = name.substring(1, end) + ":" + name.substring(end + 1);
            }
            out.append('/').append(name);
        }
        return out.length() == 0 ? "/" : out.toString();
    }

    private static void write(Node node, int depth, StringBuilder out) throws RepositoryException {
        out.append('{');
        boolean first = true;
        for (PropertyIterator it = node.getProperties(); it.hasNext();) {
            Property property = it.nextProperty();
            first = comma(first, out);
            if (property.getType() == PropertyType.BINARY) {
                // a binary's length, under ":name"
                string(":" + property.getName(), out);
                // Only the first length of a multi-valued binary is written here, whereas Sling's
                // JSON writer gives an array of all its lengths.
                out.append(':').append(property.isMultiple() ? property.getLengths()[0] : property.getLength());
                continue;
            }
            string(property.getName(), out);
            out.append(':');
            if (property.isMultiple()) {
                out.append('[');
                Value[] values = property.getValues();
                for (int i = 0; i < values.length; i++) {
                    if (i > 0) {
                        out.append(',');
                    }
                    value(values[i], out);
                }
                out.append(']');
            } else {
                value(property.getValue(), out);
            }
        }
        if (depth > 0) {
            for (NodeIterator it = node.getNodes(); it.hasNext();) {
                Node child = it.nextNode();
                first = comma(first, out);
                string(child.getName(), out);
                out.append(':');
                write(child, depth - 1, out);
            }
        }
        out.append('}');
    }

    private static boolean comma(boolean first, StringBuilder out) {
        if (!first) {
            out.append(',');
        }
        return false;
    }

    private static void value(Value value, StringBuilder out) throws RepositoryException {
        switch (value.getType()) {
        case PropertyType.LONG:
        case PropertyType.DOUBLE:
        case PropertyType.DECIMAL:
        case PropertyType.BOOLEAN:
            out.append(value.getString());
            break;
        default:
            // Dates go out as the JCR string form here, whereas Sling's JSON writer formats them
            // in its ECMA date style.
            string(value.getString(), out);
        }
    }

    private static void string(String text, StringBuilder out) {
        out.append(text == null ? "null" : JsonUtil.getJsonString(text));
    }
}
