/*
 * Stand-in for the maker's review library (com.adobe.review, not served), written from its only
 * callers, part 060's review pages (ui.review, ui.internal.review).
 */
package com.adobe.review.comment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.helpers.DefaultHandler;

/** The annotations behind a ReviewComments: read from XFDF, linked into threads, written back. */
public class CommentSet {

    private static final String XFDF = "http://ns.adobe.com/xfdf/";

    /** The file read, whose other elements (e.g. the document reference) are written back. */
    private final Document source;
    private final List<Comment> all = new ArrayList<Comment>();

    public CommentSet() {
        source = null;
    }

    public CommentSet(InputStream xfdf) throws Exception {
        source = builder().parse(xfdf);
        if (!"xfdf".equals(source.getDocumentElement().getLocalName()))
            throw new IllegalArgumentException("not XFDF: the root element is " + source.getDocumentElement().getNodeName());
        NodeList annots = source.getElementsByTagNameNS("*", "annots");
        for (Node a = annots.getLength() > 0 ? annots.item(0).getFirstChild() : null; a != null; a = a.getNextSibling())
            if (a instanceof Element)
                all.add(((Element) a).hasAttribute("statemodel") ? new StatusNote((Element) a) : new Comment((Element) a));
    }

    public List all() {
        return new ArrayList<Comment>(all);
    }

    public void add(Comment comment) {
        if (!all.contains(comment))
            all.add(comment);
    }

    public void remove(Comment comment) {
        all.remove(comment);
        if (comment.getId().length() == 0)
            return;
        for (Comment c : new ArrayList<Comment>(all))
            if (comment.getId().equals(c.getInReplyTo()))
                remove(c);
    }

    /**
     * Links each annotation to the one it answers: a status note to the status notes of a comment
     * (or the replies of an earlier status note), a plain reply to the replies of a comment.
     * @return the comments that answer none
     */
    public List roots() {
        Map<String, Comment> byId = new HashMap<String, Comment>();
        for (Comment c : all) {
            c.replies.clear();
            c.statusNotes.clear();
            byId.put(c.getId(), c);
        }
        List<Comment> roots = new ArrayList<Comment>();
        for (Comment c : all) {
            Comment parent = c.getInReplyTo().length() > 0 ? byId.get(c.getInReplyTo()) : null;
            if (parent == null || parent == c) {
                if (!(c instanceof StatusNote))
                    roots.add(c);
            } else if (c instanceof StatusNote) {
                (parent instanceof StatusNote ? parent.replies : parent.statusNotes).add(c);
            } else if (!(parent instanceof StatusNote)) {
                parent.replies.add(c);
            }
        }
        return roots;
    }

    public InputStream toXFDF() throws IOException {
        try {
            Document out = builder().newDocument();
            Element root = out.createElementNS(XFDF, "xfdf");
            root.setAttributeNS(XMLConstants.XMLNS_ATTRIBUTE_NS_URI, "xmlns", XFDF);
            root.setAttributeNS(XMLConstants.XML_NS_URI, "xml:space", "preserve");
            out.appendChild(root);
            Element annots = out.createElementNS(XFDF, "annots");
            for (Comment c : all)
                annots.appendChild(out.importNode(c.element, true));
            Node s = source != null ? source.getDocumentElement().getFirstChild() : null;
            for (; s != null; s = s.getNextSibling()) {
                if ("annots".equals(s.getLocalName()))
                    root.appendChild(annots);
                else if (s instanceof Element)
                    root.appendChild(out.importNode(s, true));
            }
            if (annots.getParentNode() == null)
                root.appendChild(annots);
            Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            t.transform(new DOMSource(out), new StreamResult(bytes));
            return new ByteArrayInputStream(bytes.toByteArray());
        } catch (Exception e) {
            throw new IOException("Comments can't be written as XFDF: " + e.getMessage());
        }
    }

    private static javax.xml.parsers.DocumentBuilder builder() throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        javax.xml.parsers.DocumentBuilder builder = f.newDocumentBuilder();
        builder.setErrorHandler(new DefaultHandler()); // errors are thrown, not printed
        return builder;
    }
}
