/*
 * Stand-in for the maker's XMP library (com.adobe.xmp, not to be used here), written from part
 * 014's callers: XMP packets (RDF/XML) parsed, walked property by property and written again.
 */
package com.adobe.xmp;

import com.adobe.xmp.options.PropertyOptions;
import com.adobe.xmp.properties.XMPPropertyInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The metadata of one packet: its properties as a tree, and the prefix of each namespace. */
public class XMPMeta {

    static final int SIMPLE = 0, STRUCT = 1, BAG = 2, SEQ = 3, ALT = 4;

    /** A property, array item, struct field or qualifier. */
    static class Node {
        final String ns;
        final String name;
        int kind = SIMPLE;
        String value;
        final List<Node> children = new ArrayList<Node>();
        final List<Node> qualifiers = new ArrayList<Node>();

        Node(String ns, String name) {
            this.ns = ns;
            this.name = name;
        }
    }

    final List<Node> properties = new ArrayList<Node>();
    /** Prefix by namespace URI, in the order first met. */
    final Map<String, String> prefixes = new LinkedHashMap<String, String>();

    XMPMeta() {
    }

    /** @return a prefixed name, keeping one prefix per namespace */
    String qualify(String ns, String prefix, String local) {
        String p = prefixes.get(ns);
        if (p == null) {
            p = prefix != null && prefix.length() > 0 ? prefix : "ns";
            for (int i = 1; prefixes.containsValue(p); i++)
                p = (prefix != null && prefix.length() > 0 ? prefix : "ns") + i;
            prefixes.put(ns, p);
        }
        return p + ":" + local;
    }

    /** Walks the properties depth first: each node, then its qualifiers, then its items or fields. */
    public XMPIterator iterator() throws XMPException {
        final List<XMPPropertyInfo> infos = new ArrayList<XMPPropertyInfo>();
        for (Node n : properties)
            collect(infos, n, n.name, false);
        final java.util.Iterator<XMPPropertyInfo> it = infos.iterator();
        return new XMPIterator() {
            public boolean hasNext() {
                return it.hasNext();
            }

            public Object next() {
                return it.next();
            }

            public void remove() {
                throw new UnsupportedOperationException();
            }
        };
    }

    private static void collect(List<XMPPropertyInfo> infos, Node n, String path, boolean qualifier) {
        infos.add(new XMPPropertyInfo(n.ns, path, n.kind == SIMPLE ? n.value : null,
                new PropertyOptions(n.kind >= BAG, n.kind == STRUCT, qualifier)));
        for (Node q : n.qualifiers)
            collect(infos, q, path + "/?" + q.name, true);
        for (int i = 0; i < n.children.size(); i++) {
            Node c = n.children.get(i);
            collect(infos, c, n.kind == STRUCT ? path + "/" + c.name : path + "[" + (i + 1) + "]", false);
        }
    }
}
