/*
 * Stand-in for the maker's DAM helpers (com.day.cq, not to be used here), written from part
 * 014's callers.
 */
package com.day.cq.dam.commons.metadata;

import com.adobe.xmp.XMPException;
import com.adobe.xmp.XMPIterator;
import com.adobe.xmp.XMPMeta;
import com.adobe.xmp.XMPMetaFactory;
import com.adobe.xmp.properties.XMPPropertyInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.jcr.NamespaceException;
import javax.jcr.Node;
import javax.jcr.NodeIterator;
import javax.jcr.Property;
import javax.jcr.PropertyIterator;
import javax.jcr.RepositoryException;
import javax.jcr.Session;
import javax.jcr.Value;

/**
 * Keeps XMP in an asset's metadata node: each simple property as a property of the node, each
 * array of simple items as a multi-valued property, each struct as a child node of its fields.
 * Names keep their namespace (registered in the repository where new).
 */
public class SimpleXmpToJcrMetadataBuilder {

    /** Prefixes of the repository's own properties and nodes, which are no XMP. */
    private static final String[] SYSTEM_PREFIXES = { "jcr", "nt", "mix", "rep", "sling", "xml" };

    /**
     * @param overwrite whether a value already on the node is replaced
     * @param save whether the session is saved afterwards
     */
    public void storeXmp(Node node, XMPMeta meta, boolean overwrite, boolean save) throws XMPException,
            RepositoryException {
        Map<String, List<String>> arrays = new LinkedHashMap<String, List<String>>();
        Map<String, String> names = new LinkedHashMap<String, String>();
        for (XMPIterator it = meta.iterator(); it.hasNext();) {
            XMPPropertyInfo info = (XMPPropertyInfo) it.next();
            String path = info.getPath();
            int slash = path.indexOf('/');
            int bracket = path.indexOf('[');
            if (info.getOptions().isQualifier())
                continue;
            if (slash < 0 && bracket < 0) {
                names.put(path, jcrName(node.getSession(), info.getNamespace(), path));
                if (info.getOptions().isArray())
                    arrays.put(path, new ArrayList<String>());
                else if (info.getOptions().isSimple())
                    set(node, names.get(path), info.getOriValue(), overwrite);
            } else if (slash < 0 && info.getOptions().isSimple() && arrays.containsKey(path.substring(0, bracket))
                    && path.indexOf('[', bracket + 1) < 0) {
                arrays.get(path.substring(0, bracket)).add(info.getOriValue());
            } else if (bracket < 0 && info.getOptions().isSimple() && path.indexOf('/', slash + 1) < 0) {
                String structName = names.get(path.substring(0, slash));
                Node fields = node.hasNode(structName) ? node.getNode(structName) : node.addNode(structName);
                set(fields, jcrName(node.getSession(), info.getNamespace(), path.substring(slash + 1)),
                        info.getOriValue(), overwrite);
            }
        }
        for (Map.Entry<String, List<String>> array : arrays.entrySet())
            set(node, names.get(array.getKey()), array.getValue().toArray(new String[0]), overwrite);
        if (save)
            node.getSession().save();
    }

    public XMPMeta getXmpFromJcr(Node node) throws RepositoryException, XMPException {
        Map<String, String> namespaces = new LinkedHashMap<String, String>();
        StringBuffer body = new StringBuffer();
        fields(node, namespaces, body);
        StringBuffer packet = new StringBuffer("<rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\">");
        packet.append("<rdf:Description rdf:about=\"\"");
        for (Map.Entry<String, String> ns : namespaces.entrySet())
            packet.append(" xmlns:").append(ns.getKey()).append("=\"").append(escape(ns.getValue())).append('"');
        packet.append('>').append(body).append("</rdf:Description></rdf:RDF>");
        return XMPMetaFactory.parseFromString(packet.toString());
    }

    private static void fields(Node node, Map<String, String> namespaces, StringBuffer b) throws RepositoryException {
        for (PropertyIterator it = node.getProperties(); it.hasNext();) {
            Property p = it.nextProperty();
            if (!isXmp(node.getSession(), p.getName(), namespaces))
                continue;
            b.append('<').append(p.getName()).append('>');
            if (p.isMultiple()) {
                b.append("<rdf:Bag>");
                for (Value v : p.getValues())
                    b.append("<rdf:li>").append(escape(v.getString())).append("</rdf:li>");
                b.append("</rdf:Bag>");
            } else {
                b.append(escape(p.getString()));
            }
            b.append("</").append(p.getName()).append('>');
        }
        for (NodeIterator it = node.getNodes(); it.hasNext();) {
            Node child = it.nextNode();
            if (!isXmp(node.getSession(), child.getName(), namespaces))
                continue;
            b.append('<').append(child.getName()).append(" rdf:parseType=\"Resource\">");
            fields(child, namespaces, b);
            b.append("</").append(child.getName()).append('>');
        }
    }

    private static boolean isXmp(Session session, String name, Map<String, String> namespaces)
            throws RepositoryException {
        int colon = name.indexOf(':');
        if (colon < 0)
            return false;
        String prefix = name.substring(0, colon);
        for (String system : SYSTEM_PREFIXES)
            if (system.equals(prefix))
                return false;
        namespaces.put(prefix, session.getNamespaceURI(prefix));
        return true;
    }

    /** @return the repository's name for an XMP name; a new namespace is registered under its XMP prefix */
    private static String jcrName(Session session, String namespace, String xmpName) throws RepositoryException {
        int colon = xmpName.indexOf(':');
        try {
            return session.getNamespacePrefix(namespace) + xmpName.substring(colon);
        } catch (NamespaceException e) {
            session.getWorkspace().getNamespaceRegistry().registerNamespace(xmpName.substring(0, colon), namespace);
            return xmpName;
        }
    }

    private static void set(Node node, String name, Object value, boolean overwrite) throws RepositoryException {
        if (node.hasProperty(name)) {
            if (!overwrite)
                return;
            node.getProperty(name).remove();
        }
        if (value instanceof String[])
            node.setProperty(name, (String[]) value);
        else
            node.setProperty(name, (String) value);
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
