package com.adobe.versioncue.soapdime.defaultserializer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FilenameFilter;
import java.io.InputStream;

import org.junit.Test;

/**
 * Binary data of a SOAP call is served from memory when small and through a temporary file when
 * large, on every stream asked for; the file goes once its stream is closed.
 */
public class BinaryTest {

    @Test
    public void largeDataGoesThroughATemporaryFile() throws Exception {
        byte[] small = { 1, 2, 3 };
        byte[] large = new byte[20000];
        for (int i = 0; i < large.length; i++) large[i] = (byte) i;
        int files = countTemporaryFiles();

        assertArrayEquals(small, read(new Binary(small, "image/jpeg"), files));
        // data held in memory has no file name
        assertTrue(new Binary(small, "image/jpeg").toString().endsWith("TempFileName:null]"));

        // each stream gives the whole data again, the large data through a file of its own
        Binary binary = new Binary(large, "image/jpeg");
        assertArrayEquals(large, read(binary, files + 1));
        assertArrayEquals(large, read(binary, files + 1));
        assertEquals(files, countTemporaryFiles());
    }

    /** The data of a stream, while which the given number of temporary files exist. */
    private static byte[] read(Binary binary, int files) throws Exception {
        InputStream in = binary.getInputStream();
        assertEquals(files, countTemporaryFiles());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int b = in.read(); b >= 0; b = in.read()) out.write(b);
        in.close();
        return out.toByteArray();
    }

    private static int countTemporaryFiles() {
        return new File(System.getProperty("java.io.tmpdir")).list(new FilenameFilter() {
            public boolean accept(File dir, String name) {
                return name.startsWith("soapdime") && name.endsWith(".att");
            }
        }).length;
    }
}
