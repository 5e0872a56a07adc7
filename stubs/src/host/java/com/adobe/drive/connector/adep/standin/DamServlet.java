/*
 * Stand-in for the asset server's HTTP endpoints that part 014's connector calls beside DavEx,
 * written from its callers, over the same repository (DamHost). Each request logs in with its
 * basic credentials. Answers:
 *  - GET/HEAD <node>.json and <node>.<depth>.json: the node's properties and, to the depth, its
 *    child nodes as JSON objects (a name "_ns_local" is "ns:local");
 *  - GET <property path>: the property's value as text;
 *  - GET /bin/workflow?isInWorkflow=<node>: {"status":false}, since no workflow runs on this host.
 */
package com.adobe.drive.connector.adep.standin;

import java.io.IOException;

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
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DamServlet extends HttpServlet {

    private final Repository repository;

    public DamServlet(Repository repository) {
        this.repository = repository;
    }

    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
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
            String answer;
            String type = "application/json";
            if ("/bin/workflow".equals(path)) {
                String node = request.getParameter("isInWorkflow");
                answer = node != null && session.nodeExists(node) ? "{\"status\":false}" : null;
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
        } catch (RepositoryException e) {
            response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, e.getMessage());
        } finally {
            session.logout();
        }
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
            string(value.getString(), out);
        }
    }

    private static void string(String text, StringBuilder out) {
        out.append('"');
        for (char c : text.toCharArray()) {
            if (c == '"' || c == '\\') {
                out.append('\\').append(c);
            } else if (c < 0x20) {
                out.append(String.format("\\u%04x", (int) c));
            } else {
                out.append(c);
            }
        }
        out.append('"');
    }
}
