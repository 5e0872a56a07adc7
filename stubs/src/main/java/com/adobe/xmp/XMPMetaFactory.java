/*
 * Stand-in for the maker's XMP library (com.adobe.xmp, not to be used here), written from part
 * 014's callers: XMP packets (RDF/XML) parsed, walked property by property and written again.
 */
package com.adobe.xmp;

import com.adobe.xmp.options.SerializeOptions;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/** Reads and writes XMP packets: rdf:Description elements holding the properties in RDF/XML. */
public final class XMPMetaFactory {

    static final String RDF = "http://www.w3.org/1999/02/22-rdf-syntax-ns#";
    private static final String[] ARRAYS = { null, null, "Bag", "Seq", "Alt" };

    private XMPMetaFactory() {
    }

    public static XMPMeta parseFromString(String packet) throws XMPException {
        Document doc;
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            DocumentBuilder builder = f.newDocumentBuilder();
            builder.setErrorHandler(new DefaultHandler()); // errors are thrown, not printed
            doc = builder.parse(new InputSource(new StringReader(packet)));
        } catch (Exception e) {
            throw new XMPException("Not an XMP packet: " + e.getMessage(), e);
        }
        NodeList rdf = doc.getElementsByTagNameNS(RDF, "RDF");
        if (rdf.getLength() == 0)
            throw new XMPException("No rdf:RDF element in the packet", null);
        XMPMeta meta = new XMPMeta();
        for (Element d : elements((Element) rdf.item(0))) {
            if (!isRdf(d, "Description"))
                throw new XMPException("Unexpected " + d.getTagName() + " in rdf:RDF", null);
            meta.properties.addAll(fields(meta, d));
        }
        return meta;
    }

    /**
     * The options argument is never read in this stub, so every packet comes out in the one form
     * built below, with the xpacket wrapper, the writable end marker "w" and this fixed layout and
     * indentation. The XMP library's serializeToString honours its SerializeOptions, for example
     * omitting the packet wrapper, marking the packet read-only or changing the indentation.
     */
    public static String serializeToString(XMPMeta meta, SerializeOptions options) throws XMPException {
        StringBuffer b = new StringBuffer("<?xpacket begin=\"\uFEFF\" id=\"W5M0MpCehiHzreSzNTczkc9d\"?>\n");
        b.append("<x:xmpmeta xmlns:x=\"adobe:ns:meta/\">\n <rdf:RDF xmlns:rdf=\"").append(RDF).append("\">\n");
        b.append("  <rdf:Description rdf:about=\"\"");
        for (Map.Entry<String, String> ns : meta.prefixes.entrySet())
            b.append(" xmlns:").append(ns.getValue()).append("=\"").append(escape(ns.getKey())).append('"');
        b.append(">\n");
        for (XMPMeta.Node n : meta.properties)
            write(b, n, n.name, "   ");
        b.append("  </rdf:Description>\n </rdf:RDF>\n</x:xmpmeta>\n<?xpacket end=\"w\"?>");
        return b.toString();
    }

    /** The properties of a description or struct: its attributes, then its child elements. */
    private static List<XMPMeta.Node> fields(XMPMeta meta, Element e) throws XMPException {
        List<XMPMeta.Node> result = new ArrayList<XMPMeta.Node>();
        NamedNodeMap attrs = e.getAttributes();
        for (int i = 0; i < attrs.getLength(); i++) {
            Attr a = (Attr) attrs.item(i);
            String ns = a.getNamespaceURI();
            if (ns == null || RDF.equals(ns) || XMLConstants.XML_NS_URI.equals(ns)
                    || XMLConstants.XMLNS_ATTRIBUTE_NS_URI.equals(ns))
                continue;
            XMPMeta.Node n = new XMPMeta.Node(ns, meta.qualify(ns, a.getPrefix(), a.getLocalName()));
            n.value = a.getValue();
            result.add(n);
        }
        for (Element c : elements(e))
            result.add(property(meta, c, meta.qualify(c.getNamespaceURI(), c.getPrefix(), c.getLocalName())));
        return result;
    }

    private static XMPMeta.Node property(XMPMeta meta, Element e, String name) throws XMPException {
        XMPMeta.Node n = new XMPMeta.Node(e.getNamespaceURI(), name);
        String lang = e.getAttributeNS(XMLConstants.XML_NS_URI, "lang");
        if (lang.length() > 0) {
            XMPMeta.Node q = new XMPMeta.Node(XMLConstants.XML_NS_URI, "xml:lang");
            q.value = lang;
            n.qualifiers.add(q);
        }
        List<Element> kids = elements(e);
        if (e.hasAttributeNS(RDF, "resource")) {
            n.value = e.getAttributeNS(RDF, "resource");
        } else if ("Resource".equals(e.getAttributeNS(RDF, "parseType"))) {
            n.kind = XMPMeta.STRUCT;
            n.children.addAll(fields(meta, e));
        } else if (kids.isEmpty()) {
            List<XMPMeta.Node> attrFields = fields(meta, e);
            if (attrFields.isEmpty()) {
                n.value = e.getTextContent();
            } else {
                n.kind = XMPMeta.STRUCT;
                n.children.addAll(attrFields);
            }
        } else if (isRdf(kids.get(0), "Description")) {
            n.kind = XMPMeta.STRUCT;
            n.children.addAll(fields(meta, kids.get(0)));
        } else {
            Element array = kids.get(0);
            for (int k = XMPMeta.BAG; k <= XMPMeta.ALT; k++)
                if (isRdf(array, ARRAYS[k]))
                    n.kind = k;
            if (n.kind == XMPMeta.SIMPLE)
                throw new XMPException("Unexpected " + array.getTagName() + " in " + name, null);
            for (Element li : elements(array))
                n.children.add(property(meta, li, "rdf:li"));
        }
        return n;
    }

    private static void write(StringBuffer b, XMPMeta.Node n, String tag, String indent) {
        b.append(indent).append('<').append(tag);
        for (XMPMeta.Node q : n.qualifiers)
            b.append(' ').append(q.name).append("=\"").append(escape(q.value)).append('"');
        if (n.kind == XMPMeta.SIMPLE) {
            b.append('>').append(escape(n.value != null ? n.value : "")).append("</").append(tag).append(">\n");
            return;
        }
        if (n.kind == XMPMeta.STRUCT) {
            b.append(" rdf:parseType=\"Resource\">\n");
            for (XMPMeta.Node f : n.children)
                write(b, f, f.name, indent + " ");
        } else {
            b.append(">\n").append(indent).append(" <rdf:").append(ARRAYS[n.kind]).append(">\n");
            for (XMPMeta.Node item : n.children)
                write(b, item, "rdf:li", indent + "  ");
            b.append(indent).append(" </rdf:").append(ARRAYS[n.kind]).append(">\n");
        }
        b.append(indent).append("</").append(tag).append(">\n");
    }

    private static boolean isRdf(Element e, String local) {
        return RDF.equals(e.getNamespaceURI()) && local.equals(e.getLocalName());
    }

    private static List<Element> elements(Element e) {
        List<Element> result = new ArrayList<Element>();
        for (org.w3c.dom.Node c = e.getFirstChild(); c != null; c = c.getNextSibling())
            if (c instanceof Element)
                result.add((Element) c);
        return result;
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
