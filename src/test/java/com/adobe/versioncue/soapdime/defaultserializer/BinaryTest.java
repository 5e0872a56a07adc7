package com.adobe.versioncue.soapdime.defaultserializer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FilenameFilter;
import java.io.InputStream;

import org.junit.Test;

/**
 * Binary data of a SOAP call is kept in memory when small and in a temporary file when large;
 * the file goes once its data is read.
 */
public class BinaryTest {

    @Test
    public void largeDataGoesThroughATemporaryFile() throws Exception {
        byte[] small = { 1, 2, 3 };
        byte[] large = new byte[20000];
        for (int i = 0; i < large.length; i++) large[i] = (byte) i;
        int files = countTemporaryFiles();

        assertArrayEquals(small, read(new Binary(small, "image/jpeg")));
        assertEquals(files, countTemporaryFiles());

        Binary binary = new Binary(large, "image/jpeg");
        assertEquals(files + 1, countTemporaryFiles());
        assertArrayEquals(large, read(binary));
        assertEquals(files, countTemporaryFiles());
    }

    private static byte[] read(Binary binary) throws Exception {
        InputStream in = binary.getInputStream();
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
