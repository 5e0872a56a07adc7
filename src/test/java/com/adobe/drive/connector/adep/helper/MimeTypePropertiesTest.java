/*
 * Tests MimeTypeProperties against a four-entry table that maps extensions to MIME types, loaded
 * fresh from an in-memory reader before each test. The tests check MIME lookup from a file name,
 * and membership checks on both the MIME-type and extension sides.
 */
package com.adobe.drive.connector.adep.helper;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

public class MimeTypePropertiesTest {

    MimeTypeProperties mimeTypes;

    @Before
    public void before() {
        Reader reader;
        try {
            // Properties-style text with one key=value pair per line; keys are bare extensions
            // with no leading dot.
            reader = new StringReader("ext1=mimetype/forext1\n"
                    + "ext2=mimetype/forext2\n"
                    + "ext3=mimetype/forext3\n"
                    + "ext4=mimetype/forext4\n");
            mimeTypes = new MimeTypeProperties();
            mimeTypes.load(reader);
        } catch (IOException e) {
            // A load failure is only printed, so the tests still run.
            e.printStackTrace();
        }
    }

    @Test
    public void testGetMimeType() throws Exception {
        String m1 = mimeTypes.getMimeType("file.ext1");
        assertNotNull(m1);
        assertEquals("mimetype/forext1", m1);
        // With several dots in the name, only the text after the last dot is expected to match.
        String m2 = mimeTypes.getMimeType("another.file.ext2");
        assertNotNull(m2);
        assertEquals("mimetype/forext2", m2);
        // An unknown extension is still expected to yield a non-null result rather than null.
        String m0 = mimeTypes.getMimeType("not.supported.extension");
        assertNotNull(m0);
    }

    @Test
    public void testContainsMimeType() throws Exception {
        assertTrue(mimeTypes.containsMimeType("mimetype/forext1"));
        assertTrue(mimeTypes.containsMimeType("mimetype/forext2"));
        assertTrue(mimeTypes.containsMimeType("mimetype/forext3"));
        assertFalse(mimeTypes.containsMimeType("not/amimetype"));
    }

    @Test
    public void testContainsExtension() throws Exception {
        assertTrue(mimeTypes.containsExtension("ext1"));
        assertTrue(mimeTypes.containsExtension("ext2"));
        assertTrue(mimeTypes.containsExtension("ext3"));
        assertFalse(mimeTypes.containsExtension("notanext"));
    }
}
