/*
 * Tests Path: joining, trimming and comparing segments, relative paths between a folder and a
 * file, and percent-encoding round trips. It also checks that Unicode.getUTF8PercentDecoded
 * rejects malformed escapes.
 */
package com.adobe.csi.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class PathTest
{
    @Test
    public void operations()
    {
        Path mount = Path.newInstance("/Volumes/Server", false).forcePathToFolder();
        Path file = mount.append("proj/a.txt");
        assertEquals("/Volumes/Server/proj/a.txt", file.toString());
        assertTrue(file.isPathToFile() && file.startsWith(mount));
        assertEquals("/Volumes/Server/proj", file.removeLastSegment().toString());
        // Appending "proj/" gives a folder path, and removing its last segment leaves the mount
        // with its trailing slash, unlike the file case just above.
        assertEquals("/Volumes/Server/", mount.append("proj/").removeLastSegment().toString());
        assertEquals(Path.newInstance("proj/a.txt"), mount.calculateRelativePath(file));
        // From the file a.txt, its sibling b is reached as ../b, so the file's own segment counts
        // as one level to climb.
        assertEquals("../b", file.calculateRelativePath(Path.newInstance("/Volumes/Server/proj/b")).toString());
        assertEquals("proj", file.removeFirstSegment().removeFirstSegment().firstSegment());
        assertTrue(mount.calculateRelativePath(mount).forceAbsolute().isRoot());
        assertFalse(Path.newInstance("/Volumes/Serv").startsWith(mount));
    }

    @Test
    public void percentEncodingRoundTrip() throws Exception
    {
        Path path = Path.newInstance("/a b/\u00fc%/x\ud83d\ude00;", false);
        String encoded = path.toString(true);
        // Space becomes %20, ü becomes its two UTF-8 bytes %C3%BC, a literal % becomes %25, and
        // the emoji's surrogate pair becomes four bytes; ";" is left as it is.
        assertEquals("/a%20b/%C3%BC%25/x%F0%9F%98%80;", encoded);
        assertEquals(path, Path.newInstance(encoded, true));
        // With ISO-8859-1 as the charset, %E4 is a single byte that decodes to ä rather than being
        // read as UTF-8.
        assertEquals("/\u00e4", Path.newInstance("/%E4", "ISO-8859-1").toString());
        // %4 is an escape cut short, and %C3 is a UTF-8 lead byte with no continuation byte; both
        // must throw.
        for (String bad : new String[] {"%4", "%C3"})
        {
            try
            {
                Unicode.getUTF8PercentDecoded(bad);
                fail(bad);
            }
            catch (UnicodeStringFormatException expected)
            {
            }
        }
    }
}
