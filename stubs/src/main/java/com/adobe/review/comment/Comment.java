/*
 * Stand-in for the maker's review library (com.adobe.review, not served), written from its only
 * callers, part 060's review pages (ui.review, ui.internal.review).
 */
package com.adobe.review.comment;

import java.awt.geom.Point2D;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * One annotation of an XFDF file (a note, highlight, stamp...): its attributes, its text, and the
 * replies and status notes that answer it (linked by ReviewComments.getComments).
 */
public class Comment {

    final Element element;
    private String ownerId;
    final List<Comment> replies = new ArrayList<Comment>();
    final List<Comment> statusNotes = new ArrayList<Comment>();

    Comment(Element element) {
        this.element = element;
    }

    /** @return the annotation's unique name */
    public String getId() {
        return element.getAttribute("name");
    }

    String getInReplyTo() {
        return element.getAttribute("inreplyto");
    }

    /** @return the page, counted from 0 */
    public int getPage() {
        String page = element.getAttribute("page");
        return page.length() > 0 ? Integer.parseInt(page.trim()) : 0;
    }

    /** @return the icon the annotation is drawn with (e.g. "Comment"), or null */
    public String getIcon() {
        String icon = element.getAttribute("icon");
        return icon.length() > 0 ? icon : null;
    }

    /** @return the kind of annotation, e.g. "Text" or "Highlight" */
    public String getSubtypeName() {
        String name = element.getLocalName() != null ? element.getLocalName() : element.getTagName();
        return Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }

    public String getSubject() {
        return element.getAttribute("subject");
    }

    /** @return the author's name */
    public String getOwner() {
        return element.getAttribute("title");
    }

    /** @return the plain text of the annotation, else its rich text (XHTML), else "" */
    public String getDefaultContents() {
        Element contents = child("contents");
        if (contents == null)
            contents = child("contents-richtext");
        return contents != null ? contents.getTextContent() : "";
    }

    /** @return the date of the last change (PDF date "D:YYYYMMDDHHmmSS+HH'mm'"), or null */
    public Date getModificationDate() {
        String date = element.getAttribute("date");
        if (date.startsWith("D:"))
            date = date.substring(2);
        if (date.length() < 14)
            return null;
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String zone = date.substring(14).replace("'", "");
        format.setTimeZone(TimeZone.getTimeZone(zone.length() > 1 ? "GMT" + zone.substring(0, Math.min(3, zone.length()))
                + (zone.length() > 3 ? ":" + zone.substring(3) : "") : "GMT"));
        try {
            return format.parse(date.substring(0, 14));
        } catch (ParseException e) {
            return null;
        }
    }

    /** @return the upper left corner of the annotation's rectangle, in page coordinates */
    public Point2D getPoint() {
        String[] rect = element.getAttribute("rect").split(",");
        if (rect.length < 4)
            return new Point2D.Double();
        return new Point2D.Double(Double.parseDouble(rect[0].trim()), Double.parseDouble(rect[3].trim()));
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    /** @return the comments that answer this one */
    public List getReplies() {
        return replies;
    }

    /** @return the status notes (e.g. "Accepted") set on this comment */
    public List getStatusNotes() {
        return statusNotes;
    }

    private Element child(String localName) {
        for (Node c = element.getFirstChild(); c != null; c = c.getNextSibling())
            if (c instanceof Element && localName.equals(c.getLocalName() != null ? c.getLocalName() : c.getNodeName()))
                return (Element) c;
        return null;
    }
}
