/*
 * Checks MimeTypeHelper's lookup by file extension: an uppercase extension still matches, an
 * unknown extension falls back to a shared constant, an extension can be tested for membership,
 * and types are classed as camera types or not.
 */
package com.adobe.drive.connector.adep.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The connector's MIME types as read from /resources/mimetypes.properties.
 */
public class MimeTypeHelperTest {

    @Test
    public void typesByExtension() {
        assertEquals("image/jpeg", MimeTypeHelper.getMimeType("Photo.JPG"));
        // RecipeHelper compares the unknown type by identity
        assertSame("application/octet-stream", MimeTypeHelper.getMimeType("notes.unknownext"));
        assertTrue(MimeTypeHelper.containsExtension("psd"));
        // The raw type of shot.cr2 must count as a camera type, while plain JPEG must not.
        assertTrue(MimeTypeHelper.isCameraMimeType(MimeTypeHelper.getMimeType("shot.cr2")));
        assertFalse(MimeTypeHelper.isCameraMimeType("image/jpeg"));
    }
}
