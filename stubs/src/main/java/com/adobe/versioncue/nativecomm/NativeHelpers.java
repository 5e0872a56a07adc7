// Stand-in for the maker's native helper programs (not served): the bridge process ("Bridge -NComm_RunLoop":
// thumbnails and the XMP packet scanner) and the reference parsers ("GoLiveParser", "PDFParser", the latter
// handed on to PDFBox). Each request that the server sends through a process pool is answered here in Java, with
// the fields its caller reads back. The GoLive parser's stripper ("stripFile") strips the file in place;
// "stripMediaFile" is a plain stand-in for the media optimiser, which is not rebuilt: the media file stays as it is.
package com.adobe.versioncue.nativecomm;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import com.adobe.versioncue.nativecomm.msg.NCData;
import com.adobe.versioncue.nativecomm.msg.NCInt;
import com.adobe.versioncue.nativecomm.msg.NCList;
import com.adobe.versioncue.nativecomm.msg.NCMap;
import com.adobe.versioncue.nativecomm.msg.NCString;
import com.adobe.versioncue.nativecomm.msg.NCType;
import com.adobe.xmp.XMPException;
import com.adobe.xmp.XMPMeta;
import com.adobe.xmp.XMPMetaFactory;
import com.adobe.xmp.properties.XMPPropertyInfo;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.filespecification.PDFileSpecification;
import org.apache.pdfbox.pdmodel.interactive.action.PDAction;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionLaunch;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionRemoteGoTo;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionURI;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink;

final class NativeHelpers
{
    /** Error codes of the packet scanner (metadata XMPPacketScanner.ERROR_*). */
    private static final int ERROR_BAD_PACKET = 1, ERROR_UPDATE_MAIN_PACKET_FAILED = 2;

    private static final byte[] BEGIN = "<?xpacket begin".getBytes(StandardCharsets.US_ASCII);
    private static final byte[] END = "<?xpacket end".getBytes(StandardCharsets.US_ASCII);

    /** HTML and SVG attributes (href, xlink:href, src) and CSS url(...) and @import "...". */
    private static final Pattern REFS = Pattern.compile(
        "\\b(href|src)\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)'|([^\\s>]+))|url\\(\\s*[\"']?([^\"')]*)[\"']?\\s*\\)|@import\\s+[\"']([^\"']+)[\"']",
        Pattern.CASE_INSENSITIVE);

    /** A decimal or hexadecimal character reference. */
    private static final Pattern CHARACTER_REFERENCE = Pattern.compile("&#(?:([0-9]{1,7})|[xX]([0-9a-fA-F]{1,6}));");

    /** Link types of the reference parser (refparser IParserLink). */
    private static final int LINK_SOURCE = 1, LINK_HYPER = 2;

    private NativeHelpers()
    {
    }

    /** @return the answer to request, or null for a request no helper here knows */
    static NCMap answer(IProcessPool pool, String request, NCMap params) throws NativeCommException
    {
        try
        {
            if ("getOptions".equals(request))
                return getOptions();
            if ("makeThumb".equals(request))
                return makeThumb(pool, params);
            if ("getMainPacket".equals(request))
                return mainPacket(pool, new File(params.getStringValue("filename")), params);
            if ("parseXMPPacket".equals(request))
            {
                NCMap answer = new NCMap();
                answer.put("packet", (NCType) parsed(pool, params.getByteBufferValue("metaData"), new NCMap()));
                return answer;
            }
            if ("updateMainPacket".equals(request))
                return updateMainPacket(pool, params);
            if ("parseRefs".equals(request))
                return parseRefs(params);
            if ("stripFile".equals(request))
                return stripFile(params);
            if ("stripMediaFile".equals(request))
                return new NCMap();
            return null;
        }
        catch (IOException e)
        {
            throw new NativeProcessException(pool, 0, request + ": " + e);
        }
    }

    /**
     * Removes from the file, in place, what the bits of stripOptions name: 1 character references to characters
     * without a meaning in markup (ASCII only, so any encoding of the file keeps them), 2 comments, 4 runs of spaces
     * and tabs (one kept, none at a line's ends), 8 line feeds (a space between text, none next to a tag). The bytes
     * are read as ISO-8859-1, so what is not stripped stays as it was.
     */
    private static NCMap stripFile(NCMap params) throws IOException
    {
        File file = new File(params.getStringValue("filePath"));
        int options = params.getIntegerValue("stripOptions");
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
        if ((options & 1) != 0)
        {
            Matcher m = CHARACTER_REFERENCE.matcher(text);
            StringBuffer stripped = new StringBuffer();
            while (m.find())
            {
                int c = m.group(1) != null ? Integer.parseInt(m.group(1)) : Integer.parseInt(m.group(2), 16);
                boolean plain = c >= 32 && c < 127 && "<>&\"'".indexOf(c) < 0;
                m.appendReplacement(stripped, Matcher.quoteReplacement(plain ? String.valueOf((char) c) : m.group()));
            }
            text = m.appendTail(stripped).toString();
        }
        if ((options & 2) != 0)
            text = text.replaceAll("(?s)<!--.*?-->", "");
        if ((options & 4) != 0)
            text = text.replaceAll("[ \t]+", " ").replaceAll("(?m)^ | $", "");
        if ((options & 8) != 0)
            text = text.replaceAll("[ \t]*[\r\n]+[ \t]*", "\n").replaceAll("(?<=>)\n|\n(?=<)", "").replace('\n', ' ');
        Files.write(file.toPath(), text.getBytes(StandardCharsets.ISO_8859_1));
        return new NCMap();
    }

