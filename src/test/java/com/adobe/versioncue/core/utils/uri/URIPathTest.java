/*
 * Checks how ConnectionInfo splits a URL, how URI decodes and re-encodes escapes, and how Path
 * handles relative paths, normalization and segment matching. It also covers Unicode percent
 * coding and the connection-option string form. Each test builds values from literal strings and
 * compares them with the expected text.
 */
package com.adobe.versioncue.core.utils.uri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.adobe.versioncue.core.io.internal.ConnectionInfo;
import com.adobe.versioncue.core.io.internal.IOFileInfo;
import com.adobe.versioncue.core.utils.unicode.Unicode;
import com.adobe.versioncue.core.utils.unicode.UnicodeStringFormatException;

import org.junit.Test;

/**
 * URI and path parsing, encoding round trips and path arithmetic, through
 * the connection info and file info that use them.
 */
public class URIPathTest {

    @Test
    public void connectionUrlIsSplitIntoItsParts() {
        // The user info is split at its first colon, so every later colon stays in the password.
        ConnectionInfo info = new ConnectionInfo("ftp://joe:se:cret@example.org:2121/pub/in/");
        assertEquals("ftp", info.getScheme());
        assertEquals("example.org", info.getHost());
        assertEquals(Integer.valueOf(2121), info.getPort());
        assertEquals("joe", info.getUserName());
        assertEquals("se:cret", info.getPassword());
        assertTrue(info.getPath().isAbsolute());
        assertTrue(info.getPath().isPathToFolder());
        // The display URL leaves out the user name and password but keeps host, port and path.
        assertEquals("ftp://example.org:2121/pub/in/", info.getDisplayUrl());
    }

    @Test
    public void escapedUriRoundTrip() throws Exception {
        String escaped = "http://h/a%20b/%C3%A4.html?q=1#top";
        // Decoding with UTF-8 turns %20 into a space and the two bytes %C3%A4 into one ä.
        URI uri = URI.newInstance(escaped, "UTF-8");
        assertEquals("\u00e4.html", uri.getPath().lastSegment());
        assertEquals("q=1", uri.getQuery());
        assertEquals("top", uri.getFragment());
        // With escaping on and UTF-8, the output is the exact input string, while the plain
        // toString keeps the decoded characters.
        assertEquals(escaped, uri.toString("UTF-8", true));
        assertEquals("http://h/a b/\u00e4.html?q=1#top", uri.toString());
        assertEquals(uri, URI.newInstance(uri.toString()));
        // removeAnchorAndCGI drops both the query and the fragment.
        assertEquals("http://h/a b/\u00e4.html", uri.removeAnchorAndCGI().toString());
        // In ISO-8859-1, ä is the single byte E4, so it escapes as one %E4 rather than the two
        // UTF-8 bytes.
        assertEquals("%E4", new String(URI.newInstance("\u00e4").toBytes(new URIEncoding("ISO-8859-1")), "ISO-8859-1"));
    }

    @Test
    public void uriKinds() {
        // A relative reference counts as internal, while one with a scheme and host does not.
        assertTrue(URI.newInstance("../img/a.gif").isInternal());
        assertFalse(URI.newInstance("http://h/img/a.gif").isInternal());
        URI mail = URI.newInstance("mailto:a@b.org?subject=x");
        assertEquals(URI.TYPE_MAIL, mail.getType());
        assertEquals("a@b.org", ((MailURI) mail).getMailAddress());
        // A mailto URI has a mail address but no path.
        assertNull(mail.getPath());
        assertTrue(URI.newInstance("file:///tmp/x") instanceof FileURI);
        URI internal = URI.newInstance("files:///p/web-content/a.html");
        assertEquals("", internal.getAuthority());
        // Rebuilding from the five parts, with the last two null, gives back the same string,
        // empty authority included.
        assertEquals("files:///p/web-content/a.html", URI.newInstance(new String[] {
                internal.getScheme(), internal.getAuthority(), internal.getPath().toString(), null, null}).toString());
    }

    @Test
    public void relativePathIsTakenFromTheFolderOfAFile() {
        Path source = Path.newInstance("/p/web/a/b.html");
        // The relative path starts from the folder /p/web/a/, so it goes up one level and then
        // down into img.
        assertEquals("../img/x.gif", source.calculateRelativePath(Path.newInstance("/p/web/img/x.gif")).toString());
        IOFileInfo info = new IOFileInfo(Path.newInstance("/root/sub/f.txt"));
        assertEquals("sub/f.txt", info.getRelativePath(Path.newInstance("/root/")).toString());
        // The path name is the parent folder, with a trailing slash.
        assertEquals("/root/sub/", info.getPathName());
    }

    @Test
    public void pathArithmetic() {
        // "." is dropped and "b/.." cancels out, while the trailing slash that marks a folder is
        // kept.
        assertEquals("a/c/", Path.newInstance("a/./b/../c/").optimize().toString());
        Path p = Path.newInstance("/p/web-content/img/a.gif");
        // Removing the first segment also drops the leading slash, so the result is relative.
        assertEquals("web-content/img/a.gif", p.removeFirstSegment().toString());
        // Only p and web-content match before the paths part, so the count is 2.
        assertEquals(2, p.matchingFirstSegments(Path.newInstance("/p/web-content/x")));
        assertEquals("/p/web-content/img/a.gif/x", Path.ROOT.append(p).append("x").toString());
        assertTrue(Path.newInstance("").isEmpty());
        // With true, the %20 is decoded, so this path equals the one built from the plain space.
        assertEquals(Path.newInstance("a%20b", true), Path.newInstance("a b"));
    }

    @Test
    public void percentCodingOfUnicode() throws Exception {
        // The space, the ampersand and both UTF-8 bytes of ä are escaped, while the letter a is
        // not.
        assertEquals("a%20%26%20%C3%A4", Unicode.getUTF8PercentEncoded("a & \u00e4"));
        assertEquals("a & \u00e4", Unicode.getUTF8PercentDecoded("a%20%26%20%C3%A4"));
        // The combining diaeresis after a is composed into the single precomposed ä.
        assertEquals("\u00e4", Unicode.normalized("a\u0308"));
        try {
            // %C3 is the first byte of a two-byte sequence, so the decoder has nothing to finish
            // it with.
            Unicode.getUTF8PercentDecoded("%C3");
            fail("a cut UTF-8 sequence is no valid string");
        } catch (UnicodeStringFormatException expected) {
        }
        try {
            Unicode.getUTF8PercentDecoded("100%");
            fail("a percent sign without hex digits is no escape");
        } catch (UnicodeStringFormatException expected) {
        }
    }

    @Test
    public void pluginOptionsRoundTrip() {
        java.util.Map options = new java.util.HashMap();
        options.put("mode", "ascii");
        options.put("port", "21");
        // The options are compared as a HashMap, so the order of entries in the string form does
        // not matter.
        assertEquals(options, ConnectionOptionConverter.toHashMap(ConnectionOptionConverter.toString(options)));
        // The test expects a file's hash to begin with the hash of its folder.
        assertTrue(URIUtil.hashURL(Path.newInstance("/x/y/z.txt")).startsWith(URIUtil.hashURL(Path.newInstance("/x/y/"))));
    }
}
