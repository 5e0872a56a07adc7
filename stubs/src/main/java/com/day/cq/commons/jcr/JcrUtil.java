/*
 * Stand-in for the maker's DAM helpers (com.day.cq, not to be used here), written from part
 * 014's callers.
 */
package com.day.cq.commons.jcr;

import javax.jcr.Node;
import javax.jcr.NodeIterator;
import javax.jcr.Property;
import javax.jcr.PropertyIterator;
import javax.jcr.RepositoryException;
import javax.jcr.Session;
import javax.jcr.nodetype.NodeType;

public final class JcrUtil {

    private JcrUtil() {
    }

    /** Adds the missing nodes of an absolute path, each of the given type (transient until saved). */
    public static Node createPath(String absolutePath, String nodeType, Session session) throws RepositoryException {
        Node node = session.getRootNode();
        for (String name : absolutePath.split("/")) {
            if (name.length() == 0)
                continue;
            node = node.hasNode(name) ? node.getNode(name) : node.addNode(name, nodeType);
        }
        return node;
    }

    /** Copies a node with its mixins, properties and children below a new parent (transient until saved). */
    public static Node copy(Node source, Node destParent, String name) throws RepositoryException {
        Node copy = destParent.addNode(name != null ? name : source.getName(), source.getPrimaryNodeType().getName());
        for (NodeType mixin : source.getMixinNodeTypes())
            copy.addMixin(mixin.getName());
        for (PropertyIterator it = source.getProperties(); it.hasNext();) {
            Property p = it.nextProperty();
            if (p.getDefinition().isProtected())
                continue;
            if (p.isMultiple())
                copy.setProperty(p.getName(), p.getValues());
            else
                copy.setProperty(p.getName(), p.getValue());
        }
        for (NodeIterator it = source.getNodes(); it.hasNext();) {
            Node child = it.nextNode();
            if (!child.getDefinition().isProtected())
                copy(child, copy, child.getName());
        }
        return copy;
    }
}