    /** The thumbnail helper: the image types javax.imageio reads; no file extension needed. */
    private static NCMap getOptions()
    {
        Set<String> types = new LinkedHashSet<String>();
        for (String type : ImageIO.getReaderMIMETypes())
            if (type.startsWith("image/"))
                types.add(type);
        NCList list = new NCList(types.size());
        for (String type : types)
            list.add(new NCString(type));
        NCMap answer = new NCMap();
        answer.put("mimetype", (NCType) list);
        answer.put("needFileExt", false);
        return answer;
    }

    /** Scales the image down to fit width x height, keeping its proportions, as a JPEG. */
    private static NCMap makeThumb(IProcessPool pool, NCMap params) throws IOException, NativeCommException
    {
        BufferedImage image = ImageIO.read(new File(params.getStringValue("filePath")));
        if (image == null)
            throw new NativeProcessException(pool, 0, "no image: " + params.getStringValue("filePath"));
        double scale = Math.min(1.0, Math.min(params.getIntegerValue("width") / (double) image.getWidth(),
            params.getIntegerValue("height") / (double) image.getHeight()));
        int w = Math.max(1, (int) Math.round(image.getWidth() * scale));
        int h = Math.max(1, (int) Math.round(image.getHeight() * scale));
        BufferedImage thumb = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = thumb.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(image, 0, 0, w, h, java.awt.Color.WHITE, null);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(thumb, "jpeg", out);
        NCMap answer = new NCMap();
        answer.put("thumbnail", out.toByteArray());
        answer.put("width", w);
        answer.put("height", h);
        return answer;
    }

    /** The first packet of the file's bytes, from "<?xpacket begin" to the end of "<?xpacket end...?>". */
    private static NCMap mainPacket(IProcessPool pool, File file, NCMap params) throws IOException, NativeCommException
    {
        byte[] bytes = Files.readAllBytes(file.toPath());
        NCMap answer = new NCMap();
        String ext = params.hasMapping("extension") ? params.getStringValue("extension") : null;
        answer.put("documentKind", ext != null ? ext.toUpperCase() + " document"
            : params.hasMapping("mimetype") ? params.getStringValue("mimetype") : "document");
        int begin = indexOf(bytes, BEGIN, 0);
        int end = begin < 0 ? -1 : indexOf(bytes, END, begin);
        int close = end < 0 ? -1 : indexOf(bytes, "?>".getBytes(StandardCharsets.US_ASCII), end);
        if (close < 0)
            return answer;
        byte[] packet = new byte[close + 2 - begin];
        System.arraycopy(bytes, begin, packet, 0, packet.length);
        String trailer = new String(bytes, end, close - end, StandardCharsets.US_ASCII);
        NCMap packetDict = parsed(pool, packet, new NCMap());
        packetDict.put("offset", (long) begin);
        packetDict.put("length", packet.length);
        packetDict.put("writable", trailer.matches(".*end\\s*=\\s*['\"]w['\"].*") && file.canWrite());
        packetDict.put("charForm", 0);
        packetDict.put("metaData", packet);
        answer.put("packet", (NCType) packetDict);
        return answer;
    }

    /** Writes the packet over the old one (offset, length), padded with spaces before its end. */
    private static NCMap updateMainPacket(IProcessPool pool, NCMap params) throws IOException, NativeCommException
    {
        File file = new File(params.getStringValue("filename"));
        NCMap packet = (NCMap) params.getDictionaryValue("packet");
        long offset = packet.getLongValue("offset");
        int length = packet.getIntegerValue("length");
        byte[] data = packet.getByteBufferValue("metaData");
        if (offset < 0 || data.length > length || offset + length > file.length())
            throw new NativeProcessException(pool, ERROR_UPDATE_MAIN_PACKET_FAILED,
                "the packet does not fit in place in " + file.getName());
        int end = lastIndexOf(data, END);
        if (end < 0)
            end = data.length;
        byte[] padded = new byte[length];
        System.arraycopy(data, 0, padded, 0, end);
        java.util.Arrays.fill(padded, end, end + length - data.length, (byte) ' ');
        System.arraycopy(data, end, padded, end + length - data.length, data.length - end);
        try (RandomAccessFile out = new RandomAccessFile(file, "rw"))
        {
            out.seek(offset);
            out.write(padded);
        }
        return mainPacket(pool, file, params);
    }

