/*
 * Paints a solid red 200×100 image, encodes it as JPEG with ImageIO, scales it to 50 pixels wide
 * and checks both the size the result reports and the size and colour of its decoded bytes.
 */
package com.adobe.versioncue.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import org.junit.Test;

/**
 * A JPEG is decoded, scaled to its thumbnail size and encoded again.
 */
public class ImageUtilsTest {

    @Test
    public void jpegIsScaledToThumbnail() throws Exception {
        BufferedImage source = new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = source.createGraphics();
        g.setColor(Color.RED);
        g.fillRect(0, 0, 200, 100);
        g.dispose();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(source, "jpeg", jpeg);

        // A width of 50 on a 200×100 source keeps the 2:1 ratio, so the height comes out as 100 ×
        // 50 / 200 = 25.
        ImageUtils.JPEGImage thumb = ImageUtils.scaleJPEGImage(jpeg.toByteArray(), 50, 0.8);

        assertEquals(50, thumb.getWidth());
        assertEquals(25, thumb.getHeight());
        BufferedImage decoded = ImageIO.read(new ByteArrayInputStream(thumb.getData()));
        assertEquals(50, decoded.getWidth());
        assertEquals(25, decoded.getHeight());
        Color centre = new Color(decoded.getRGB(25, 12));
        // JPEG is lossy, so the centre pixel (25, 12) is only checked to stay clearly red, not to
        // be exactly 255, 0, 0.
        assertTrue(centre.getRed() > 200 && centre.getGreen() < 60);
    }
}
