package com.adobe.drive.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The client's path type converts from the infrastructure's path and keeps its logic: a
 * destination built from an asset's path and a relative path, written percent-encoded and read
 * back, walked up to its folders.
 */
public class PathTest {

    @Test
    public void infrastructurePathBecomesAClientPathWithTheSameLogic() throws Exception {
        final com.adobe.csi.utils.Path container = com.adobe.csi.utils.Path.newInstance("/Projects/Räume/", false);
        final Path destination = Path.newInstance(container, false).forceAbsolute()
                        .append(Path.newInstance("a b/c.txt", false));
        assertEquals("/Projects/Räume/a b/c.txt", destination.toString());

        final String uri = destination.toString("utf-8", true);
        assertEquals("/Projects/R%C3%A4ume/a%20b/c.txt", uri);
        final Path readBack = Path.newInstance(uri, "utf-8");
        assertEquals(destination, readBack);
        assertTrue(readBack.isPathToFile());

        final Path folder = readBack.removeLastSegment().removeLastSegment();
        assertEquals("/Projects/Räume", folder.toString());
        assertEquals("Räume", folder.lastSegment());
    }
}