    /**
     * The packet's namespaces (prefix to URI) and its simple properties: paths as "dc:subject[1]" or
     * "xmpMM:History[1]/stEvt:action", their types and values as UTF-8 bytes.
     */
    private static NCMap parsed(IProcessPool pool, byte[] packet, NCMap packetDict) throws NativeCommException
    {
        XMPMeta meta;
        try
        {
            meta = XMPMetaFactory.parseFromString(new String(packet, StandardCharsets.UTF_8));
        }
        catch (XMPException e)
        {
            throw new NativeProcessException(pool, ERROR_BAD_PACKET, e.getMessage());
        }
        Map<String, String> namespaces = new LinkedHashMap<String, String>();
        NCList paths = new NCList(), types = new NCList(), values = new NCList();
        try
        {
            for (Iterator<?> it = meta.iterator(); it.hasNext();)
            {
                XMPPropertyInfo info = (XMPPropertyInfo) it.next();
                String path = info.getPath();
                String last = path.substring(path.lastIndexOf('/') + 1);
                if (info.getOptions().isQualifier() || last.startsWith("?"))
                    continue;
                if (!last.endsWith("]") && last.indexOf(':') > 0)
                    namespaces.put(last.substring(0, last.indexOf(':')), info.getNamespace());
                if (info.getOriValue() == null)
                    continue;
                paths.add(new NCData(path.getBytes(StandardCharsets.UTF_8)));
                types.add(new NCString("Text"));
                values.add(new NCData(info.getOriValue().getBytes(StandardCharsets.UTF_8)));
            }
        }
        catch (XMPException e)
        {
            throw new NativeProcessException(pool, ERROR_BAD_PACKET, e.getMessage());
        }
        NCMap ns = new NCMap();
        for (Map.Entry<String, String> e : namespaces.entrySet())
            ns.put(e.getKey(), e.getValue());
        NCMap properties = new NCMap();
        properties.put("XPath", (NCType) paths);
        properties.put("type", (NCType) types);
        properties.put("value", (NCType) values);
        packetDict.put("namespaces", (NCType) ns);
        packetDict.put("propeties", (NCType) properties);
        return packetDict;
    }

    /** The references of HTML, CSS and SVG text: href and src attributes, url(...) and @import. */
    private static NCMap parseRefs(NCMap params) throws IOException
    {
        File file = new File(params.getStringValue("filePath"));
        if (params.getStringValue("mimetype").endsWith("pdf"))
            return parsePdfRefs(file, params.getStringValue("uriEncoding"));
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        NCList links = new NCList(), linkTypes = new NCList();
        for (Matcher m = REFS.matcher(text); m.find();)
        {
            String link = m.group(2) != null ? m.group(2) : m.group(3) != null ? m.group(3)
                : m.group(4) != null ? m.group(4) : m.group(5) != null ? m.group(5) : m.group(6);
            if (link.trim().length() == 0)
                continue;
            links.add(new NCString(link.trim()));
            linkTypes.add(new NCInt("href".equalsIgnoreCase(m.group(1)) ? LINK_HYPER : LINK_SOURCE));
        }
        NCMap answer = new NCMap();
        answer.put("link", (NCType) links);
        answer.put("linkType", (NCType) linkTypes);
        answer.put("fileReadOnly", !file.canWrite());
        return answer;
    }

    /**
     * The targets of a PDF's link annotations (URIs, other files), read with PDFBox, as bytes in the
     * URI encoding (the PDF parser sends no unicode strings).
     */
    private static NCMap parsePdfRefs(File file, String encoding) throws IOException
    {
        NCList links = new NCList(), linkTypes = new NCList();
        try (PDDocument doc = PDDocument.load(file))
        {
            for (PDPage page : doc.getPages())
                for (PDAnnotation annotation : page.getAnnotations())
                {
                    PDAction action = annotation instanceof PDAnnotationLink ? ((PDAnnotationLink) annotation).getAction() : null;
                    PDFileSpecification spec = action instanceof PDActionRemoteGoTo ? ((PDActionRemoteGoTo) action).getFile()
                        : action instanceof PDActionLaunch ? ((PDActionLaunch) action).getFile() : null;
                    String link = action instanceof PDActionURI ? ((PDActionURI) action).getURI()
                        : spec != null ? spec.getFile() : null;
                    if (link == null || link.length() == 0)
                        continue;
                    links.add(new NCData(link.getBytes(encoding)));
                    linkTypes.add(new NCInt(LINK_HYPER));
                }
        }
        NCMap answer = new NCMap();
        answer.put("link", (NCType) links);
        answer.put("linkType", (NCType) linkTypes);
        answer.put("fileReadOnly", !file.canWrite());
        return answer;
    }

    private static int indexOf(byte[] bytes, byte[] what, int from)
    {
        outer: for (int i = from; i <= bytes.length - what.length; i++)
        {
            for (int j = 0; j < what.length; j++)
                if (bytes[i + j] != what[j])
                    continue outer;
            return i;
        }
        return -1;
    }

    private static int lastIndexOf(byte[] bytes, byte[] what)
    {
        int found = -1;
        for (int i = indexOf(bytes, what, 0); i >= 0; i = indexOf(bytes, what, i + 1))
            found = i;
        return found;
    }
}
