/*
 * Stand-in for the JDK's old com.sun.image.codec.jpeg (gone since Java 7), as part 076's ImageUtils
 * calls it: the encoder factory. The encoding is handed on to javax.imageio's JPEG writer.
 */
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.plugins.jpeg.JPEGImageWriteParam;
import javax.imageio.stream.ImageOutputStream;

public class JPEGCodec {

    private JPEGCodec() {
    }

    public static JPEGImageEncoder createJPEGEncoder(final OutputStream out) {
        return new JPEGImageEncoder() {
            private JPEGEncodeParam param = new JPEGEncodeParam();

            // This stub ignores the image and returns a fresh param with quality 0.75, unlike the
            // JDK codec, which derived default settings from the image's colour model.
            public JPEGEncodeParam getDefaultJPEGEncodeParam(BufferedImage image) {
                return new JPEGEncodeParam();
            }

            public void setJPEGEncodeParam(JPEGEncodeParam param) {
                this.param = param;
            }

            public void encode(BufferedImage image) throws IOException {
                Iterator writers = ImageIO.getImageWritersByFormatName("jpeg");
                if (!writers.hasNext())
                    throw new ImageFormatException("no JPEG writer");
                ImageWriter writer = (ImageWriter) writers.next();
                JPEGImageWriteParam p = new JPEGImageWriteParam(null);
                p.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
                p.setCompressionQuality(param.quality);
                ImageOutputStream ios = ImageIO.createImageOutputStream(out);
                try {
                    writer.setOutput(ios);
                    writer.write(null, new IIOImage(image, null, null), p);
                } finally {
                    writer.dispose();
                    ios.close();
                }
            }
        };
    }
}
