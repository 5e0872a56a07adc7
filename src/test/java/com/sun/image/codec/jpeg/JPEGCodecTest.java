package com.sun.image.codec.jpeg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Random;

import javax.imageio.ImageIO;

import org.junit.Test;

/**
 * A thumbnail is encoded as part 076's ImageUtils encodes it, at the quality it asks for, and
 * decodes again (ImageUtils itself waits for the server core classes).
 */
public class JPEGCodecTest {

    @Test
    public void thumbnailIsEncodedAtTheRequestedQuality() throws Exception {
        BufferedImage image = new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB);
        Random random = new Random(1);
        for (int x = 0; x < 64; x++)
            for (int y = 0; y < 32; y++)
                image.setRGB(x, y, random.nextInt(0xffffff));

        byte[] low = encode(image, 0.1);
        byte[] high = encode(image, 0.95);

        BufferedImage decoded = ImageIO.read(new ByteArrayInputStream(high));
        assertEquals(64, decoded.getWidth());
        assertEquals(32, decoded.getHeight());
        assertTrue(low.length < high.length);
    }

    private static byte[] encode(BufferedImage image, double quality) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        JPEGImageEncoder encoder = JPEGCodec.createJPEGEncoder(out);
        JPEGEncodeParam param = encoder.getDefaultJPEGEncodeParam(image);
        param.setQuality((float) quality, false);
        encoder.setJPEGEncodeParam(param);
        encoder.encode(image);
        return out.toByteArray();
    }
}
